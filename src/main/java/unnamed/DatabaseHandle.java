/*
 * A thin wrapper whose close closes the wrapped SQLiteDatabase; the handle gives no further access
 * once closed.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The platform database under a connection. */
public class DatabaseHandle {
    public final SQLiteDatabase database;

    public DatabaseHandle(SQLiteDatabase database) {
        this.database = database;
    }

    public void close() {
        database.close();
    }
}
