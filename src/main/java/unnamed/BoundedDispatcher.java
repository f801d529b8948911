package unnamed;

public class BoundedDispatcher {
}
