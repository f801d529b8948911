package unnamed;

public class EmptyContext {
}
