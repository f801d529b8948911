/*
 * Robolectric tests of launch behaviour: the shop start page, the splash, deep-link filtering by
 * host, restoring saved navigation, the order in which back is handled, and the first-launch
 * intro.
 */
package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ShellTestBase {
    @Test
    public void launchLoadsTheShop() {
        introCompleted();
        assertEquals("https://shop.example/", loaded(launch()));
    }

    @Test
    public void splashPlaysTheCopiedVideoAndEndsOnItsTimeout() {
        introCompleted();
        MainActivity activity = launch();
        // The splash video is copied to the cache before it plays, so the file must be non-empty
        // right after launch.
        assertTrue(new File(activity.getCacheDir(), "monox_splash.mp4").length() > 0);
        assertFalse(activity.splashFinished);
        // The splash ends on its timeout; 7500 ms of idle time passes it.
        idleFor(7500);
        assertTrue(activity.splashFinished);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_overlay).getVisibility());
    }

    @Test
    public void deepLinksOnTheShopOpenAndOthersDoNot() {
        introCompleted();
        assertEquals("https://shop.example/product/7", loaded(launch(view("https://shop.example/product/7"))));
        // A link to another host falls back to the shop root.
        MainActivity activity = launch(view("https://evil.example/product/7"));
        assertEquals("https://shop.example/", loaded(activity));
        // A port on the shop host is also rejected, so the page stays at the root; the exact shop
        // origin is accepted.
        activity.onNewIntent(view("https://shop.example:8443/cart"));
        assertEquals("https://shop.example/", loaded(activity));
        activity.onNewIntent(view("https://shop.example/cart"));
        assertEquals("https://shop.example/cart", loaded(activity));
    }

    @Test
    public void savedHistoryComesBackWithClampedScroll() {
        introCompleted();
        Bundle saved = new Bundle();
        saved.putStringArrayList("monox.public.navigation",
                new ArrayList<>(Arrays.asList("https://shop.example/a", "https://evil.example/x", "https://shop.example/b")));
        // A scroll of 9,000,000 is clamped to 5,000,000.
        saved.putInt("monox.public.scroll", 9_000_000);
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(saved);
        MainActivity activity = controller.get();
        // The last restored entry becomes the page to open, and the earlier ones stay as back
        // history.
        assertEquals("https://shop.example/b", activity.homeUrl);
        assertEquals(Integer.valueOf(5_000_000), activity.navigationHistory.current.second);
        assertEquals(Arrays.asList("https://shop.example/a"), activity.navigationHistory.entries);
    }

    @Test
    public void backStepsThroughRestoredPagesThenFinishes() {
        introCompleted();
        Bundle saved = new Bundle();
        saved.putStringArrayList("monox.public.navigation", new ArrayList<>(Arrays.asList(
                "https://shop.example/a", "https://shop.example/b", "https://shop.example/c")));
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(saved);
        MainActivity activity = controller.get();
        for (String page : new String[] {"https://shop.example/b", "https://shop.example/a"}) {
            // The current page is pushed so the WebView holds one entry; back still steps through
            // the restored list rather than the WebView.
            shadowOf(activity.webView).pushEntryToHistory(loaded(activity));
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(page, loaded(activity));
            shadowOf(activity.webView).pushEntryToHistory(page);
            // A second pushed entry lets the WebView go back until the restored page finishes
            // loading.
            assertTrue(activity.webView.canGoBack());
            // The restored page's finish clears the WebView's history.
            OfflineTest.client(activity.webView).onPageFinished(activity.webView, page);
            assertFalse(activity.webView.canGoBack());
        }
        // Once both restored pages are used, the next back press finishes the activity.
        assertTrue(activity.navigationHistory.entries.isEmpty());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackThenFinishes() {
        introCompleted();
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.monox_drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        // The first back press only closes the open drawer.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        shadowOf(activity.webView).pushEntryToHistory("https://shop.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://shop.example/cart");
        // With two WebView entries, back calls goBack once and the activity stays open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The next back press finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheIntroAndMigrationsRunOnce() {
        MainActivity activity = launch();
        idleFor(7500);
        assertNotNull(activity.introView);
        // The catalogue migration flag is set on first launch.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("monox_ui_migrations", 0)
                .getBoolean("catalogue_removed", false));
        introCompleted();
        // Once the intro is recorded as completed, a new launch shows no intro.
        assertNull(launch().introView);
    }
}
