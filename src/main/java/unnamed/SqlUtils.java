package unnamed;

public class SqlUtils {
}
