/*
 * Routes one WebView's loading callbacks to one of two hosts, chosen by mode, and casts the stored
 * callback to that host's type inside each method. For the main shell it serves the bundled
 * offline pages and native font files from app resources and blocks outside requests while offline
 * mode is on. It also decides which navigations stay in the WebView and which go to other apps,
 * and keeps the activity's loading, offline, error and overlay flags in step across the page
 * start, commit, finish and error callbacks. For the intro WebView it serves only a fixed set of
 * bundled onboarding files and keeps navigation on intro URLs. When the main renderer process
 * dies, it rebuilds the WebView and either reloads the page or shows an error panel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldano.app.MainActivity;
import com.soldano.app.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * One instance serves one WebView. mode and host are fixed at construction, and every override
 * switches on mode before doing anything else, so mode 0 and intro mode never share a code path.
 */
public final class ShellWebViewClient extends WebViewClient {
    // 0: main shell WebView (MainActivity), otherwise: intro WebView (IntroController)
    public final byte mode;
    /**
     * Must be a MainActivity when mode is 0 and an IntroController otherwise. The callbacks cast
     * it without a check, so a mismatched pair fails with ClassCastException on the first
     * callback.
     */
    public final KeyEvent.Callback host;

    public ShellWebViewClient(KeyEvent.Callback callback, byte mode) {
        this.mode = mode;
        this.host = callback;
    }

    /**
     * Returns one of three things: a response built from bundled files for URLs this client owns,
     * a blocked or unavailable response for URLs it refuses, or the superclass result so the
     * WebView fetches normally. Any exception, such as a missing asset file in mode 0, leaves
     * through sneakyThrow unchanged.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            switch (this.mode) {
                case 0: {
                    Context context = webView.getContext();
                    Uri url = webResourceRequest.getUrl();
                    // The offline flag is read once per request, so a request already in flight
                    // keeps the decision made here even if the flag changes during the call.
                    boolean offlineMode = ((MainActivity) this.host).offlineMode;
                    // Sized for two entries and reused for both header maps below, the offline one
                    // and the font one.
                    int capacity = MapUtils.mapCapacity(2);
                    WebResourceResponse result;
                    // The labeled block lets the unknown-name case leave early with a blocked
                    // result, before any asset stream is opened.
                    offlineAssets: {
                        // A request to any host other than the asset host passes through as null,
                        // unless offline mode is on. In offline mode every such request gets the
                        // blocked response, so the offline page cannot reach the network.
                        if (!DomainMatcher.matches(url.getHost(), "appassets.androidplatform.net")) {
                            if (offlineMode) {
                                result = WebUtils.blockedResponse();
                            } else {
                                result = null;
                            }
                        } else if (Strings.areEqual(url.getScheme(), "https") && url.getPort() == -1
                                && url.getUserInfo() == null && url.getQuery() == null) {
                            String path = url.getPath();
                            if ((path == null ? "" : path).startsWith("/offline/")) {
                                String path1 = url.getPath();
                                // The name is the part after /offline/. For example,
                                // /offline/offline.css gives offline.css, and the bare /offline/
                                // gives the empty name.
                                String name = StringExtensionsKt.removePrefix(path1 == null ? "" : path1, "/offline/");
                                // text/css is the default and survives only for offline.css. Each
                                // other allowed name overrides it, and any name not listed in this
                                // switch is blocked.
                                String mimeType = "text/css";
                                switch (name) {
                                    case "offline-shell.js":
                                        mimeType = "application/javascript";
                                        break;
                                    case "regular.ttf":
                                        mimeType = "font/ttf";
                                        break;
                                    // The empty name and retry are grouped with the HTML pages
                                    // because both are answered with the offline index page below.
                                    case "":
                                    case "dino.html":
                                    case "retry":
                                    case "index.html":
                                        mimeType = "text/html";
                                        break;
                                    case "offline.css":
                                        break;
                                    default:
                                        result = WebUtils.blockedResponse();
                                        break offlineAssets;
                                }
                                InputStream stream;
                                // The font comes from a raw resource, and the empty name, retry
                                // and index.html all share one index file. The remaining allowed
                                // names (dino.html, offline-shell.js, offline.css) are opened by
                                // name from the offline asset folder, so a new offline file needs
                                // both a switch case and a matching asset.
                                if (name.equals("regular.ttf")) {
                                    stream = context.getResources().openRawResource(R.font.vazirmatn_regular);
                                } else if (name.equals("") || name.equals("retry") || name.equals("index.html")) {
                                    stream = context.getAssets().open("offline/index.html");
                                } else {
                                    stream = context.getAssets().open("offline/".concat(name));
                                }
                                // Every offline file is sent with no-store and nosniff, so none of
                                // it is cached and the WebView uses the declared type instead of
                                // guessing one.
                                HttpHeader[] headers = {new HttpHeader("Cache-Control", "no-store"),
                                        new HttpHeader("X-Content-Type-Options", "nosniff")};
                                LinkedHashMap<String, String> map = new LinkedHashMap<>(capacity);
                                MapUtils.putAll(map, headers);
                                // Only dino.html gets this policy. It allows the page's inline
                                // script and style plus data: images and media, forbids all
                                // network, frames, plugins, base changes and form posts, and sends
                                // no referrer.
                                if (name.equals("dino.html")) {
                                    map.put("Content-Security-Policy",
                                            "default-src 'none'; script-src 'unsafe-inline'; style-src 'unsafe-inline'; img-src data:; media-src data:; connect-src 'none'; frame-src 'none'; object-src 'none'; base-uri 'none'; form-action 'none'");
                                    map.put("Referrer-Policy", "no-referrer");
                                }
                                String encoding = !mimeType.startsWith("text/")
                                        && !StringExtensionsKt.contains(mimeType, "javascript") ? null : "UTF-8";
                                result = new WebResourceResponse(mimeType, encoding, 200, "OK", map, stream);
                            } else {
                                result = WebUtils.blockedResponse();
                            }
                        } else {
                            result = WebUtils.blockedResponse();
                        }
                    }
                    // A null result means the offline step neither served nor blocked the request,
                    // so the native font routes get their turn next.
                    if (result == null) {
                        Context context1 = webView.getContext();
                        Uri url1 = webResourceRequest.getUrl();
                        WebResourceResponse fontResponse = null;
                        fonts: {
                            // The font routes are answered only on the app's own hosts, over plain
                            // https on the default port, with no user info and no query string.
                            if (Strings.areEqual(url1.getScheme(), "https") && DomainMatcher.matches(url1.getHost(), AllowedHosts.HOSTS)
                                    && url1.getPort() == -1 && url1.getUserInfo() == null && url1.getQuery() == null) {
                                // The stylesheet is encoded from an in-memory string rather than a
                                // file, and the wildcard origin header lets any page origin load
                                // it.
                                if (Strings.areEqual(url1.getPath(), "/__monox_native__/fonts/monox.css")) {
                                    Map<String, String> map = Collections.singletonMap("Access-Control-Allow-Origin", "*");
                                    byte[] bytes = ScriptResources.FONT_CSS.getBytes(Encodings.UTF_8);
                                    ByteArrayInputStream stream = new ByteArrayInputStream(Objects.requireNonNull(bytes));
                                    fontResponse = new WebResourceResponse("text/css", "UTF-8", 200, "OK", map, stream);
                                } else {
                                    String path = url1.getPath();
                                    if (path != null) {
                                        int fontRes;
                                        // Only these three paths map to font resources. Any other
                                        // path leaves the block with fontResponse still null.
                                        switch (path) {
                                            case "/__monox_native__/fonts/medium.ttf":
                                                fontRes = R.font.vazirmatn_medium;
                                                break;
                                            case "/__monox_native__/fonts/regular.ttf":
                                                fontRes = R.font.vazirmatn_regular;
                                                break;
                                            case "/__monox_native__/fonts/bold.ttf":
                                                fontRes = R.font.vazirmatn_bold;
                                                break;
                                            default:
                                                break fonts;
                                        }
                                        // Fonts may be fetched from any origin and cached for
                                        // 31536000 seconds (one year), unlike the offline files,
                                        // which are never stored.
                                        HttpHeader[] headers = {new HttpHeader("Access-Control-Allow-Origin", "*"),
                                                new HttpHeader("Cache-Control", "public, max-age=31536000")};
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>(capacity);
                                        MapUtils.putAll(map, headers);
                                        InputStream stream = context1.getResources().openRawResource(fontRes);
                                        fontResponse = new WebResourceResponse("font/ttf", null, 200, "OK", map, stream);
                                    }
                                }
                            }
                        }
                        // Anything neither served nor blocked above goes to the superclass, so the
                        // WebView loads it from the network as usual.
                        if (fontResponse == null) {
                            result = super.shouldInterceptRequest(webView, webResourceRequest);
                        } else {
                            result = fontResponse;
                        }
                    }
                    return result;
                }
                // Intro mode answers only plain https requests for the fixed intro host, with the
                // default port and no user info or query. Every other request, including any real
                // network URL, gets the unavailable response, so the intro WebView never loads
                // remote content.
                default: {
                    IntroController introController = (IntroController) this.host;
                    Uri url = webResourceRequest.getUrl();
                    WebResourceResponse result;
                    if (Strings.areEqual(url.getScheme(), "https") && Strings.areEqual(url.getHost(), "intro.monox.invalid")
                            && url.getPort() == -1 && url.getUserInfo() == null && url.getQuery() == null) {
                        String path = url.getPath();
                        // The name is the path after /intro/. For example, /intro/intro.css gives
                        // intro.css.
                        String name = StringExtensionsKt.removePrefix(path != null ? path : "", "/intro/");
                        // JavaScript is the default type and is kept only for intro.js and
                        // slides.js. index.html and intro.css get their own types, the two fonts
                        // become font/ttf, and names in the allowed image set become image/webp.
                        // Any other name is refused before a file is opened.
                        String mimeType = "application/javascript";
                        if (name.equals("index.html")) {
                            mimeType = "text/html";
                        } else if (name.equals("intro.css")) {
                            mimeType = "text/css";
                        } else if (!name.equals("intro.js") && !name.equals("slides.js")) {
                            if (!name.equals("regular.ttf") && !name.equals("bold.ttf")) {
                                if (!IntroController.allowedImages.contains(name)) {
                                    return IntroController.unavailableResponse();
                                }
                                mimeType = "image/webp";
                            } else {
                                mimeType = "font/ttf";
                            }
                        }
                        // Errors while opening are wrapped in an FailureResult instead of being
                        // thrown. A missing onboarding asset therefore yields the unavailable
                        // response rather than an exception from this callback.
                        Object opened;
                        try {
                            if (name.equals("regular.ttf")) {
                                opened = introController.getResources().openRawResource(R.font.vazirmatn_regular);
                            } else if (name.equals("bold.ttf")) {
                                opened = introController.getResources().openRawResource(R.font.vazirmatn_bold);
                            } else {
                                // Every non-font name, including the allowed images, is read from
                                // the onboarding asset folder under the same name.
                                opened = introController.getContext().getAssets().open("onboarding/".concat(name));
                            }
                        } catch (Throwable e) {
                            opened = new FailureResult(e);
                        }
                        // A wrapped error becomes null here, and null selects the unavailable
                        // response.
                        InputStream inputStream = (InputStream) (opened instanceof FailureResult ? null : opened);
                        if (inputStream == null) {
                            result = IntroController.unavailableResponse();
                        } else {
                            // The charset rule matches the offline files: text and JavaScript get
                            // UTF-8, while image/webp and font/ttf get none.
                            String encoding = mimeType.startsWith("text/") || StringExtensionsKt.contains(mimeType, "javascript") ? "UTF-8" : null;
                            HttpHeader[] headers = {new HttpHeader("Cache-Control", "no-store"),
                                    new HttpHeader("X-Content-Type-Options", "nosniff")};
                            int capacity = MapUtils.mapCapacity(2);
                            LinkedHashMap<String, String> map = new LinkedHashMap<>(capacity);
                            MapUtils.putAll(map, headers);
                            result = new WebResourceResponse(mimeType, encoding, 200, "OK", map, inputStream);
                        }
                    } else {
                        result = IntroController.unavailableResponse();
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true when this client has handled or refused the navigation, and false when the
     * WebView should load it itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // z starts as true, so the early returns below cancel the navigation unless z is changed
        // first.
        boolean z = true;
        switch (this.mode) {
            case 0: {
                MainActivity activity = (MainActivity) this.host;
                WebView current = activity.webView;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                // Navigations in any WebView other than the activity's current one skip all checks
                // and are cancelled, because z is still true at the final return.
                if (webView == current) {
                    String string = webResourceRequest.getUrl().toString();
                    Uri url = webResourceRequest.getUrl();
                    // On the asset host, every main-frame navigation is cancelled. A main-frame
                    // request for exactly the retry URL first asks the activity to reconnect, so
                    // the retry link works as a command rather than a page load.
                    if (DomainMatcher.matches(url.getHost(), "appassets.androidplatform.net")) {
                        if (webResourceRequest.isForMainFrame() && string.equals("https://appassets.androidplatform.net/offline/retry")) {
                            activity.reconnectIfOnline();
                        }
                        if (webResourceRequest.isForMainFrame()) {
                            return z;
                        }
                        // A subframe on the asset host is allowed only when it is exactly the
                        // offline dino page and the current page is an offline page. It then falls
                        // through to the false result below; every other subframe on that host is
                        // cancelled.
                        Uri url2 = webResourceRequest.getUrl();
                        if (!Strings.areEqual(url2.toString(), "https://appassets.androidplatform.net/offline/dino.html")
                                || !WebUtils.isOfflineUrl(webView.getUrl())) {
                            return z;
                        }
                    } else {
                        // While offline mode is on, every navigation away from the asset host is
                        // cancelled.
                        if (activity.offlineMode) {
                            return z;
                        }
                        // A main-frame navigation to one of the app's own https pages while the
                        // device is offline becomes the offline page. The target is remembered as
                        // homeUrl, and it is handed to the offline page only when WebUtils accepts
                        // it as an offline target.
                        if (webResourceRequest.isForMainFrame() && !activity.isOnline()) {
                            // Only pages on the app's own https hosts count as app pages
                            String allowedUrl;
                            Uri pageUri;
                            if (!StringExtensionsKt.isBlank(string) && Strings.areEqual((pageUri = UriUtil.parse(string)).getScheme(), "https")
                                    && DomainMatcher.matches(pageUri.getHost(), AllowedHosts.HOSTS) && pageUri.getPort() == -1
                                    && pageUri.getUserInfo() == null) {
                                allowedUrl = pageUri.toString();
                            } else {
                                allowedUrl = null;
                            }
                            if (allowedUrl != null) {
                                activity.homeUrl = string;
                                activity.offlineFallback = true;
                                activity.showOfflinePage(WebUtils.isPublicUrl(string) ? string : null);
                                return z;
                            }
                        }
                        // The check below sends two kinds of request into the handling block: any
                        // non-web scheme, and any main-frame web navigation unless a redirect
                        // chain is running without a user gesture. A web subframe, or a
                        // gestureless main-frame hop while redirecting, skips the block and loads
                        // in place.
                        Collection webSchemes = CollectionUtils.listOf(new String[]{"https", "http"});
                        String scheme = webResourceRequest.getUrl().getScheme();
                        String lowerScheme;
                        // Lower-casing with Locale.ROOT makes schemes such as HTTPS compare equal
                        // whatever the device locale is.
                        if (scheme != null) {
                            lowerScheme = scheme.toLowerCase(Locale.ROOT);
                        } else {
                            lowerScheme = null;
                        }
                        if (!webSchemes.contains(lowerScheme)
                                || webResourceRequest.isForMainFrame() && (!activity.redirecting || webResourceRequest.hasGesture())) {
                            Activity hostActivity = activity;
                            Object parsed;
                            // A parse failure is wrapped so that the next line turns it into null,
                            // and a null URI cancels the navigation.
                            try {
                                parsed = Uri.parse(string);
                            } catch (Throwable e) {
                                parsed = new FailureResult(e);
                            }
                            Uri uri = (Uri) (parsed instanceof FailureResult ? null : parsed);
                            if (uri != null) {
                                String uriScheme = uri.getScheme();
                                // A URI with no scheme is left for the WebView to load.
                                if (uriScheme != null) {
                                    Locale locale = Locale.ROOT;
                                    String lowerCase = uriScheme.toLowerCase(locale);
                                    // Non-web schemes are always cancelled in the WebView. Only
                                    // tel, sms, mailto and market are passed to another app
                                    // through a browsable VIEW intent, and a failure to start that
                                    // app is ignored. Every other non-web scheme is simply
                                    // dropped.
                                    if (!lowerCase.equals("https") && !lowerCase.equals("http")) {
                                        if (CollectionUtils.listOf(new String[]{"tel", "sms", "mailto", "market"}).contains(lowerCase)) {
                                            try {
                                                hostActivity.startActivity(new Intent("android.intent.action.VIEW", uri)
                                                        .addCategory("android.intent.category.BROWSABLE"));
                                            } catch (Throwable e) {
                                                // no app can handle the link
                                            }
                                        }
                                        z = true;
                                    } else {
                                        Collection httpSchemes = CollectionUtils.listOf(new String[]{"https", "http"});
                                        String scheme2 = uri.getScheme();
                                        String lowerScheme2;
                                        if (scheme2 != null) {
                                            lowerScheme2 = scheme2.toLowerCase(locale);
                                        } else {
                                            lowerScheme2 = null;
                                        }
                                        // A web URL with a non-blank host outside the app's hosts
                                        // is opened outside the app and cancelled here. The app's
                                        // own hosts and URLs with a blank or missing host stay in
                                        // the WebView.
                                        if (httpSchemes.contains(lowerScheme2)) {
                                            String host = uri.getHost();
                                            if (host != null && !StringExtensionsKt.isBlank(host) && !DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS)) {
                                                ExternalLinkOpener.open(hostActivity, uri);
                                                z = true;
                                            } else {
                                                z = false;
                                            }
                                        } else {
                                            z = false;
                                        }
                                    }
                                } else {
                                    z = false;
                                }
                            } else {
                                z = true;
                            }
                            // When the WebView will load the page itself and the request is a
                            // user-tapped, non-redirect main-frame GET, the navigation overlay may
                            // be scheduled for the target.
                            if (!z && webResourceRequest.isForMainFrame() && webResourceRequest.hasGesture() && !webResourceRequest.isRedirect()
                                    && Strings.areEqual(webResourceRequest.getMethod(), "GET")) {
                                NavigationOverlay navigationOverlay = activity.navigationLoading;
                                if (navigationOverlay == null) {
                                    Strings.throwUninitializedProperty("navigationLoading");
                                    throw null;
                                }
                                String url3 = webView.getUrl();
                                String strSanitizeUrl = NavigationOverlay.sanitizeUrl(string);
                                // Scheduling needs four things: the URL must sanitize to non-null,
                                // the overlay must be enabled, the target must differ from the
                                // page now showing, and no show may be pending unless the last one
                                // errored.
                                if (strSanitizeUrl != null && !navigationOverlay.disabled && !NavigationOverlay.isSameUrl(url3, strSanitizeUrl)
                                        && (!navigationOverlay.showScheduled || navigationOverlay.errored)) {
                                    // An errored overlay is hidden first, so the new navigation
                                    // does not inherit its error view.
                                    if (navigationOverlay.errored) {
                                        navigationOverlay.hideView(false, true);
                                    }
                                    // loaded is reset only when the target changes, so a second
                                    // tap on the same target keeps the overlay's progress.
                                    if (!Strings.areEqual(navigationOverlay.pendingTitle, strSanitizeUrl)) {
                                        navigationOverlay.loaded = false;
                                    }
                                    navigationOverlay.pendingTitle = strSanitizeUrl;
                                    String str = navigationOverlay.pendingUrl;
                                    Handler handler = navigationOverlay.handler;
                                    NavigationTimeout navigationTimeout = navigationOverlay.resetTask;
                                    // The pending timeout is removed before deciding, so at most
                                    // one delayed show is queued at any time.
                                    handler.removeCallbacks(navigationTimeout);
                                    // If the pending URL already equals the new target, the
                                    // overlay shows at once. Otherwise the timeout task is posted
                                    // to run after 1000 ms.
                                    if (str != null && str.equals(navigationOverlay.pendingTitle)) {
                                        navigationOverlay.updateState(str);
                                    } else {
                                        handler.postDelayed(navigationTimeout, 1000L);
                                    }
                                }
                            }
                            return z;
                        }
                    }
                    z = false;
                }
                return z;
            }
            // Main-frame URLs under the intro action path are always cancelled. Their last path
            // segment, or the empty string when there is none, is passed to showError only while
            // the intro page itself is showing.
            default: {
                IntroController introController = (IntroController) this.host;
                if (webResourceRequest.isForMainFrame()) {
                    String string = webResourceRequest.getUrl().toString();
                    if (string.startsWith("https://intro.monox.invalid/intro/action/")) {
                        if (IntroUrls.isIntroUrl(introController.webView.getUrl())) {
                            String lastPathSegment = webResourceRequest.getUrl().getLastPathSegment();
                            introController.showError(lastPathSegment == null ? "" : lastPathSegment);
                        }
                        return z;
                    }
                }
                // Every other URL is cancelled unless it is an intro URL, which keeps the intro
                // WebView from leaving its own pages.
                z = !IntroUrls.isIntroUrl(webResourceRequest.getUrl().toString());
                return z;
            }
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        switch (this.mode) {
            case 0: {
                // The first message is the don't-resend reply, so sending it refuses to repost the
                // form. On the main WebView the loading UI is then cleared and a short toast
                // (duration 0 is Toast.LENGTH_SHORT) tells the user the form was not sent.
                message.sendToTarget();
                MainActivity activity = (MainActivity) this.host;
                WebView current = activity.webView;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                if (webView == current) {
                    activity.beginOnlineLoad();
                    activity.stopRefreshing();
                    activity.loadPending = false;
                    NavigationOverlay navigationOverlay = activity.navigationLoading;
                    if (navigationOverlay == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    navigationOverlay.hide();
                    PageLoader pageLoader = activity.pageLoading;
                    if (pageLoader == null) {
                        Strings.throwUninitializedProperty("pageLoading");
                        throw null;
                    }
                    pageLoader.finish();
                    SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
                    if (swipeRefreshLayout == null) {
                        Strings.throwUninitializedProperty("refreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, R.string.monox_form_not_resent, 0).show();
                }
                return;
            }
            default:
                super.onFormResubmission(webView, message, message2);
                return;
        }
    }

    /**
     * Runs when the new page is about to draw. Page progress finishes and the overlay bridge is
     * injected, but only for the current WebView, only when the callback URL is its current URL,
     * and only with no network error or offline state. Commits from superseded loads are therefore
     * ignored.
     */
    @Override
    public void onPageCommitVisible(WebView webView, String str) {
        switch (this.mode) {
            case 0: {
                super.onPageCommitVisible(webView, str);
                MainActivity activity = (MainActivity) this.host;
                WebView current = activity.webView;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                if (webView == current && Strings.areEqual(webView.getUrl(), str) && !activity.networkError && !activity.offline) {
                    PageLoader pageLoader = activity.pageLoading;
                    if (pageLoader == null) {
                        Strings.throwUninitializedProperty("pageLoading");
                        throw null;
                    }
                    pageLoader.finish();
                    NavigationOverlay navigationOverlay = activity.navigationLoading;
                    if (navigationOverlay == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    navigationOverlay.injectBridgeIfTrusted(webView);
                    NavigationOverlay navigationOverlay2 = activity.navigationLoading;
                    if (navigationOverlay2 == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    // The overlay hides only for the load it was tracking, meaning the committed
                    // URL matches either its current URL or its pending target.
                    if (navigationOverlay2.loaded && str != null && (str.equals(navigationOverlay2.currentUrl) || str.equals(navigationOverlay2.pendingTitle))) {
                        navigationOverlay2.hideView(true, true);
                    }
                }
                return;
            }
            default:
                super.onPageCommitVisible(webView, str);
                return;
        }
    }

    /**
     * On a finish for the main WebView, pending flags are cleared first. Then either the offline
     * UI is set up for the offline page, or, for an online page, the post-load scripts and state
     * updates run. Reading the refresh asset can throw, and that exception leaves through
     * sneakyThrow.
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        try {
            switch (this.mode) {
                case 0: {
                    super.onPageFinished(webView, str);
                    MainActivity activity = (MainActivity) this.host;
                    WebView current = activity.webView;
                    if (current == null) {
                        Strings.throwUninitializedProperty("webView");
                        throw null;
                    }
                    // A finish whose URL is not the WebView's current URL comes from a superseded
                    // load and is ignored entirely.
                    if (webView == current && Strings.areEqual(webView.getUrl(), str)) {
                        activity.loadPending = false;
                        // A reconnect ends on the first matching finish, which puts the cache mode
                        // back to the platform default (-1, LOAD_DEFAULT).
                        if (activity.reconnecting) {
                            activity.reconnecting = false;
                            WebView reconnected = activity.webView;
                            if (reconnected == null) {
                                Strings.throwUninitializedProperty("webView");
                                throw null;
                            }
                            reconnected.getSettings().setCacheMode(-1);
                        }
                        if (Strings.areEqual(webView.getUrl(), str)) {
                            PageLoader pageLoader = activity.pageLoading;
                            if (pageLoader == null) {
                                Strings.throwUninitializedProperty("pageLoading");
                                throw null;
                            }
                            pageLoader.finish();
                            SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
                            if (swipeRefreshLayout == null) {
                                Strings.throwUninitializedProperty("refreshLayout");
                                throw null;
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // On the offline page the drawer is enabled only while no intro view is
                        // shown, and syncOfflinePause is called with false. None of the online
                        // steps below run.
                        if (WebUtils.isOfflineUrl(str)) {
                            DrawerMenu drawerMenu = activity.nativeShell;
                            if (drawerMenu == null) {
                                Strings.throwUninitializedProperty("nativeShell");
                                throw null;
                            }
                            drawerMenu.setDrawerEnabled(activity.introView == null);
                            activity.syncOfflinePause(false);
                        } else if (!activity.offline && !activity.networkError) {
                            activity.applySystemBars();
                            PendingHistory pendingHistory = activity.navigationHistory;
                            // A requested history clear runs once, after the next page finishes,
                            // and the flag is reset so later loads keep their history.
                            if (pendingHistory.clearHistory) {
                                webView.clearHistory();
                                pendingHistory.clearHistory = false;
                            }
                            // pending is one-shot: every online finish clears it. Only when the
                            // finished URL equals the stored header value is a follow-up action
                            // posted to the WebView's message queue.
                            ValuePair httpHeader = pendingHistory.current;
                            if (httpHeader != null) {
                                if (!Strings.areEqual(str, httpHeader.first)) {
                                    pendingHistory.current = null;
                                } else {
                                    pendingHistory.current = null;
                                    webView.post(new ViewPostAction(webView, httpHeader, (byte) 6));
                                }
                            }
                            DocumentExporter documentExporter = activity.documentBridge;
                            if (documentExporter == null) {
                                Strings.throwUninitializedProperty("generatedDownloads");
                                throw null;
                            }
                            WebView exporterWebView = documentExporter.webView;
                            // The document script is injected only while the exporter's listener
                            // is on and the exporter's own WebView is on one of the app's https
                            // pages.
                            if (documentExporter.listenerEnabled) {
                                String url = exporterWebView.getUrl();
                                // Only pages on the app's own https hosts count as app pages
                                Uri exporterUri;
                                String exporterAllowedUrl;
                                if (url != null && !StringExtensionsKt.isBlank(url) && Strings.areEqual((exporterUri = UriUtil.parse(url)).getScheme(), "https")
                                        && DomainMatcher.matches(exporterUri.getHost(), AllowedHosts.HOSTS) && exporterUri.getPort() == -1
                                        && exporterUri.getUserInfo() == null) {
                                    exporterAllowedUrl = exporterUri.toString();
                                } else {
                                    exporterAllowedUrl = null;
                                }
                                if (exporterAllowedUrl != null) {
                                    exporterWebView.evaluateJavascript(documentExporter.documentScript, null);
                                }
                            }
                            NavigationOverlay navigationOverlay3 = activity.navigationLoading;
                            if (navigationOverlay3 == null) {
                                Strings.throwUninitializedProperty("navigationLoading");
                                throw null;
                            }
                            navigationOverlay3.injectBridgeIfTrusted(webView);
                            NavigationOverlay navigationOverlay4 = activity.navigationLoading;
                            if (navigationOverlay4 == null) {
                                Strings.throwUninitializedProperty("navigationLoading");
                                throw null;
                            }
                            // Posted only for the load the overlay is tracking and only while the
                            // overlay is enabled. The overlay's current hideGeneration is passed
                            // both as the request id and to the callback.
                            if (navigationOverlay4.loaded && str != null && (str.equals(navigationOverlay4.currentUrl) || str.equals(navigationOverlay4.pendingTitle))
                                    && !navigationOverlay4.disabled) {
                                long j = navigationOverlay4.hideGeneration;
                                webView.postVisualStateCallback(j, new VisualStateCallback(navigationOverlay4, j, webView, str));
                            }
                            Uri fontUri;
                            String fontAllowedUrl;
                            // Each injected script is gated by the same app-page test: https, an
                            // allowed host, default port and no user info. The font, notification
                            // and scheme scripts test the finished URL, while the refresh script
                            // tests the WebView's current URL.
                            if (str != null && !StringExtensionsKt.isBlank(str) && Strings.areEqual((fontUri = UriUtil.parse(str)).getScheme(), "https")
                                    && DomainMatcher.matches(fontUri.getHost(), AllowedHosts.HOSTS) && fontUri.getPort() == -1
                                    && fontUri.getUserInfo() == null) {
                                fontAllowedUrl = fontUri.toString();
                            } else {
                                fontAllowedUrl = null;
                            }
                            if (fontAllowedUrl != null) {
                                webView.evaluateJavascript(ScriptResources.FONT_SCRIPT, null);
                            }
                            String pageUrl = webView.getUrl();
                            Uri refreshUri;
                            String refreshAllowedUrl;
                            if (pageUrl != null && !StringExtensionsKt.isBlank(pageUrl) && Strings.areEqual((refreshUri = UriUtil.parse(pageUrl)).getScheme(), "https")
                                    && DomainMatcher.matches(refreshUri.getHost(), AllowedHosts.HOSTS) && refreshUri.getPort() == -1
                                    && refreshUri.getUserInfo() == null) {
                                refreshAllowedUrl = refreshUri.toString();
                            } else {
                                refreshAllowedUrl = null;
                            }
                            if (refreshAllowedUrl != null) {
                                // The refresh script is read from assets again on every qualifying
                                // finish. If the read fails, the reader is closed through
                                // closeFinally with that error before it propagates; if it
                                // succeeds, the reader is closed before the script runs.
                                InputStream stream = webView.getContext().getAssets().open("monox-refresh.js");
                                Charset charset = Encodings.UTF_8;
                                InputStreamReader reader = new InputStreamReader(stream, charset);
                                BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                                String script;
                                try {
                                    script = Strings.readText(bufferedReader);
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        RuntimeUtil.closeFinally(bufferedReader, e);
                                    }
                                }
                                bufferedReader.close();
                                webView.evaluateJavascript(script, null);
                            }
                            activity.studioPending = false;
                            if (str != null) {
                                String notificationAllowedUrl;
                                Uri notificationUri;
                                if (!StringExtensionsKt.isBlank(str) && Strings.areEqual((notificationUri = UriUtil.parse(str)).getScheme(), "https")
                                        && DomainMatcher.matches(notificationUri.getHost(), AllowedHosts.HOSTS) && notificationUri.getPort() == -1
                                        && notificationUri.getUserInfo() == null) {
                                    notificationAllowedUrl = notificationUri.toString();
                                } else {
                                    notificationAllowedUrl = null;
                                }
                                // The notification script is injected here only when the
                                // WEB_MESSAGE_LISTENER flag is on and DOCUMENT_START_SCRIPT is
                                // off.
                                if (notificationAllowedUrl != null && FeatureFlags.isEnabled("WEB_MESSAGE_LISTENER") && !FeatureFlags.isEnabled("DOCUMENT_START_SCRIPT")) {
                                    webView.evaluateJavascript(WebNotificationScript.buildScript(webView), null);
                                }
                            }
                            activity.notifyPermissionChanged();
                            Uri schemesUri;
                            String schemesAllowedUrl;
                            if (str != null && !StringExtensionsKt.isBlank(str) && Strings.areEqual((schemesUri = UriUtil.parse(str)).getScheme(), "https")
                                    && DomainMatcher.matches(schemesUri.getHost(), AllowedHosts.HOSTS) && schemesUri.getPort() == -1
                                    && schemesUri.getUserInfo() == null) {
                                schemesAllowedUrl = schemesUri.toString();
                            } else {
                                schemesAllowedUrl = null;
                            }
                            if (schemesAllowedUrl != null) {
                                webView.evaluateJavascript(ExternalSchemes.SCRIPT, null);
                            }
                            activity.maybePromptNotifications();
                        }
                    }
                    return;
                }
                default:
                    super.onPageFinished(webView, str);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * For the main WebView, each load start cancels refresh and any running export, updates the
     * navigation overlay for the new URL, and then does one of two things. It either swaps to the
     * offline page, or it updates the shell flags, resets the error panel and restarts the
     * progress bar.
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.mode) {
            case 0: {
                super.onPageStarted(webView, str, bitmap);
                MainActivity activity = (MainActivity) this.host;
                WebView current = activity.webView;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                if (webView == current) {
                    activity.lastRefreshId += 1L;
                    activity.stopRefreshing();
                    DocumentExporter documentExporter = activity.documentBridge;
                    if (documentExporter == null) {
                        Strings.throwUninitializedProperty("generatedDownloads");
                        throw null;
                    }
                    documentExporter.cancelExport(true);
                    NavigationOverlay navigationOverlay = activity.navigationLoading;
                    if (navigationOverlay == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    // z records whether the overlay is tracking this load, and later decides
                    // whether the progress bar is visible. It is true only when a show was already
                    // scheduled, in which case the started URL becomes currentUrl and loaded is
                    // set.
                    String sanitizeUrl = NavigationOverlay.sanitizeUrl(str);
                    boolean z;
                    if (sanitizeUrl == null) {
                        navigationOverlay.hide();
                        z = false;
                    } else if (!navigationOverlay.disabled) {
                        if (navigationOverlay.showScheduled) {
                            navigationOverlay.currentUrl = sanitizeUrl;
                            navigationOverlay.loaded = true;
                            z = true;
                        } else {
                            // With no show scheduled, loaded becomes true only when this URL is
                            // the pending target. Any other URL clears the pending state.
                            if (!(navigationOverlay.loaded = sanitizeUrl.equals(navigationOverlay.pendingTitle))) {
                                navigationOverlay.clearPending();
                            }
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    // A URL that validateHttpsUrl accepts, started while the device is offline, is
                    // stopped and replaced by the offline page for the last home URL. None of the
                    // flag updates below run in that case.
                    if (PromoNotifier.validateHttpsUrl(str) != null && !activity.isOnline()) {
                        webView.stopLoading();
                        activity.offlineFallback = true;
                        activity.showOfflinePage(activity.homeUrl);
                    } else {
                        // loadPending is set for every page except the offline page, which is
                        // local and needs no pending tracking.
                        activity.loadPending = !WebUtils.isOfflineUrl(str);
                        DrawerMenu drawerMenu = activity.nativeShell;
                        if (drawerMenu == null) {
                            Strings.throwUninitializedProperty("nativeShell");
                            throw null;
                        }
                        // The drawer is enabled only with no intro view, and only on an accepted
                        // https page or while offline.
                        drawerMenu.setDrawerEnabled(activity.introView == null && (PromoNotifier.validateHttpsUrl(str) != null || activity.offline));
                        // An accepted https URL clears the offline and redirect flags and becomes
                        // homeUrl. The offline page sets offline. A web URL to a non-blank foreign
                        // host sets redirecting, which lets shouldOverrideUrlLoading load later
                        // gestureless main-frame hops in place.
                        if (PromoNotifier.validateHttpsUrl(str) != null) {
                            activity.offlineMode = false;
                            activity.redirecting = false;
                            activity.homeUrl = str;
                            activity.offline = false;
                        } else if (WebUtils.isOfflineUrl(str)) {
                            activity.redirecting = false;
                            activity.offline = true;
                        } else if (str != null) {
                            Uri uri = Uri.parse(str);
                            Collection webSchemes = CollectionUtils.listOf(new String[]{"https", "http"});
                            String scheme = uri.getScheme();
                            String lowerScheme;
                            if (scheme != null) {
                                lowerScheme = scheme.toLowerCase(Locale.ROOT);
                            } else {
                                lowerScheme = null;
                            }
                            if (webSchemes.contains(lowerScheme)) {
                                String host = uri.getHost();
                                if (host != null && !StringExtensionsKt.isBlank(host) && !DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS)) {
                                    activity.redirecting = true;
                                }
                            }
                        }
                        // Every start clears the error flag and puts the generic load-failure
                        // texts back on the panel before hiding it, because a renderer loss may
                        // have replaced them with the renderer-stopped texts.
                        activity.networkError = false;
                        ((TextView) activity.findViewById(R.id.network_error_title)).setText(R.string.monox_load_failed);
                        ((TextView) activity.findViewById(R.id.network_error_detail)).setText(R.string.monox_load_failed_detail);
                        View view = activity.networkErrorPanel;
                        if (view == null) {
                            Strings.throwUninitializedProperty("networkErrorPanel");
                            throw null;
                        }
                        view.setVisibility(8);
                        PageLoader pageLoader = activity.pageLoading;
                        // On the offline page progress finishes at once. Otherwise, unless the
                        // loader is stopped, the bar restarts at 5 as a determinate bar, is
                        // visible only when z is true, and gets a 30000 ms timeout that replaces
                        // any earlier one.
                        if (activity.offline) {
                            if (pageLoader == null) {
                                Strings.throwUninitializedProperty("pageLoading");
                                throw null;
                            }
                            pageLoader.finish();
                        } else {
                            if (pageLoader == null) {
                                Strings.throwUninitializedProperty("pageLoading");
                                throw null;
                            }
                            LoadTimeout loadTimeout = pageLoader.timeoutTask;
                            Handler handler = pageLoader.handler;
                            ProgressBar progressBar = pageLoader.bar;
                            if (!pageLoader.released) {
                                pageLoader.active = true;
                                handler.removeCallbacks(loadTimeout);
                                progressBar.setIndeterminate(false);
                                progressBar.setProgress(5);
                                progressBar.setVisibility(z ? 0 : 8);
                                handler.postDelayed(loadTimeout, 30000L);
                            }
                        }
                    }
                }
                return;
            }
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame errors change state; subresource errors are ignored in both modes. In
        // intro mode a main-frame error shows the unavailable error.
        KeyEvent.Callback callback = this.host;
        switch (this.mode) {
            case 0: {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                MainActivity activity = (MainActivity) callback;
                WebView current = activity.webView;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                if (webView == current && webResourceRequest.isForMainFrame()) {
                    activity.beginOnlineLoad();
                    activity.stopRefreshing();
                    activity.loadPending = false;
                    activity.networkError = true;
                    NavigationOverlay navigationOverlay = activity.navigationLoading;
                    if (navigationOverlay == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    navigationOverlay.hide();
                    PageLoader pageLoader = activity.pageLoading;
                    if (pageLoader == null) {
                        Strings.throwUninitializedProperty("pageLoading");
                        throw null;
                    }
                    pageLoader.finish();
                    SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
                    if (swipeRefreshLayout == null) {
                        Strings.throwUninitializedProperty("refreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // The failing request's URL, not the page currently showing, decides whether
                    // the offline page replaces the error panel.
                    String string = webResourceRequest.getUrl().toString();
                    // Only pages on the app's own https hosts count as app pages
                    Uri pageUri;
                    String allowedUrl;
                    if (string != null && !StringExtensionsKt.isBlank(string) && Strings.areEqual((pageUri = UriUtil.parse(string)).getScheme(), "https")
                            && DomainMatcher.matches(pageUri.getHost(), AllowedHosts.HOSTS) && pageUri.getPort() == -1 && pageUri.getUserInfo() == null) {
                        allowedUrl = pageUri.toString();
                    } else {
                        allowedUrl = null;
                    }
                    // For one of the app's own https pages, an error while offline, or an error
                    // whose code is in the listed set, switches to the offline page and the panel
                    // stays hidden. Any other error, and any error on a foreign page, shows the
                    // network error panel.
                    if (allowedUrl != null) {
                        if (!activity.isOnline()) {
                            activity.offlineFallback = true;
                            activity.showOfflinePage(activity.homeUrl);
                            return;
                        }
                        int errorCode = webResourceError.getErrorCode();
                        if (CollectionUtils.listOf(new Integer[]{-6, -2, -8, -7}).contains(errorCode)) {
                            activity.offlineFallback = true;
                            activity.showOfflinePage(activity.homeUrl);
                            return;
                        }
                    }
                    View view = activity.networkErrorPanel;
                    if (view == null) {
                        Strings.throwUninitializedProperty("networkErrorPanel");
                        throw null;
                    }
                    view.setVisibility(0);
                }
                return;
            }
            default:
                if (webResourceRequest.isForMainFrame()) {
                    ((IntroController) callback).showError("unavailable");
                }
                return;
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.mode) {
            case 0: {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                MainActivity activity = (MainActivity) this.host;
                WebView current = activity.webView;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                // Only server errors (status 500 or above) on a main-frame request count as load
                // failures. For example, a 503 shows the error panel, while a 404 page stays on
                // screen as the server sent it.
                if (webView == current && webResourceRequest.isForMainFrame() && webResourceResponse.getStatusCode() >= 500) {
                    activity.beginOnlineLoad();
                    activity.stopRefreshing();
                    activity.loadPending = false;
                    activity.networkError = true;
                    View view = activity.networkErrorPanel;
                    if (view == null) {
                        Strings.throwUninitializedProperty("networkErrorPanel");
                        throw null;
                    }
                    view.setVisibility(0);
                    NavigationOverlay navigationOverlay = activity.navigationLoading;
                    if (navigationOverlay == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    navigationOverlay.hide();
                    PageLoader pageLoader = activity.pageLoading;
                    if (pageLoader == null) {
                        Strings.throwUninitializedProperty("pageLoading");
                        throw null;
                    }
                    pageLoader.finish();
                    SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
                    if (swipeRefreshLayout == null) {
                        Strings.throwUninitializedProperty("refreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    /**
     * In mode 0 this always returns true, telling the WebView that the app handled the renderer
     * loss; returning false would let the platform kill the app process. The dead WebView is
     * always detached and destroyed, and it is rebuilt only when it is the current main WebView of
     * a live activity.
     */
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.mode) {
            case 0: {
                MainActivity activity = (MainActivity) this.host;
                // didCrash is read before the dead view is destroyed, and it later decides between
                // an automatic reload and the error panel.
                boolean didCrash = renderProcessGoneDetail.didCrash();
                WebView current = activity.webView;
                ViewGroup viewGroup = null;
                if (current == null) {
                    Strings.throwUninitializedProperty("webView");
                    throw null;
                }
                if (webView == current && !activity.destroyed && !activity.isDestroyed() && !activity.isFinishing()) {
                    // Captured now because redirecting is cleared below before the reload decision
                    // is made.
                    boolean wasRedirecting = activity.redirecting;
                    // The page to restore is the normalized homeUrl, with a fixed default URL when
                    // normalization returns null.
                    String restoreUrl = WebUtils.normalizeUrl(activity.homeUrl);
                    if (restoreUrl == null) {
                        restoreUrl = "https://shop.example/";
                    }
                    long jElapsedRealtime = SystemClock.elapsedRealtime();
                    // a second renderer loss within a minute shows the error panel instead of reloading
                    boolean recentlyRestarted = jElapsedRealtime - activity.lastAutoRefreshAt < 60000L;
                    // The timestamp is updated on every loss. For example, losses at 10000 ms and
                    // 50000 ms are 40000 ms apart, which is under 60000 ms, so the second loss
                    // shows the panel.
                    activity.lastAutoRefreshAt = jElapsedRealtime;
                    activity.beginOnlineLoad();
                    activity.stopRefreshing();
                    NavigationOverlay navigationOverlay = activity.navigationLoading;
                    if (navigationOverlay == null) {
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    navigationOverlay.hide();
                    FullscreenController fullscreenController = activity.fullscreen;
                    if (fullscreenController == null) {
                        Strings.throwUninitializedProperty("fullscreen");
                        throw null;
                    }
                    fullscreenController.exitFullscreen();
                    PageLoader pageLoader = activity.pageLoading;
                    if (pageLoader == null) {
                        Strings.throwUninitializedProperty("pageLoading");
                        throw null;
                    }
                    pageLoader.finish();
                    SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
                    if (swipeRefreshLayout == null) {
                        Strings.throwUninitializedProperty("refreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    DocumentExporter documentExporter = activity.documentBridge;
                    if (documentExporter == null) {
                        Strings.throwUninitializedProperty("generatedDownloads");
                        throw null;
                    }
                    // released makes this teardown happen once: the export is cancelled, the
                    // polling task is removed and the executor is shut down.
                    if (!documentExporter.destroyed) {
                        documentExporter.cancelExport(false);
                        documentExporter.handler.removeCallbacks(documentExporter.timeoutRunnable);
                        documentExporter.destroyed = true;
                        documentExporter.executor.shutdown();
                    }
                    try {
                        // A pending file chooser callback is given null so the page is not left
                        // waiting on a chooser bound to the dead view. The reference and any
                        // capture file are cleared afterwards.
                        ValueCallback valueCallback = activity.fileCallback;
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(null);
                        }
                    } catch (Throwable e) {
                        // the chooser callback may already be consumed
                    }
                    activity.fileCallback = null;
                    activity.clearCaptureFile(true);
                    // The dead view is detached before destroy so the layout no longer holds it.
                    ViewParent parent = webView.getParent();
                    ViewGroup parentGroup;
                    if (parent instanceof ViewGroup) {
                        parentGroup = (ViewGroup) parent;
                    } else {
                        parentGroup = null;
                    }
                    if (parentGroup != null) {
                        parentGroup.removeView(webView);
                    }
                    try {
                        webView.destroy();
                    } catch (Throwable e) {
                        // the dead WebView may fail to destroy
                    }
                    // The new WebView takes the old view id and fills the refresh layout (-1 is
                    // MATCH_PARENT for both width and height).
                    WebView webView2 = new WebView(activity);
                    webView2.setId(R.id.webview);
                    activity.webView = webView2;
                    SwipeRefreshLayout swipeRefreshLayout2 = activity.refreshLayout;
                    if (swipeRefreshLayout2 == null) {
                        Strings.throwUninitializedProperty("refreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout2.addView(webView2, new ViewGroup.LayoutParams(-1, -1));
                    // The shell flags are reset, and homeUrl and slowLoadUrl both become the
                    // restore URL, before configureWebView is called with activity.webView already
                    // pointing at the new view.
                    activity.redirecting = false;
                    activity.offline = false;
                    activity.loadPending = false;
                    activity.homeUrl = restoreUrl;
                    activity.slowLoadUrl = restoreUrl;
                    activity.configureWebView();
                    // Offline, the offline page is shown for the restore URL. Online, the page
                    // reloads automatically only if the loss was not a crash, was not within a
                    // minute of the previous loss, and did not happen during a redirect; otherwise
                    // the panel shows the renderer-stopped texts.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        if (!activity.isOnline()) {
                            activity.showOfflinePage(activity.homeUrl);
                        } else if (!didCrash && !recentlyRestarted && !wasRedirecting) {
                            activity.networkError = false;
                            View view = activity.networkErrorPanel;
                            if (view == null) {
                                Strings.throwUninitializedProperty("networkErrorPanel");
                                throw null;
                            }
                            view.setVisibility(8);
                            MainActivity.loadPage(activity, restoreUrl, false, 6);
                        } else {
                            activity.networkError = true;
                            ((TextView) activity.findViewById(R.id.network_error_title)).setText(R.string.monox_renderer_stopped);
                            ((TextView) activity.findViewById(R.id.network_error_detail)).setText(R.string.monox_renderer_stopped_detail);
                            View view = activity.networkErrorPanel;
                            if (view == null) {
                                Strings.throwUninitializedProperty("networkErrorPanel");
                                throw null;
                            }
                            view.setVisibility(0);
                        }
                    }
                } else {
                    // A loss in any other WebView, or while the activity is finishing or
                    // destroyed, only detaches and destroys that view. Nothing is rebuilt.
                    ViewParent parent = webView.getParent();
                    if (parent instanceof ViewGroup) {
                        viewGroup = (ViewGroup) parent;
                    }
                    if (viewGroup != null) {
                        viewGroup.removeView(webView);
                    }
                    try {
                        webView.destroy();
                    } catch (Throwable e) {
                        // the dead WebView may fail to destroy
                    }
                }
                return true;
            }
            default:
                // The intro WebView leaves renderer loss to the superclass.
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }

    // Rethrows checked exceptions from callbacks that cannot declare them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T does nothing at runtime, so the original throwable
        // propagates unchanged and unwrapped. The declared RuntimeException return type lets
        // callers write throw sneakyThrow(thrown), so the compiler sees the path end.
        throw (T) thrown;
    }
}
