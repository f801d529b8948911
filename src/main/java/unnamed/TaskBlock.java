package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;

/** Enqueues a periodic request under a unique name, updating a job already enqueued. */
public class TaskBlock {
    public final WorkManagerHelper workManager;
    public final PeriodicRequest request;
    public final byte kind;

    public TaskBlock(WorkManagerHelper workManager, PeriodicRequest request, byte kind) {
        this.workManager = workManager;
        this.request = request;
        this.kind = kind;
    }

    public Operation enqueue(String uniqueName) {
        return workManager.manager.enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.REPLACE, request.request);
    }
}
