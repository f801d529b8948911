package unnamed;

/** What runs when a resumed waiter is cancelled. */
public class ResumeAction {
    public final Object target;
    public final Object waiter;

    public ResumeAction(Object target, Object waiter) {
        this.target = target;
        this.waiter = waiter;
    }

    public ResumeAction(UnlockAction action, byte kind) {
        this(action, null);
    }
}
