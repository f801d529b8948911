/*
 * Abstract completion callback that keeps its job; subclasses decide interruptibility and handle
 * the cause.
 */
package unnamed;

/** Runs when a job completes. */
public abstract class CompletionHandler {
    public JobHandle job;

    public JobHandle getJob() {
        return job;
    }

    public abstract boolean isInterruptible();

    public abstract void resumeFromState(Throwable cause);
}
