/*
 * A single-method interface whose provide call returns a Payload.
 */
package unnamed;

public interface ValueProvider {

    Payload provide();
}
