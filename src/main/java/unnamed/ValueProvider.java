/*
 * A single-method interface whose provide call returns a Payload.
 */
package unnamed;

public interface ValueProvider extends FunctionBase {

    /** A provider implements one of provide and invoke; each default hands on to the other. */
    default Payload provide() {
        return (Payload) invoke();
    }

    default Object invoke() {
        return provide();
    }
}
