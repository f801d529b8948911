/*
 * Holds a list of pending items, a running flag and a lock object. The constructor dereferences
 * the executor, so passing null throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ExecutorTaskQueue {
    public final ArrayList pending;
    public boolean running;
    public final Object lock = new Object();

    public ExecutorTaskQueue(Executor executor, ExecutorCallback executorCallback) {
        executor.getClass();
        this.pending = new ArrayList();
    }
}
