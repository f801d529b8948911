/*
 * ScheduledTask that wraps a Runnable and passes its submission time and blocking flag to the base
 * class; running the task runs the wrapped Runnable on the current thread.
 */
package unnamed;

public final class DelayedTask extends ScheduledTask {
    public final Runnable runnable;

    public DelayedTask(Runnable runnable, long submissionTime, boolean blocking) {
        super(submissionTime, blocking);
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.runnable.run();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as Task[Name@hex, time, Blocking], using the runnable's simple class name and its
        // hex address.
        return "Task[" + this.runnable.getClass().getSimpleName() + '@' + CoroutineUtils.hexAddress(this.runnable) + ", " + this.submissionTime + ", " + (this.blocking ? "Blocking" : "Non-blocking") + ']';
    }
}
