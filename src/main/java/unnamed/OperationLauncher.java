package unnamed;

/** Runs a labelled enqueue; the label names the unique work after its prefix. */
public class OperationLauncher {
    public static WorkOperation launch(InboxManager tracer, String label, OrderedExecutor executor, TaskBlock block) {
        String uniqueName = StringExtensionsKt.removePrefix(label, "enqueueUniquePeriodic_");
        return new WorkOperation(block.enqueue(uniqueName));
    }
}
