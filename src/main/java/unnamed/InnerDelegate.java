package unnamed;

public class InnerDelegate {
}
