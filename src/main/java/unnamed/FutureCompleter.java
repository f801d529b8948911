package unnamed;

/** Completes the future it was made for. */
public class FutureCompleter {
    public ListenableResult future;
    public Object value;
    public boolean completed;

    public boolean set(Object result) {
        if (completed) return false;
        completed = true;
        value = result;
        return true;
    }
}
