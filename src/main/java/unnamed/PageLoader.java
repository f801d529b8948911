package unnamed;

public class PageLoader {
}
