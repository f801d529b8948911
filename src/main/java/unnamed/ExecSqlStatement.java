package unnamed;

/** A statement that returns no rows. */
public class ExecSqlStatement implements SqlStatement {
    public final DatabaseHandle connection;
    public final String sql;

    public ExecSqlStatement(DatabaseHandle connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }
}
