/*
 * Robolectric tests of the side drawer and the native panel pages it opens. A class-wide feed
 * server runs as a child process on a free local port and serves a JSON file that some tests
 * rewrite while they run. The view helpers collect TextViews depth-first, so a test can read what
 * a panel shows or tap a row by its label. openDrawer and waitForFeed take each activity through
 * the splash and the background feed work before the tests assert on the shell's state.
 */
package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.InboxManager;
import unnamed.InboxMessage;

/** The drawer and its pages, with the feed served by the stubs/ feed server. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends ShellTestBase {
    /**
     * Shared by every test in the class; started once before them and destroyed once after them.
     */
    private static Process feedServer;
    private static String feedOrigin;
    private static File data;

    @BeforeClass
    public static void startFeedServer() throws Exception {
        int port;
        // Port 0 makes the OS choose a free port, and the socket is closed before the server is
        // started so that the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The feed holds two campaigns, one linking to the shop host and one linking elsewhere,
        // plus a version entry with code 14 that the update test rewrites.
        data = File.createTempFile("feed", ".json");
        Files.writeString(data.toPath(), "{\"campaigns\":["
                + "{\"id\":7,\"title\":\"حراج\",\"body\":\"تخفیف ویژه\",\"url\":\"https://shop.example/sale\"},"
                + "{\"id\":8,\"title\":\"بی‌پیوند\",\"body\":\"پیوند بیرونی\",\"url\":\"https://evil.example/\"}],"
                + "\"version\":{\"version_code\":14,\"version_name\":\"1.5.0\",\"download_url\":\"https://shop.example/app.apk\"}}");
        // The server is launched in source-file mode with the port and the data file path as its
        // arguments; its stderr is merged into stdout.
        feedServer = new ProcessBuilder("java", "stubs/feed-server/FeedServer.java", String.valueOf(port), data.getPath())
                .redirectErrorStream(true).start();
        feedOrigin = "http://localhost:" + port;
        // Blocks until the server prints its first byte, so no test connects before the server is
        // listening.
        feedServer.getInputStream().read();
    }

    @AfterClass
    public static void stopFeedServer() {
        feedServer.destroy();
    }

    @After
    public void shopFeed() {
        // Runs after every test so that a feed origin set by one test cannot reach the next one.
        System.clearProperty("monox.feed.origin");
    }

    /**
     * Pre-order walk: a view that is itself a TextView comes before the TextViews of any children
     * it has.
     */
    static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    static String shown(View root) {
        StringBuilder text = new StringBuilder();
        // One line per TextView, so a contains check can match any single label on the page.
        for (TextView view : texts(root)) text.append(view.getText()).append('\n');
        return text.toString();
    }

    /**
     * Matches the first TextView whose text equals the label exactly, then climbs the parents
     * until it finds a view with a click listener, since a row's label is often not the clickable
     * view.
     */
    static void tap(View root, String label) {
        for (TextView view : texts(root)) {
            if (!view.getText().toString().equals(label)) continue;
            View target = view;
            while (!target.hasOnClickListeners()) target = (View) target.getParent();
            target.performClick();
            return;
        }
        // Reached only when no TextView carries the label.
        throw new AssertionError("no row " + label);
    }

    /**
     * Opens on a product URL so the share row is present; the 7500 ms idle lets the splash timeout
     * pass before the drawer is rebuilt and opened without animation.
     */
    private MainActivity openDrawer() {
        introCompleted();
        MainActivity activity = launch(view("https://shop.example/product/12"));
        idleFor(7500);
        activity.nativeShell.rebuildDrawer();
        activity.<DrawerLayout>findViewById(R.id.monox_drawer_layout).openDrawer(Gravity.LEFT, false);
        return activity;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, and returns once neither a refresh nor
     * an update check is running. On timeout it simply returns and leaves the caller's assertions
     * to fail.
     */
    private static void waitForFeed(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            idle();
            if (!activity.nativeShell.refreshing && !activity.nativeShell.updateChecking) return;
        }
    }

    /**
     * Checks that the share row exists on a product page, that sharing starts a chooser wrapping
     * the product URL as EXTRA_TEXT, and that the row is gone once the page moves to the cart.
     */
    @Test
    public void drawerListsItsRowsAndShareOnlyOnAProduct() {
        MainActivity activity = openDrawer();
        View drawer = activity.findViewById(R.id.monox_drawer);
        assertNotNull(drawer.findViewById(R.id.monox_drawer_share));
        assertNotNull(drawer.findViewById(R.id.monox_drawer_refresh));
        tap(drawer, activity.getString(R.string.monox_share_product));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is the chooser; the actual share intent is nested inside it as
        // EXTRA_INTENT.
        assertEquals("https://shop.example/product/12", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        activity.onNewIntent(view("https://shop.example/cart"));
        // The drawer is rebuilt by hand after the new intent, so the reused drawer view reflects
        // the cart page.
        activity.nativeShell.rebuildDrawer();
        assertNull(drawer.findViewById(R.id.monox_drawer_share));
    }

    @Test
    public void openMenuAccessibilityActionOpensTheDrawer() {
        introCompleted();
        MainActivity activity = launch(view("https://shop.example/"));
        idleFor(7500);
        DrawerLayout layout = activity.findViewById(R.id.monox_drawer_layout);
        AccessibilityNodeInfo info = layout.createAccessibilityNodeInfo();
        layout.onInitializeAccessibilityNodeInfo(info);
        // Stays -1 when no action carries the open-menu label, and performing action -1 is not
        // expected to return true.
        int id = -1;
        for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
            if (activity.getString(R.string.monox_open_menu).equals(String.valueOf(action.getLabel()))) id = action.getId();
        }
        assertTrue(layout.performAccessibilityAction(id, null));
        // Lets the drawer's open animation finish before the open state is checked.
        settle(layout);
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensShopLinks() {
        MainActivity activity = openDrawer();
        tap(activity.findViewById(R.id.monox_drawer), activity.getString(R.string.monox_about_support));
        View panel = activity.findViewById(R.id.monox_native_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The About page shows the installed version name, 1.4.7, through the formatted version
        // string.
        assertTrue(shown(panel).contains(activity.getString(R.string.monox_app_version, "1.4.7")));
        tap(panel, activity.getString(R.string.monox_privacy));
        assertEquals("https://shop.example/privacy/", loaded(activity));
        // Following a link from a panel both loads the page and hides the panel.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void appLinksPageShowsAStatusAndOpensTheSettings() {
        MainActivity activity = openDrawer();
        activity.nativeShell.showAppLinks();
        View panel = activity.findViewById(R.id.monox_native_panel);
        // In the test environment the app-links status reads as unknown.
        assertTrue(shown(panel).contains(activity.getString(R.string.monox_links_unknown)));
        tap(panel, activity.getString(R.string.monox_links_open_settings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, settings.getAction());
        // The settings intent targets this app's own package URI.
        assertEquals("package:com.soldano.app", settings.getDataString());
    }

    /**
     * Walks the update check through three outcomes by switching the feed origin and rewriting the
     * served version code, then checks the download button.
     */
    @Test
    public void updateCheckReadsTheFeedAndFailsSoftly() throws Exception {
        MainActivity activity = openDrawer();
        activity.nativeShell.showAbout();
        View panel = activity.findViewById(R.id.monox_native_panel);
        // Port 1 is used as an origin where no server answers, so the check must fail and show the
        // unavailable message.
        System.setProperty("monox.feed.origin", "http://localhost:1");
        tap(panel, activity.getString(R.string.monox_check_updates));
        waitForFeed(activity);
        assertTrue(shown(panel).contains(activity.getString(R.string.monox_update_unavailable)));
        System.setProperty("monox.feed.origin", feedOrigin);
        // The check compares the feed with the installed package's version code.
        long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        String feed = Files.readString(data.toPath());
        // Replaces the version_code value; for example, with installed code 20 the feed says 20,
        // and the check reports that the app is current.
        Files.writeString(data.toPath(), feed.replace("code\":14", "code\":" + installed));
        tap(panel, activity.getString(R.string.monox_check_updates));
        waitForFeed(activity);
        assertTrue(shown(panel).contains(activity.getString(R.string.monox_update_current)));
        // One above installed, for example 21 against 20, makes the check report an update named
        // by the feed's version_name, 1.5.0.
        Files.writeString(data.toPath(), feed.replace("code\":14", "code\":" + (installed + 1)));
        tap(panel, activity.getString(R.string.monox_check_updates));
        waitForFeed(activity);
        assertTrue(shown(panel).contains(activity.getString(R.string.monox_update_available, "1.5.0")));
        // Restores the file for the other tests; the download URL was already read by the last
        // check.
        Files.writeString(data.toPath(), feed);
        tap(panel, activity.getString(R.string.monox_update_get));
        assertEquals("https://shop.example/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refreshRowClosesTheDrawerAndReloadsThePage() {
        MainActivity activity = openDrawer();
        tap(activity.findViewById(R.id.monox_drawer), activity.getString(R.string.monox_refresh_page));
        assertFalse(activity.<DrawerLayout>findViewById(R.id.monox_drawer_layout).isDrawerOpen(Gravity.LEFT));
        // The refresh flag is set as soon as the row is tapped; the reload itself comes only after
        // the 1500 ms idle.
        assertTrue(activity.refreshing);
        idleFor(1500);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void inboxFillsFromTheFeedAndOpensAMessage() throws Exception {
        // Set before the drawer opens, so the feed fetch started during launch already reaches the
        // stub server.
        System.setProperty("monox.feed.origin", feedOrigin);
        MainActivity activity = openDrawer();
        tap(activity.findViewById(R.id.monox_drawer), activity.getString(R.string.monox_inbox));
        settle(activity.findViewById(R.id.monox_drawer_layout));
        assertFalse(activity.<DrawerLayout>findViewById(R.id.monox_drawer_layout).isDrawerOpen(Gravity.LEFT));
        waitForFeed(activity);
        // Two campaigns are served but only one stored message is expected, the one whose URL is
        // on the shop host.
        List<InboxMessage> messages = (List<InboxMessage>) InboxManager.KIND_FOUR.loadMessages(activity);
        assertEquals(1, messages.size());
        View panel = activity.findViewById(R.id.monox_native_panel);
        assertTrue(shown(panel).contains("تخفیف ویژه"));
        assertFalse(messages.get(0).read);
        // Tapping the message by its title marks it read in storage and loads its URL in the shop
        // view.
        tap(panel, "حراج");
        assertTrue(((InboxMessage) InboxManager.KIND_FOUR.loadMessages(activity).get(0)).read);
        assertEquals("https://shop.example/sale", loaded(activity));
    }
}
