/*
 * Bound to one overlay hide generation and one URL; when the WebView reports the page drawn, it
 * fades the overlay out unless either has changed since.
 */
package unnamed;

import android.webkit.WebView;

/** Hides the overlay with a fade once the tracked page has drawn. */
public class VisualStateCallback extends WebView.VisualStateCallback {
    public final NavigationOverlay overlay;
    public final long generation;
    public final WebView webView;
    public final String url;

    public VisualStateCallback(NavigationOverlay overlay, long generation, WebView webView, String url) {
        this.overlay = overlay;
        this.generation = generation;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onComplete(long requestId) {
        // A newer generation or a different URL makes this callback stale, so the overlay is left
        // alone; two null URLs count as equal.
        if (overlay.hideGeneration == generation && Strings.areEqual(webView.getUrl(), url)) {
            overlay.hideView(true, true);
        }
    }
}
