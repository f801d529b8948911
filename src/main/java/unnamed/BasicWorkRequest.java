/*
 * Concrete WorkRequestBase that passes its id, work spec and set of values straight to the parent
 * constructor.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class BasicWorkRequest extends WorkRequestBase {
    public BasicWorkRequest(UUID uuid, WorkSpecRecord workSpec, LinkedHashSet values) {
        super(uuid, workSpec, values);
    }
}
