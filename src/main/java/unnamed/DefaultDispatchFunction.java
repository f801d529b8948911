package unnamed;

public class DefaultDispatchFunction {
}
