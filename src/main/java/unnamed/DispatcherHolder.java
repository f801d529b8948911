/*
 * Exposes the default dispatch function once checkArity(3, ...) passes during class
 * initialization.
 */
package unnamed;

public abstract class DispatcherHolder {
    public static final DispatchFunction dispatcher;

    static {
        DefaultDispatchFunction base = DefaultDispatchFunction.INSTANCE;
        RuntimeUtil.checkArity(3, base);
        dispatcher = base;
    }
}
