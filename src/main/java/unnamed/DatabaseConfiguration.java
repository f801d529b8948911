package unnamed;

import android.content.Context;

/** What an open helper needs: where the database lives and what to call back. */
public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final OpenHelperFactory callback;
    public final boolean useNoBackup;
    public final boolean allowDataLoss;

    public DatabaseConfiguration(Context context, String name, OpenHelperFactory callback, boolean useNoBackup, boolean allowDataLoss) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
        this.allowDataLoss = allowDataLoss;
    }
}
