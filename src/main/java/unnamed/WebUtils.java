package unnamed;

public class WebUtils {
}
