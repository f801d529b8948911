/*
 * Closes a resource after its block without hiding the block's own failure.
 */
package unnamed;

import java.io.Closeable;

public class RuntimeUtil {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable th) {
            // With no earlier failure the close error is rethrown wrapped; otherwise it is
            // attached as suppressed.
            if (cause == null) throw new RuntimeException(th);
            cause.addSuppressed(th);
        }
    }

    public static void checkArity(int arity, Object function) {
    }
}
