package unnamed;

/** A result with its code. */
public abstract class ResultBase {
    public final int code;

    public ResultBase(int code) {
        this.code = code;
    }
}
