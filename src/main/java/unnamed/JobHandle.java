package unnamed;

/** A job's current state and its cancellation. */
public class JobHandle {
    public volatile Object state;
    public volatile boolean cancelled;

    public Object getState() {
        return state;
    }

    public void cancel() {
        cancelled = true;
    }
}
