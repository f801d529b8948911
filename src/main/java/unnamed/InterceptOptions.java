/*
 * Declares an empty InterceptOptions type with no fields or methods.
 */
package unnamed;

public class InterceptOptions {
}
