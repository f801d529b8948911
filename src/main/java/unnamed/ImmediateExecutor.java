package unnamed;

import java.util.concurrent.Executor;

/** Runs each command at once on the calling thread. */
public class ImmediateExecutor implements Executor {
    public static final ImmediateExecutor INSTANCE = new ImmediateExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
