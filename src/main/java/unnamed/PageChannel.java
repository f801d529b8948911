package unnamed;

import androidx.webkit.JavaScriptReplyProxy;

/** Replies to the page that posted a message. */
public class PageChannel {
    private final JavaScriptReplyProxy proxy;

    public PageChannel(JavaScriptReplyProxy proxy) {
        this.proxy = proxy;
    }

    public void send(String message) {
        proxy.postMessage(message);
    }
}
