package unnamed;

public class RecreationWatcher {
}
