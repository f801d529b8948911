package unnamed;

public class DeferredNavigation {
}
