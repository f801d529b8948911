package unnamed;

public class ClassAwareSpannable {
}
