/*
 * An Interceptor that can also build another Interceptor from a context holder, an int and
 * options.
 */
package unnamed;

public interface WrappingFactory extends Interceptor {
    Interceptor wrap(ContextHolder contextHolder, int i, InterceptOptions interceptOptions);
}
