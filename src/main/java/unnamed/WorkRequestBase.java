package unnamed;

import java.util.Set;
import java.util.UUID;

/** A work request: its id, its spec and its tags. */
public abstract class WorkRequestBase {
    public final UUID id;
    public final WorkSpecRecord workSpec;
    public final Set tags;

    public WorkRequestBase(UUID id, WorkSpecRecord workSpec, Set tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
