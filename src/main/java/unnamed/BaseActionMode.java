package unnamed;

public abstract class BaseActionMode {
}
