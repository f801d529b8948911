package unnamed;

/** A function object: a provider or a suspending block. */
public interface FunctionBase {
}
