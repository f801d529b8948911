package unnamed;

public class FailureState {
}
