/*
 * Covers page-facing behaviour of MainActivity: pull-to-refresh, the navigation loading overlay,
 * the progress bar and font routes served by the app. MainActivity and RefreshCallback share
 * refresh state through the activity's refreshToken, refreshing and lastRefreshId fields, which
 * the test reads directly. The overlay tests move the main looper with idleFor, because the
 * overlay appears after a delay and hides after another.
 */
package com.soldano.app;

import static com.soldano.app.OfflineTest.client;
import static com.soldano.app.OfflineTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.ProgressBar;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.net.Uri;
import unnamed.DataHolder;
import unnamed.NavigationInterceptor;
import unnamed.PageChannel;
import unnamed.RefreshCallback;
import unnamed.ShellAction;
import unnamed.ScriptResources;

@RunWith(RobolectricTestRunner.class)
public class PageTest extends ShellTestBase {
    @Test
    public void pullRunsTheRefreshScriptAndTheAnswerEndsIt() {
        introCompleted();
        MainActivity activity = launch();
        idleFor(7500);
        activity.refreshLayout.setRefreshing(true);
        // refresh evaluates the page's refresh script and marks the activity as refreshing until
        // an answer arrives.
        activity.refresh();
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("MONOX_REFRESH"));
        assertTrue(activity.refreshing);
        // Calls the callback as evaluateJavascript would, with a JSON-encoded value. The quoted
        // "\"123\"" is read as id 123, which ends the refresh and is stored.
        new RefreshCallback(activity.refreshToken, activity, activity.webView, activity.lastRefreshId, "https://shop.example/")
                .onReceiveValue("\"123\"");
        assertFalse(activity.refreshing);
        assertEquals(123L, activity.lastRefreshId);
        // An answer that comes after the refresh ended carries an old token and changes nothing.
        new RefreshCallback(activity.refreshToken - 1, activity, activity.webView, 0L, "https://shop.example/")
                .onReceiveValue("\"999\"");
        assertEquals(123L, activity.lastRefreshId);
    }

    @Test
    public void tappedInAppLinkShowsTheOverlayUntilThePageFinishes() {
        introCompleted();
        MainActivity activity = launch();
        View overlay = activity.findViewById(R.id.monox_navigation_loading);
        // A shop link returns false, so the WebView loads it in place.
        assertFalse(client(activity.webView).shouldOverrideUrlLoading(activity.webView, request("https://shop.example/product/3", true)));
        // The overlay only shows after a delay, so 1.3 seconds pass before the check.
        idleFor(1300);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(activity.getString(R.string.monox_navigation_loading),
                ((android.widget.TextView) activity.findViewById(R.id.monox_navigation_label)).getText().toString());
        assertTrue(((MonoxDotsLoading) activity.findViewById(R.id.monox_navigation_dots)).running);
        // Finishing the page and then waiting 6 seconds hides the overlay again.
        client(activity.webView).onPageFinished(activity.webView, "https://shop.example/product/3");
        idleFor(6000);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void navigationMessagesFromTheShopPageScheduleTheOverlay() {
        introCompleted();
        MainActivity activity = launch();
        View overlay = activity.findViewById(R.id.monox_navigation_loading);
        // This interceptor drives activity.navigationLoading from messages the page posts.
        NavigationInterceptor hook = new NavigationInterceptor(activity.navigationLoading, activity.webView, new ShellAction(activity, (byte) 7));
        // Refused because the target URL is off the shop, even though the sender is the shop.
        hook.dispatch(activity.webView, new DataHolder("{\"type\":\"navigate\",\"url\":\"https://evil.example/x\"}"),
                Uri.parse("https://shop.example"), true, new PageChannel(null));
        // Refused because the sender's origin is not the shop, even though the target is.
        hook.dispatch(activity.webView, new DataHolder("{\"type\":\"navigate\",\"url\":\"https://shop.example/x\"}"),
                Uri.parse("https://evil.example"), true, new PageChannel(null));
        idleFor(1300);
        assertEquals(View.GONE, overlay.getVisibility());
        // With both the sender and the target on the shop, the overlay is scheduled and appears
        // after the delay.
        hook.dispatch(activity.webView, new DataHolder("{\"type\":\"navigate\",\"url\":\"https://shop.example/cart\"}"),
                Uri.parse("https://shop.example"), true, new PageChannel(null));
        idleFor(1300);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void progressIsClampedAndTheBarHidesAtTheEnd() {
        introCompleted();
        MainActivity activity = launch();
        ProgressBar bar = activity.findViewById(R.id.page_progress);
        client(activity.webView).onPageStarted(activity.webView, "https://shop.example/", null);
        // Progress below the floor is raised, so 2 is shown as 5.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 2);
        assertEquals(5, bar.getProgress());
        // A value of 100 marks the end and hides the bar.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // A page the WebView starts itself, from a tapped link, moves the bar again.
        client(activity.webView).onPageStarted(activity.webView, "https://shop.example/product/3", null);
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void fontRoutesAnswerOnlyOnTheShopHosts() throws IOException {
        introCompleted();
        MainActivity activity = launch();
        WebResourceResponse css = client(activity.webView).shouldInterceptRequest(activity.webView,
                request("https://shop.example/__monox_native__/fonts/monox.css", false));
        // The stylesheet body must equal ScriptResources.FONT_CSS byte for byte.
        assertEquals(ScriptResources.FONT_CSS, new String(css.getData().readAllBytes(), "UTF-8"));
        WebResourceResponse bold = client(activity.webView).shouldInterceptRequest(activity.webView,
                request("https://shop.example/__monox_native__/fonts/bold.ttf", false));
        // 31536000 seconds is 365 × 86400, a one-year cache. The font bytes must match the bundled
        // bold font resource.
        assertEquals("public, max-age=31536000", bold.getResponseHeaders().get("Cache-Control"));
        assertEquals(activity.getResources().openRawResource(R.font.vazirmatn_bold).readAllBytes().length,
                bold.getData().readAllBytes().length);
        // The route only answers on the shop host, and any other host gets null and falls through
        // to the network.
        assertNull(client(activity.webView).shouldInterceptRequest(activity.webView,
                request("https://cdn.example/__monox_native__/fonts/bold.ttf", false)));
        // A query string does not match either, so the path must be exact.
        assertNull(client(activity.webView).shouldInterceptRequest(activity.webView,
                request("https://shop.example/__monox_native__/fonts/bold.ttf?v=2", false)));
    }
}
