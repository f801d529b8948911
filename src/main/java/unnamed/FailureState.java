package unnamed;

/** A job state that ended with an exception. */
public class FailureState {
    public final Throwable cause;

    public FailureState(Throwable cause) {
        this.cause = cause;
    }
}
