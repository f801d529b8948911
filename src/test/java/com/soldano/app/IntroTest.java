/*
 * Robolectric tests of the first-launch intro, a WebView page served from bundled assets on a
 * fixed host under /intro/. The page acts by navigating to /intro/action/<name> URLs, which the
 * client intercepts; tests call the client from OfflineTest directly. The intro's slide index is
 * also saved into the activity state and restored from it.
 */
package com.soldano.app;

import static com.soldano.app.OfflineTest.client;
import static com.soldano.app.OfflineTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.Gravity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.DataHolder;
import unnamed.IntroController;
import unnamed.WebEventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class IntroTest extends ShellTestBase {
    /**
     * No introCompleted here, so the intro appears once the 7500 ms splash timeout has passed.
     */
    private MainActivity firstLaunch() {
        MainActivity activity = launch();
        idleFor(7500);
        assertNotNull(activity.introView);
        return activity;
    }

    private static WebResourceResponse serve(WebView intro, String url) {
        return client(intro).shouldInterceptRequest(intro, request(url, false));
    }

    private static void action(MainActivity activity, String name) {
        WebView intro = activity.introView.webView;
        // The action URL must be taken over by the client rather than loaded; idle then runs the
        // work it posts.
        assertTrue(client(intro).shouldOverrideUrlLoading(intro, request("https://intro.monox.invalid/intro/action/" + name, true)));
        idle();
    }

    @Test
    public void introPagesAreServedFromTheBundledAssets() throws IOException {
        MainActivity activity = firstLaunch();
        WebView intro = activity.introView.webView;
        // The first slide is selected by the #0 fragment.
        assertEquals("https://intro.monox.invalid/intro/index.html#0", shadowOf(intro).getLastLoadedUrl());
        DrawerLayout drawer = activity.findViewById(R.id.monox_drawer_layout);
        // The drawer stays locked closed while the intro is shown.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        WebResourceResponse page = serve(intro, "https://intro.monox.invalid/intro/index.html");
        assertEquals("text/html", page.getMimeType());
        assertTrue(new String(page.getData().readAllBytes(), "UTF-8").contains("/intro/slides.js"));
        assertEquals("image/webp", serve(intro, "https://intro.monox.invalid/intro/studio.webp").getMimeType());
        assertEquals("font/ttf", serve(intro, "https://intro.monox.invalid/intro/bold.ttf").getMimeType());
        // Only listed asset names are served, so an unknown file name on the right host gets 404.
        assertEquals(404, serve(intro, "https://intro.monox.invalid/intro/other.webp").getStatusCode());
        // A request to any other host, or for the same path with a query string, is also answered
        // 404.
        assertEquals(404, serve(intro, "https://shop.example/intro/index.html").getStatusCode());
        assertEquals(404, serve(intro, "https://intro.monox.invalid/intro/index.html?x=1").getStatusCode());
    }

    @Test
    public void finishingCompletesTheIntroAndSkippingAnUnavailableOneDoesNot() {
        MainActivity activity = firstLaunch();
        // Leaving through "unavailable" removes the intro without marking it completed.
        action(activity, "unavailable");
        assertNull(activity.introView);
        assertFalse(activity.getSharedPreferences("monox_intro", 0).getBoolean("completed_v1", false));
        activity.nativeShell.showAbout();
        // Replaying from the About page sets introReplay, and then "done" records completion.
        DrawerTest.tap(activity.findViewById(R.id.monox_native_panel), activity.getString(R.string.monox_introduction));
        assertTrue(activity.introReplay);
        action(activity, "done");
        assertNull(activity.introView);
        assertTrue(activity.getSharedPreferences("monox_intro", 0).getBoolean("completed_v1", false));
    }

    @Test
    public void theShownSlideIsSavedAndRestored() {
        MainActivity activity = firstLaunch();
        IntroController intro = activity.introView;
        // Sends a page message as if from the intro origin; the dispatcher kind 4 is the one that
        // routes it to the intro.
        new WebEventDispatcher(intro, (byte) 4).dispatch(intro.webView, new DataHolder("{\"page\":2}"),
                android.net.Uri.parse("https://intro.monox.invalid"), true, null);
        idle();
        assertEquals(2, intro.getPage());
        Bundle saved = new Bundle();
        activity.onSaveInstanceState(saved);
        assertTrue(saved.getBoolean("monox_intro_visible"));
        assertEquals(2, saved.getInt("monox_intro_page"));
        // Recreating from the saved bundle shows the intro again at slide 2.
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(saved);
        idle();
        assertEquals(2, controller.get().introView.getPage());
    }

    @Test
    public void studioVisitWaitsForTheNetworkWhenOffline() {
        MainActivity activity = firstLaunch();
        setOnline(false);
        // Offline, the studio visit is held as pending and the offline page is shown.
        action(activity, "studio");
        assertTrue(activity.studioPending);
        assertEquals("https://appassets.androidplatform.net/offline/", loaded(activity));
        setOnline(true);
        // Coming back online alone is not enough; reconnectIfOnline loads the pending studio page.
        activity.reconnectIfOnline();
        assertEquals("https://shop.example/studio/", loaded(activity));
    }
}
