package unnamed;

public class ExecutionTarget {
}
