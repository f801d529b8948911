package unnamed;

/** Job helpers. */
public class CoroutineUtils {
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    public static TaskContext scopeOf(TaskContext context) {
        return context;
    }

    /** Starts the task in the scope at once, unless it is lazy, and returns its job. */
    public static JobHandle launch(TaskContext scope, Object context, StartMode start, CompleterTask task, int flags) {
        JobHandle job = new JobHandle();
        scope.elements.put(ContextKeys.JOB, job);
        if (start == null || !start.lazy) {
            task.run(scope);
            job.state = task.completer.value;
        }
        return job;
    }
}
