package unnamed;

import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import com.soldano.app.MainActivity;

/** Blob downloads go to the document exporter; https downloads are handed to another app. */
public class DownloadListenerAdapter implements DownloadListener {
    public final DownloadSource source;
    public final MainActivity activity;

    public DownloadListenerAdapter(DownloadSource source, MainActivity activity) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
        if (url == null) return;
        if (url.startsWith("blob:")) {
            // The exporter is fetched on every download, so a blob download is dropped while the
            // source returns null.
            DocumentExporter exporter = (DocumentExporter) source.invoke();
            if (exporter != null) {
                // URLUtil.guessFileName derives a name from the URL, the Content-Disposition
                // header and the MIME type.
                exporter.startExport(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType);
            }
        } else if (url.startsWith("https://")) {
            ExternalLinkOpener.open(activity, Uri.parse(url));
        }
    }
}
