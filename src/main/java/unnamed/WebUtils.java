package unnamed;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Collections;

/** URL rules shared by the activity and its WebView client. */
public class WebUtils {
    public static final String OFFLINE_URL = "https://appassets.androidplatform.net/offline/";

    /** The https form of an app-host URL with no port or user info, or null. */
    public static String normalizeUrl(String url) {
        return PromoNotifier.validateHttpsUrl(url);
    }

    /** An app-host page that may be reopened; the offline page is not one. */
    public static boolean isPublicUrl(String url) {
        return normalizeUrl(url) != null && !isOfflineUrl(url);
    }

    public static boolean isOfflineUrl(String url) {
        return url != null && url.startsWith(OFFLINE_URL);
    }

    /** A page of the shop itself: an app-host URL, not an account or checkout page. */
    public static boolean isProductUrl(String url) {
        String normal = normalizeUrl(url);
        if (normal == null) return false;
        String path = Uri.parse(normal).getPath();
        return path == null || !(path.startsWith("/account") || path.startsWith("/checkout") || path.startsWith("/cart"));
    }

    public static WebResourceResponse blockedResponse() {
        return new WebResourceResponse("text/plain", "UTF-8", 403, "Forbidden",
                Collections.singletonMap("Cache-Control", "no-store"), new ByteArrayInputStream(new byte[0]));
    }
}
