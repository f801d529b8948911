package unnamed;

/** Runs a job's block and hands its result to the completer. */
public class CompleterTask {
    public final SuspendBlock block;
    public final FutureCompleter completer;
    public final Object state;
    public final byte kind;

    public CompleterTask(SuspendBlock block, FutureCompleter completer, Object state, byte kind) {
        this.block = block;
        this.completer = completer;
        this.state = state;
        this.kind = kind;
    }

    public void run(TaskContext context) {
        completer.set(block.run(context));
    }
}
