/*
 * Single-method contract that takes an argument plus a continuation and returns an Object.
 */
package unnamed;

public interface SuspendFunction {
    Object invoke(Object argument, SuspendContinuation continuation);
}
