/*
 * Checks whether the installed WebView supports a named feature, either through a constant holder
 * or through static calls. isAvailable and isEnabled both reduce to isSupported.
 */
package unnamed;

import androidx.webkit.WebViewFeature;

/** WebView feature checks; a feature this WebView library does not know is unsupported. */
public class FeatureFlags {
    public static final FeatureFlags WEB_MESSAGE_LISTENER = new FeatureFlags("WEB_MESSAGE_LISTENER");

    private final String name;

    private FeatureFlags(String name) {
        this.name = name;
    }

    public boolean isAvailable() {
        return isSupported(name);
    }

    public static boolean isSupported(String feature) {
        try {
            return WebViewFeature.isFeatureSupported(feature);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isEnabled(String feature) {
        return isSupported(feature);
    }
}
