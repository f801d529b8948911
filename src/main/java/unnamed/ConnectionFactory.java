/*
 * Opens SQL connections on demand from the held driver and query string; when the type byte is 0
 * the new connection is made read-only before it is returned.
 */
package unnamed;

public final class ConnectionFactory implements ConnectionSource {
    public final byte type;
    public final SqlDriver database;
    public final String query;

    public ConnectionFactory(SqlDriver database, String query, byte type) {
        this.type = type;
        this.database = database;
        this.query = query;
    }

    @Override // unnamed.ConnectionSource
    public final Object createConnection() {
        switch (this.type) {
            case 0:
                SqlConnection connection = this.database.open(this.query);
                // Setting query_only to 1 makes SQLite refuse writes on this connection; any other
                // type value returns the opened connection with no extra setup.
                SqlUtils.execSql(connection, "PRAGMA query_only = 1");
                return connection;
            default:
                return this.database.open(this.query);
        }
    }
}
