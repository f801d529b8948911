package unnamed;

public interface UnaryFunction {
}
