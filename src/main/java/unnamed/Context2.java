package unnamed;

public abstract class Context2 {
}
