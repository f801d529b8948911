package unnamed;

/** The newest published version and where to get it. */
public class UpdateInfo {
    public final long versionCode;
    public final String versionName;
    public final String downloadUrl;

    public UpdateInfo(long versionCode, String versionName, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }
}
