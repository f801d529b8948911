package unnamed;

public class Errors {
    public static RuntimeException fail() {
        throw new IllegalStateException();
    }

    public static RuntimeException fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
