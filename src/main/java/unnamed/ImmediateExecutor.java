package unnamed;

public class ImmediateExecutor {
}
