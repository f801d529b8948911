package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

/** A page-message listener: each posted message reaches dispatch with its text and a reply channel. */
public interface WebViewRequestHook extends WebViewCompat.WebMessageListener {
    void dispatch(WebView webView, DataHolder dataHolder, Uri uri, boolean isMainFrame, PageChannel pageChannel);

    @Override
    default void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
                               JavaScriptReplyProxy replyProxy) {
        dispatch(view, new DataHolder(message.getData()), sourceOrigin, isMainFrame, new PageChannel(replyProxy));
    }
}
