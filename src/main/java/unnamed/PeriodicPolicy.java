package unnamed;

/** What to do with an already enqueued periodic job of the same name. */
public enum PeriodicPolicy {
    KEEP, UPDATE, CANCEL_AND_REENQUEUE
}
