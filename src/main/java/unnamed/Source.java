/*
 * Resolves a value by name from parameters and a request context.
 */
package unnamed;

public interface Source {
    Object resolve(String name, Parameters parameters, RequestContext context);
}
