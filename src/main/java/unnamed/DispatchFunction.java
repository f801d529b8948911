package unnamed;

public class DispatchFunction {
}
