package unnamed;

public class ConstraintWatcher {
}
