package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.Set;

/** Page-message listeners and document-start scripts on a WebView. */
public class WebMessaging {
    public final WebMessaging delegate = this;
    private final WebView view;

    private WebMessaging(WebView view) {
        this.view = view;
    }

    public static WebMessaging getProvider(WebView view) {
        return new WebMessaging(view);
    }

    public void removeWebMessageListener(String name) {
        WebViewCompat.removeWebMessageListener(view, name);
    }

    public static void addMessageListener(WebView view, String name, Set<String> origins,
                                          WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(view, name, origins, listener);
    }

    /** Document-start scripts need a newer WebView library than this build's; callers check the feature first. */
    public static Object addStartScript(WebView view, String script, Set<String> origins) {
        throw new UnsupportedOperationException("DOCUMENT_START_SCRIPT");
    }
}
