package unnamed;

import java.util.concurrent.Executor;

/** Runs a listener on the thread that completes the future. */
public class InlineExecutor implements Executor {
    public final byte kind;

    public InlineExecutor(byte kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
