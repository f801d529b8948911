package unnamed;

public abstract class EmptyActivityCallbacks {
}
