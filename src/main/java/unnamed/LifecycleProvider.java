package unnamed;

public class LifecycleProvider {
}
