package unnamed;

import android.webkit.WebView;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** Reaches into the WebView provider: its per-WebView provider, statics and feature names. */
public interface WebViewFactoryDelegate {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    String[] getNames();
}
