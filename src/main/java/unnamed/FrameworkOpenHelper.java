package unnamed;

public class FrameworkOpenHelper {
}
