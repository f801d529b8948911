package unnamed;

public class LifecycleReporter {
}
