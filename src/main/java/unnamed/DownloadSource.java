package unnamed;

public class DownloadSource {
}
