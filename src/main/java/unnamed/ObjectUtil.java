package unnamed;

public class ObjectUtil {
}
