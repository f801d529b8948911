package unnamed;

/** Releases a lock for the waiter that held it. */
public class UnlockAction {
    public final SuspendLock lock;
    public final Object waiter;

    public UnlockAction(SuspendLock lock, Object waiter) {
        this.lock = lock;
        this.waiter = waiter;
    }
}
