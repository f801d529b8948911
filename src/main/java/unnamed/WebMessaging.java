package unnamed;

import android.webkit.WebView;

import androidx.webkit.ScriptHandler;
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

    /** Adds a script that runs before the page's own on the given origins; callers check the feature first. */
    public static ScriptHandler addStartScript(WebView view, String script, Set<String> origins) {
        return WebViewCompat.addDocumentStartJavaScript(view, script, origins);
    }
}
