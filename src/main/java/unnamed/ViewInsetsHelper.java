package unnamed;

public class ViewInsetsHelper {
}
