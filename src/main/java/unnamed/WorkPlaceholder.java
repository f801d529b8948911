/*
 * Holds one named unique-work enqueue until it is run; enqueue sends the first request through the
 * app's WorkManager under the given policy and wraps the returned operation.
 */
package unnamed;

import java.util.List;

/** Unique work waiting to be enqueued: a name, a policy and its one periodic request. */
public class WorkPlaceholder {
    public final WorkManagerHelper workManager;
    public final String name;
    public final UniquePolicy policy;
    /**
     * Only element 0 is read, and it must be a PeriodicRequest or the cast in enqueue fails.
     */
    public final List requests;
    public final int attempt;

    public WorkPlaceholder(WorkManagerHelper workManager, String name, UniquePolicy policy, List requests, int attempt) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
        this.attempt = attempt;
    }

    public WorkOperation enqueue() {
        // With an empty list, get(0) throws before anything is enqueued.
        PeriodicRequest request = (PeriodicRequest) requests.get(0);
        return new WorkOperation(workManager.manager.enqueueUniquePeriodicWork(name, policy.policy, request.request));
    }
}
