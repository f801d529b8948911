package unnamed;

/** A statement that returns rows, with its bound arguments by type. */
public class QuerySqlStatement implements SqlStatement {
    public final DatabaseHandle connection;
    public final String sql;
    public int[] intArgs;
    public long[] longArgs;
    public double[] doubleArgs;
    public String[] textArgs;
    public byte[][] blobArgs;

    public QuerySqlStatement(DatabaseHandle connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }
}
