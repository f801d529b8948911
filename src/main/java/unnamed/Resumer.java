package unnamed;

public class Resumer {
}
