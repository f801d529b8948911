package unnamed;

/** A task with the time it was submitted and whether it blocks. */
public abstract class ScheduledTask implements Runnable {
    public final long submissionTime;
    public final boolean blocking;

    public ScheduledTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
