package unnamed;

public class RecreateHelper {
}
