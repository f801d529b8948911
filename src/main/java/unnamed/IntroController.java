package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.soldano.app.MainActivity;
import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Set;

/**
 * The onboarding: its own WebView on the bundled intro pages at https://intro.monox.invalid/intro/,
 * laid over the shop. The page reports the slide it shows through the MonoxIntro listener, and
 * its choices arrive as intro action URLs.
 */
public class IntroController extends FrameLayout {
    public static final List pages = IntroContent.items;
    /** The only images the intro WebView is served. */
    public static final Set allowedImages = Strings.setOf("studio.webp");
    public final WebView webView;
    public final MainActivityCallback callback;
    public int page;
    public boolean released;
    public boolean bridgeAttached;

    @SuppressLint("SetJavaScriptEnabled")
    public IntroController(MainActivity activity, int page, MainActivityCallback callback) {
        super(activity);
        this.callback = callback;
        this.page = Strings.coerceIn(page, 0, pages.size() - 1);
        setBackgroundColor(activity.getColor(com.soldano.app.R.color.monox_shell_background));
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.setWebViewClient(new ShellWebViewClient(this, (byte) 1));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (FeatureFlags.isSupported("WEB_MESSAGE_LISTENER")) {
            WebMessaging.addMessageListener(webView, "MonoxIntro", Strings.setOf("https://intro.monox.invalid"),
                    new WebEventDispatcher(this, (byte) 4));
            bridgeAttached = true;
        }
        webView.loadUrl("https://intro.monox.invalid/intro/index.html#" + this.page);
    }

    public int getPage() {
        return page;
    }

    public static WebResourceResponse unavailableResponse() {
        return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", null, new ByteArrayInputStream(new byte[0]));
    }

    /** Hands the intro's choice to the activity; "unavailable" closes the intro without finishing it. */
    public void showError(String action) {
        if (!released) {
            callback.invoke(action);
        }
    }
}
