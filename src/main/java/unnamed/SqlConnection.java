/*
 * Wraps an open SQLiteDatabase so callers such as SqlUtils reach it directly.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** One open SQLite database. */
public class SqlConnection {
    public final SQLiteDatabase database;

    public SqlConnection(SQLiteDatabase database) {
        this.database = database;
    }
}
