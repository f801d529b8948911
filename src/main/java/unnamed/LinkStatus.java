package unnamed;

public class LinkStatus {
}
