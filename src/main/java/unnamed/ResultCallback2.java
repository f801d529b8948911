/*
 * Adds no members to EventCallback; it is only a subtype of it.
 */
package unnamed;

public interface ResultCallback2 extends EventCallback {
}
