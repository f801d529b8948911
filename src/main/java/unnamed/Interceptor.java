/*
 * Declares an empty Interceptor interface with no methods.
 */
package unnamed;

public interface Interceptor {
}
