package unnamed;

public class OpenHelper {
}
