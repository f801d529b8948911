package unnamed;

public class LifecycleEvent {
}
