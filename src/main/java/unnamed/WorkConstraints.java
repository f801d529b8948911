package unnamed;

public class WorkConstraints {
}
