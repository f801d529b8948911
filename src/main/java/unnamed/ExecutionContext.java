/*
 * Declares an empty ExecutionContext type with no fields or methods.
 */
package unnamed;

public class ExecutionContext {
}
