/*
 * Declares an empty ExecutorCallback type with no fields or methods.
 */
package unnamed;

public class ExecutorCallback {
}
