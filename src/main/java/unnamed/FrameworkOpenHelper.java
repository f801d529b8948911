/*
 * Opens the app's database file on the first request and returns the same SupportDatabase on every
 * later one. useNoBackup picks the no-backup directory over the standard database path.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;

/** Opens the named database file of the app, in the no-backup folder when asked. */
public class FrameworkOpenHelper extends OpenHelper {
    public final Context context;
    public final String name;
    public final OpenHelperFactory callback;
    public final boolean useNoBackup;
    public final boolean allowDataLoss;
    public SupportDatabase database;

    public FrameworkOpenHelper(Context context, String name, OpenHelperFactory callback, boolean useNoBackup, boolean allowDataLoss) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
        this.allowDataLoss = allowDataLoss;
    }

    @Override
    public synchronized SupportDatabase getWritableDatabase() {
        // The method is synchronized, so concurrent first callers cannot open the file twice.
        if (database == null) {
            File file = useNoBackup ? new File(context.getNoBackupFilesDir(), name) : context.getDatabasePath(name);
            // openOrCreateDatabase creates the file if it is absent, and a null factory gives
            // default cursors.
            database = new SupportDatabase(SQLiteDatabase.openOrCreateDatabase(file, null));
        }
        return database;
    }
}
