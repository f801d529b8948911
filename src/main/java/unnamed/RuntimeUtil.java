package unnamed;

public class RuntimeUtil {
}
