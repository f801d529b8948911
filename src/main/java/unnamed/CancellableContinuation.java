package unnamed;

public class CancellableContinuation {
}
