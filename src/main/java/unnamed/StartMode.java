package unnamed;

/** How a job starts: at once, or lazily when first needed. */
public class StartMode {
    public final boolean lazy;

    public StartMode(boolean lazy) {
        this.lazy = lazy;
    }
}
