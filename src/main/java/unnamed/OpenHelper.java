package unnamed;

/** Opens a database on first use. */
public abstract class OpenHelper {
    public abstract SupportDatabase getWritableDatabase();
}
