/*
 * Runs and compiles SQL on one platform database, wrapping compiled statements in
 * FrameworkStatement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** A platform database with the conflict clauses used in generated SQL. */
public class SupportDatabase {
    /**
     * Indexed like SQLiteDatabase's CONFLICT_ constants: 0 adds no clause, 5 adds OR REPLACE; the
     * surrounding spaces let an entry sit between INSERT and INTO.
     */
    public static final String[] CONFLICT_VALUES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    public final SQLiteDatabase database;

    public SupportDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSql(String sql) {
        database.execSQL(sql);
    }

    public FrameworkStatement compileStatement(String sql) {
        return new FrameworkStatement(database.compileStatement(sql));
    }
}
