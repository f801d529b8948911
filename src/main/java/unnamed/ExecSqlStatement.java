package unnamed;

public class ExecSqlStatement {
}
