/*
 * Plays two roles through the same three untyped fields, whose casts depend on which method runs.
 * As a FutureResolver it launches a coroutine job that completes a future, reading the fields as
 * context, start mode and block. As a WebView request hook it filters messages from the page and
 * schedules overlay navigation, reading them as overlay, WebView and an enabled-flag provider. An
 * instance must be built with the types that match the method that will be called, or the casts
 * throw ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

public final class NavigationInterceptor implements FutureResolver, WebViewRequestHook {
    public final FunctionBase enabledSupplier;
    public final Object navigator;
    public final Object webView;

    public NavigationInterceptor(Object navigator, Object webView, FunctionBase enabledSupplier) {
        this.navigator = navigator;
        this.webView = webView;
        this.enabledSupplier = enabledSupplier;
    }

    @Override // unnamed.FutureResolver
    public Object launchJob(FutureCompleter completer) {
        TaskContext context = (TaskContext) this.navigator;
        StartMode start = (StartMode) this.webView;
        SuspendBlock block = (SuspendBlock) this.enabledSupplier;
        // The LoadTimeout built from the context's job is registered as a listener on the
        // completer's future; when that future is null, no listener is added.
        LoadTimeout loadTimeout = new LoadTimeout((JobHandle) context.get(ContextKeys.JOB), (byte) 6);
        ListenableResult future = completer.future;
        if (future != null) {
            future.addListener(loadTimeout, ImmediateExecutor.INSTANCE);
        }
        // Launches in a scope made from the same context with the given start mode; the
        // CompleterTask wraps the block together with the completer.
        return CoroutineUtils.launch(CoroutineUtils.scopeOf(context), null, start, new CompleterTask(block, completer, null, (byte) 2), 1);
    }

    @Override // unnamed.WebViewRequestHook
    public void dispatch(WebView webView, DataHolder dataHolder, Uri uri, boolean isMainFrame, PageChannel pageChannel) {
        NavigationOverlay navigationOverlay = (NavigationOverlay) this.navigator;
        WebView ownWebView = (WebView) this.webView;
        ValueProvider valueProvider = (ValueProvider) this.enabledSupplier;
        // These getClass() calls throw NullPointerException early if any argument is null.
        webView.getClass();
        uri.getClass();
        pageChannel.getClass();
        // Ignores the request when the overlay is disabled, when it comes from another WebView or
        // a subframe, or when AllowedHosts rejects its origin.
        if (navigationOverlay.disabled || webView != ownWebView || !isMainFrame || !AllowedHosts.isAllowedOrigin(uri)) {
            return;
        }
        // Only accept messages while the page itself is on an allowed https host
        String trustedUrl = null;
        String currentUrl = ownWebView.getUrl();
        if (currentUrl != null && !StringExtensionsKt.isBlank(currentUrl)) {
            Uri parsed = UriUtil.parse(currentUrl);
            if (Strings.areEqual(parsed.getScheme(), "https") && CollectionUtils.isOneOf(parsed.getHost(), AllowedHosts.HOSTS)
                    && parsed.getPort() == -1 && parsed.getUserInfo() == null) {
                trustedUrl = parsed.toString();
            }
        }
        // The provider's Boolean acts as a switch; false drops the message.
        if (trustedUrl == null || !((Boolean) valueProvider.invoke()).booleanValue()) {
            return;
        }
        String data = dataHolder.getString();
        // Payloads longer than 8192 characters are dropped before any JSON parsing.
        if (data == null || data.length() > 8192) {
            return;
        }
        // Any failure, including malformed JSON, is swallowed, so a bad message simply has no
        // effect.
        try {
            JSONObject json = new JSONObject(data);
            // Only messages whose type field is exactly navigate go further; a message with no
            // type field fails this check.
            if (!Strings.areEqual(json.optString("type"), "navigate")) {
                return;
            }
            String url = NavigationOverlay.sanitizeUrl(json.optString("url"));
            if (url == null) {
                return;
            }
            String target = NavigationOverlay.sanitizeUrl(url);
            // Navigation is refused while the overlay is disabled, or once it has started unless
            // it is still showing.
            if (target == null || navigationOverlay.disabled || (navigationOverlay.showScheduled && !navigationOverlay.errored)) {
                return;
            }
            if (navigationOverlay.errored) {
                navigationOverlay.hideView(false, true);
            }
            navigationOverlay.pendingUrl = target;
            Handler handler = navigationOverlay.handler;
            NavigationTimeout pendingTask = navigationOverlay.resetTask;
            // Removing the pending callback first means only the latest message's navigation can
            // run; each new message restarts the one-second wait.
            handler.removeCallbacks(pendingTask);
            // A target equal to the current URL is committed at once instead of waiting.
            if (target.equals(navigationOverlay.currentUrl)) {
                navigationOverlay.updateState(target);
                return;
            }
            // Otherwise the shared pendingTask is posted to run after 1000 ms; pendingUrl has
            // already been set to the target.
            handler.postDelayed(pendingTask, 1000L);
        } catch (Throwable unused) {
        }
    }
}
