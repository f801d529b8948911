/*
 * Holds a single shared EmptyContext instance that carries no state.
 */
package unnamed;

public class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
