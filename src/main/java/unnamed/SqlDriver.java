package unnamed;

public class SqlDriver {
}
