package unnamed;

/** A suspended caller that can be resumed with a value once. */
public class CancellableContinuation {
    public Object result;
    public boolean resumed;

    public void resume(Object value) {
        if (resumed) return;
        resumed = true;
        result = value;
    }
}
