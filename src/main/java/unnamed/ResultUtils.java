/*
 * Pulls the exception out of a FailureResult; any other result gives null.
 */
package unnamed;

public class ResultUtils {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
