package unnamed;

public class OrderedExecutor {
}
