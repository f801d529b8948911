package unnamed;

/** The work a launched job runs; its result completes the job's future. */
public interface SuspendBlock extends FunctionBase {
    Object run(TaskContext context);
}
