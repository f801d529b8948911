/*
 * Throws an IllegalArgumentException whose message is the text followed by the subject.
 */
package unnamed;

public class Failures {
    public static void throwIllegalArgument(Object subject, String message) {
        throw new IllegalArgumentException(message + subject);
    }
}
