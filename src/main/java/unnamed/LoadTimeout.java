package unnamed;

/**
 * Ends a load that took too long and hands it to the timeout callback. Built from a job instead,
 * it cancels that job when its future completes.
 */
public class LoadTimeout implements Runnable {
    private final PageLoader loader;
    private final ValueProvider onTimeout;
    private final JobHandle job;

    public LoadTimeout(PageLoader loader, ValueProvider onTimeout) {
        this.loader = loader;
        this.onTimeout = onTimeout;
        this.job = null;
    }

    public LoadTimeout(JobHandle job, byte kind) {
        this.loader = null;
        this.onTimeout = null;
        this.job = job;
    }

    @Override
    public void run() {
        if (job != null) {
            job.cancel();
            return;
        }
        if (loader.released || !loader.active) return;
        loader.finish();
        onTimeout.invoke();
    }
}
