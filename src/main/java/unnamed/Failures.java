package unnamed;

public class Failures {
}
