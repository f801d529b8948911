/*
 * Helpers that always throw an IllegalStateException or IllegalArgumentException, and the URI
 * variants append the subject to the message. The declared return type lets a caller write throw
 * fail(...) to end a code path.
 */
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

    public static RuntimeException illegalStateForUri(Object uri, String message) {
        throw new IllegalStateException(message + uri);
    }

    public static RuntimeException illegalArgumentForUri(Object uri, String message) {
        throw new IllegalArgumentException(message + uri);
    }
}
