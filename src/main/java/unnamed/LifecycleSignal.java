package unnamed;

import androidx.lifecycle.Lifecycle;

/** A lifecycle event to hand to an activity's lifecycle. */
public class LifecycleSignal {
    public final Lifecycle.Event event;

    public LifecycleSignal(Lifecycle.Event event) {
        this.event = event;
    }
}
