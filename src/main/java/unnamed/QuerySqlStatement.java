package unnamed;

public class QuerySqlStatement {
}
