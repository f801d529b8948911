package unnamed;

public class PageChannel {
}
