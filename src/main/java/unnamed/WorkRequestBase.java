package unnamed;

public abstract class WorkRequestBase {
}
