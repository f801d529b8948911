/*
 * Shared single instance of an empty DispatchFunction, reached through INSTANCE.
 */
package unnamed;

public class DefaultDispatchFunction implements DispatchFunction {
    public static final DefaultDispatchFunction INSTANCE = new DefaultDispatchFunction();
}
