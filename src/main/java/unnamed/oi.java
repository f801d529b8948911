package unnamed;

public class oi {
}
