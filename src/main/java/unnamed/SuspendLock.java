package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A lock whose owner field is set by the waiter that holds it. */
public class SuspendLock {
    public static final AtomicReferenceFieldUpdater STATE = AtomicReferenceFieldUpdater.newUpdater(SuspendLock.class, Object.class, "owner");
    public volatile Object owner;
}
