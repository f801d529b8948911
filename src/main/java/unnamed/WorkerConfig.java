package unnamed;

/** Where WorkManager operations are traced and which executor runs them in order. */
public class WorkerConfig {
    public final Object inboxManager = InboxManager.KIND_ZERO;
    public final Object serialExecutor = new OrderedExecutor();
}
