/*
 * Single-method interface whose createConnection returns a connection as a plain Object.
 */
package unnamed;

public interface ConnectionSource {
    Object createConnection();
}
