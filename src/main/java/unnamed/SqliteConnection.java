/*
 * Wraps a DatabaseHandle, delegates close to it, and chooses a statement class for each SQL
 * string.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public final class SqliteConnection implements Payload {

    public final DatabaseHandle connection;

    public SqliteConnection(DatabaseHandle connection) {
        connection.getClass();
        this.connection = connection;
    }

    @Override
    public final void close() throws IOException {
        connection.close();
    }

    @Override
    public final SqlStatement prepare(String sql) {
        sql.getClass();

        // Classification uses the first three characters after trimming, upper-cased in the root
        // locale: "  select 1" gives SEL and becomes a query, while strings shorter than three
        // characters or starting with anything else become exec statements. The statement still
        // receives the untrimmed sql.
        String trimmedSql = StringExtensionsKt.trim(sql).toString();
        String snippet = trimmedSql.length() < 3
                ? null
                : trimmedSql.substring(0, 3).toUpperCase(Locale.ROOT);
        String lower = snippet;
        if (snippet != null) {
            switch (lower) {
                case "PRA":
                case "SEL":
                case "WIT":
                    QuerySqlStatement statement = new QuerySqlStatement(connection, sql);
                    // Query statements start with empty argument arrays of each type.
                    statement.intArgs = new int[0];
                    statement.longArgs = new long[0];
                    statement.doubleArgs = new double[0];
                    statement.textArgs = new String[0];
                    statement.blobArgs = new byte[0][];
                    return statement;
                default:
                    break;
            }
        }
        return new ExecSqlStatement(connection, sql);
    }
}
