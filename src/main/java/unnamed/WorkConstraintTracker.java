package unnamed;

public class WorkConstraintTracker {
}
