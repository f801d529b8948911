package unnamed;

public class LifecycleHelper {
}
