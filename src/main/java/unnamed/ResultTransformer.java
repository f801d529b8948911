/*
 * Contract for transforming a value with a continuation and for wrapping a value.
 */
package unnamed;

public interface ResultTransformer {
    Object transform(SuspendContinuation continuation, Object obj);

    Object wrap(Object obj);
}
