package unnamed;

/** The app-links page's status: a title and a detail string. */
public class LinkStatus {
    public final int titleRes;
    public final int detailRes;

    public LinkStatus(int titleRes, int detailRes) {
        this.titleRes = titleRes;
        this.detailRes = detailRes;
    }
}
