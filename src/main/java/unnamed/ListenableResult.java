package unnamed;

import java.util.concurrent.Executor;

/** A future result that runs listeners when it completes. */
public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);
}
