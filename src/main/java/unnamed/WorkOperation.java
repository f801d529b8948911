package unnamed;

import androidx.work.Operation;

/** An enqueue in progress and its result. */
public class WorkOperation {
    public final Operation operation;
    public final ResultFuture result;

    public WorkOperation(Operation operation) {
        this.operation = operation;
        this.result = new ResultFuture(operation.getResult());
    }
}
