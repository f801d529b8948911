package unnamed;

public class IteratorSource {
}
