package unnamed;

/** Ends a load that took too long and hands it to the timeout callback. */
public class LoadTimeout implements Runnable {
    private final PageLoader loader;
    private final ValueProvider onTimeout;

    public LoadTimeout(PageLoader loader, ValueProvider onTimeout) {
        this.loader = loader;
        this.onTimeout = onTimeout;
    }

    @Override
    public void run() {
        if (loader.released || !loader.active) return;
        loader.finish();
        onTimeout.invoke();
    }
}
