package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Opens SQLite files by path. */
public class SqlDriver {
    public SqlConnection open(String path) {
        return new SqlConnection(SQLiteDatabase.openOrCreateDatabase(path, null));
    }
}
