package unnamed;

public class DownloadListenerAdapter {
}
