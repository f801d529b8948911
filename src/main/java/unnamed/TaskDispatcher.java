package unnamed;

/** Decides whether a task must be handed to another thread and hands it on. */
public abstract class TaskDispatcher {
    public abstract boolean isDispatchNeeded(EmptyContext context);

    public abstract void dispatch(EmptyContext context, Runnable task);
}
