/*
 * Tests the shell when the network is missing, slow or broken: the bundled offline page,
 * reconnecting, the error panel, renderer loss and form resubmission. ShellTestBase.setOnline sets
 * the network state. The tests call the activity's WebViewClient directly, building requests,
 * errors and renderer details with the small factories here. The request and client helpers are
 * package-level statics, which LinkTest and PageTest import.
 */
package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends ShellTestBase {
    /**
     * Builds a GET request with no headers, not redirected and made with a user gesture. Only the
     * URL and the main-frame flag vary.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Returns the WebViewClient last installed on this WebView, as recorded by its shadow.
     */
    static WebViewClient client(WebView view) {
        return shadowOf(view).getWebViewClient();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutNetworkTheOfflinePageIsServedFromAssets() throws IOException {
        introCompleted();
        setOnline(false);
        MainActivity activity = launch();
        // When offline at launch, the activity loads the offline page from the appassets host
        // instead of the shop.
        assertEquals("https://appassets.androidplatform.net/offline/", loaded(activity));
        WebViewClient client = client(activity.webView);
        // The client serves /offline/ files from assets: the page as uncached HTML, the game with
        // a policy that forbids network connections and fonts as font/ttf. A path such as
        // secret.txt gets status 403.
        WebResourceResponse page = client.shouldInterceptRequest(activity.webView, request("https://appassets.androidplatform.net/offline/", true));
        assertEquals("text/html", page.getMimeType());
        assertEquals("no-store", page.getResponseHeaders().get("Cache-Control"));
        assertTrue(new String(page.getData().readAllBytes(), "UTF-8").contains("offline-shell.js"));
        WebResourceResponse game = client.shouldInterceptRequest(activity.webView, request("https://appassets.androidplatform.net/offline/dino.html", false));
        assertTrue(game.getResponseHeaders().get("Content-Security-Policy").contains("connect-src 'none'"));
        assertEquals("font/ttf", client.shouldInterceptRequest(activity.webView, request("https://appassets.androidplatform.net/offline/regular.ttf", false)).getMimeType());
        assertEquals(403, client.shouldInterceptRequest(activity.webView, request("https://appassets.androidplatform.net/offline/secret.txt", false)).getStatusCode());
    }

    @Test
    public void networkReturningReloadsThePageTheUserWasOn() {
        introCompleted();
        setOnline(false);
        // Opens a product page through a VIEW intent while offline, so the page to return to
        // differs from the start page.
        MainActivity activity = launch(view("https://shop.example/product/9"));
        assertEquals("https://appassets.androidplatform.net/offline/", loaded(activity));
        setOnline(true);
        activity.reconnectIfOnline();
        idle();
        // Once the network is back, the remembered product URL is loaded rather than the start
        // page.
        assertEquals("https://shop.example/product/9", loaded(activity));
    }

    @Test
    public void slowLoadShowsThePanelAndRetryLoadsAgain() {
        introCompleted();
        MainActivity activity = launch();
        // A page that starts but never finishes brings up the slow-load panel after 30 seconds.
        client(activity.webView).onPageStarted(activity.webView, "https://shop.example/", null);
        idleFor(30_000);
        assertEquals(View.VISIBLE, activity.networkErrorPanel.getVisibility());
        assertEquals(activity.getString(R.string.monox_load_slow), text(activity, R.id.network_error_title));
        // Loading about:blank changes the last loaded URL, so the check after the retry click
        // proves that retry loaded the shop again.
        activity.webView.loadUrl("about:blank");
        activity.findViewById(R.id.retry_button).performClick();
        idle();
        assertEquals(View.GONE, activity.networkErrorPanel.getVisibility());
        assertEquals("https://shop.example/", loaded(activity));
    }

    @Test
    public void mainFrameErrorsShowThePanelOrTheOfflinePage() {
        introCompleted();
        MainActivity activity = launch();
        // An error on a sub-resource is ignored, and networkError stays false.
        client(activity.webView).onReceivedError(activity.webView, request("https://shop.example/img.png", false), error(-11));
        assertFalse(activity.networkError);
        // The same error code on the main frame sets networkError and shows the panel with the
        // load-failed title.
        client(activity.webView).onReceivedError(activity.webView, request("https://shop.example/", true), error(-11));
        assertTrue(activity.networkError);
        assertEquals(View.VISIBLE, activity.networkErrorPanel.getVisibility());
        assertEquals(activity.getString(R.string.monox_load_failed), text(activity, R.id.network_error_title));
        // A host-lookup failure on the main frame switches to the offline page instead of the
        // panel.
        client(activity.webView).onReceivedError(activity.webView, request("https://shop.example/", true), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals("https://appassets.androidplatform.net/offline/", loaded(activity));
    }

    @Test
    public void rendererLossRecreatesTheWebView() {
        introCompleted();
        MainActivity activity = launch();
        WebView old = activity.webView;
        // Returning true tells the WebView the app handled the loss. The activity then swaps in a
        // new WebView and reloads the shop.
        assertTrue(client(old).onRenderProcessGone(old, gone(false)));
        idle();
        assertNotSame(old, activity.webView);
        assertEquals("https://shop.example/", loaded(activity));
        // A second loss within a minute shows the panel instead of reloading again.
        WebView second = activity.webView;
        assertTrue(client(second).onRenderProcessGone(second, gone(false)));
        // After the second loss nothing has been loaded in the current WebView, and the panel
        // shows the renderer-stopped title.
        assertNull(loaded(activity));
        assertEquals(View.VISIBLE, activity.networkErrorPanel.getVisibility());
        assertEquals(activity.getString(R.string.monox_renderer_stopped), text(activity, R.id.network_error_title));
    }

    /**
     * Builds an error with the given code. The description is fixed, and no test here checks it.
     */
    static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    /**
     * Builds renderer-gone details with an exit priority of 0. Every test here passes crashed as
     * false.
     */
    static RenderProcessGoneDetail gone(boolean crashed) {
        return new RenderProcessGoneDetail() {
            public boolean didCrash() { return crashed; }
            public int rendererPriorityAtExit() { return 0; }
        };
    }

    @Test
    public void formResubmissionIsRefusedWithANotice() {
        introCompleted();
        MainActivity activity = launch();
        // Both messages need a real target handler, but the test checks only the toast.
        Handler handler = new Handler(Looper.getMainLooper());
        Message dontResend = handler.obtainMessage(1);
        client(activity.webView).onFormResubmission(activity.webView, dontResend, handler.obtainMessage(2));
        assertEquals(activity.getString(R.string.monox_form_not_resent), ShadowToast.getTextOfLatestToast());
    }
}
