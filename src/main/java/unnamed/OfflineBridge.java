/*
 * Drops each posted web message unless it comes from the one WebView it was built for, from its
 * main frame and while the offline page shows. It then parses the data as JSON and runs onRetry.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import org.json.JSONObject;

/** The MonoxOffline listener: the offline page's {"type":"retry"} asks the app to reconnect. */
public class OfflineBridge implements WebViewRequestHook {
    public final WebView webView;
    public final ValueProvider onRetry;
    public final byte kind;

    public OfflineBridge(WebView webView, ValueProvider onRetry, byte kind) {
        this.webView = webView;
        this.onRetry = onRetry;
        this.kind = kind;
    }

    @Override
    public void dispatch(WebView view, DataHolder dataHolder, Uri origin, boolean isMainFrame, PageChannel channel) {
        if (view != webView || !isMainFrame || !WebUtils.isOfflineUrl(view.getUrl())) return;
        // Data that is not a JSON object throws and is swallowed below, and so is any failure
        // inside onRetry.
        try {
            String data = dataHolder.getString();
            if (data != null && "retry".equals(new JSONObject(data).optString("type"))) {
                onRetry.invoke();
            }
        } catch (Throwable ignored) {
        }
    }
}
