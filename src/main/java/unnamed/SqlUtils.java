/*
 * Runs one SQL statement on a connection's database, returning no rows.
 */
package unnamed;

public class SqlUtils {
    public static void execSql(SqlConnection connection, String sql) {
        connection.database.execSQL(sql);
    }
}
