package unnamed;

public class LifecycleSignal {
}
