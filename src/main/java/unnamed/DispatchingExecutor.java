/*
 * Adapts a TaskDispatcher to the Executor interface: each command goes to the dispatcher when it
 * reports that dispatch is needed for the empty context, and otherwise runs at once on the calling
 * thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final TaskDispatcher dispatcher;

    public DispatchingExecutor(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        TaskDispatcher taskDispatcher = this.dispatcher;
        EmptyContext context = EmptyContext.INSTANCE;
        if (taskDispatcher.isDispatchNeeded(context)) {
            taskDispatcher.dispatch(context, command);
        } else {
            command.run();
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Delegates so that logs show the dispatcher rather than this wrapper.
        return this.dispatcher.toString();
    }
}
