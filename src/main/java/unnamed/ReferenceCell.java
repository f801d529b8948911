/*
 * Holds a single atomic reference slot, initially null, for compare-and-set updates of a state
 * value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceCell {
    public final AtomicReference _state = new AtomicReference(null);
}
