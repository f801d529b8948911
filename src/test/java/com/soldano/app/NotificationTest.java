/*
 * Covers the notification opt-in prompt, the background campaign poll and the delivery of campaign
 * notifications. PromoNotifier writes the opt-in state to the "monox_notification_prefs"
 * preferences. Tests either click the prompt that MainActivity shows or call optedInAndPermitted
 * directly. Posted notifications are read from the shadow NotificationManager, and the polling
 * test runs MonoxPollingWorker against a stub feed server in a separate process.
 */
package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import unnamed.Campaign;
import unnamed.InboxManager;
import unnamed.PromoNotifier;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends ShellTestBase {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lists every notification the shadow manager has recorded so far.
     */
    private static List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Grants the runtime permission before opting in, as for someone who has already allowed
     * notifications.
     */
    private static void optedInAndPermitted() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PromoNotifier.optIn(app());
    }

    /**
     * The prompt's two buttons are the last two children of its layout, so index 0 is the
     * second-to-last child and index 1 is the last. With five children, 0 picks child 3 and 1
     * picks child 4.
     */
    private static View button(ViewGroup layout, int index) {
        return layout.getChildAt(layout.getChildCount() - 2 + index);
    }

    @Test
    public void promptAsksForThePermissionAndOptsInOnConsent() {
        introCompleted();
        MainActivity activity = launch();
        // Advances the main looper 7.5 seconds so the delayed prompt has appeared.
        idleFor(7500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(activity.getSharedPreferences("monox_notification_prefs", 0).getBoolean("prompt_shown", false));
        ViewGroup layout = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        // Plants a known script as the last one evaluated, so the check below can detect whether
        // clicking enable evaluated anything new.
        activity.webView.evaluateJavascript("// before enable", null);
        button(layout, 0).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(activity.getSharedPreferences("monox_notification_prefs", 0).getBoolean("opted_in", false));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The page hears the state once the person has answered, not before.
        assertEquals("// before enable", shadowOf(activity.webView).getLastEvaluatedJavascript());
        // Grants the permission on the application before the result arrives, so any permission
        // check made while handling the result finds it held.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("window.__monoxNativePermissionChanged?.('granted');", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void laterLeavesNotificationsOff() {
        introCompleted();
        MainActivity activity = launch();
        idleFor(7500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        button(layout, 1).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(activity.getSharedPreferences("monox_notification_prefs", 0).getBoolean("opted_in", false));
        assertFalse(PromoNotifier.isOptedIn(activity));
    }

    @Test
    public void optInSchedulesThePollAndTheWorkerDeliversNewCampaigns() throws Exception {
        optedInAndPermitted();
        // Opting in must leave exactly one work entry under this unique name.
        List<WorkInfo> work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("monox_public_notifications_poll").get();
        assertEquals(1, work.size());
        int port;
        // Binding port 0 gets a free port from the system, and the socket is closed so the stub
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File data = File.createTempFile("feed", ".json");
        Files.writeString(data.toPath(), "{\"campaigns\":[{\"id\":31,\"title\":\"تازه\",\"body\":\"کالکشن تازه\",\"url\":\"http://shop.example/new\"}]}");
        // Runs the stub feed server as a child JVM, passing the port and the JSON file that holds
        // one campaign with id 31.
        Process server = new ProcessBuilder("java", "stubs/feed-server/FeedServer.java", String.valueOf(port), data.getPath()).start();
        try {
            // Blocks until the server writes its first byte to standard output, which marks it as
            // started before the worker connects.
            server.getInputStream().read();
            // The worker takes its feed origin from this system property, which points at the
            // local stub here.
            System.setProperty("monox.feed.origin", "http://localhost:" + port);
            // Builds the worker parameters by hand with empty input, no tags and an executor that
            // runs tasks inline, so doWork runs on the test thread.
            WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                    new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
            assertEquals(ListenableWorker.Result.success(), new MonoxPollingWorker(app(), parameters).doWork());
            // One campaign in the feed yields one notification and one inbox message.
            assertEquals(1, posted().size());
            assertEquals(1, InboxManager.KIND_FOUR.loadMessages(app()).size());
            // Nothing is expected to answer on port 1 of localhost, so the failed fetch must make
            // the worker ask to retry.
            System.setProperty("monox.feed.origin", "http://localhost:1");
            assertEquals(ListenableWorker.Result.retry(), new MonoxPollingWorker(app(), parameters).doWork());
        } finally {
            // Clears the property and stops the server even when an assertion fails, so no
            // override or process outlives the test.
            System.clearProperty("monox.feed.origin");
            server.destroy();
        }
    }

    @Test
    public void campaignsArePostedOnceAndOnlyWhenOptedIn() {
        Campaign campaign = new Campaign(5, "حراج", "تخفیف ویژه", "https://shop.example/sale");
        // Before opt-in, delivery is refused and nothing is posted.
        assertFalse(PromoNotifier.INSTANCE.deliverCampaign(app(), campaign));
        assertEquals(0, posted().size());
        optedInAndPermitted();
        assertTrue(PromoNotifier.INSTANCE.deliverCampaign(app(), campaign));
        Notification notification = posted().get(0);
        assertEquals(R.drawable.ic_stat_monox, notification.getSmallIcon().getResId());
        // The tap intent opens the campaign URL and carries the campaign id as a long extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://shop.example/sale", tap.getDataString());
        assertEquals(5L, tap.getLongExtra("monox_campaign_id", 0));
        // A campaign with a lower id than one already delivered is accepted (true), but it posts
        // no second notification.
        assertTrue(PromoNotifier.INSTANCE.deliverCampaign(app(), new Campaign(4, "قدیمی", "قدیمی", "https://shop.example/old")));
        assertEquals(1, posted().size());
    }

    @Test
    public void urlsAreKeptOnTheShopOverHttps() {
        // An http URL on the shop host is upgraded to https, while another host or a non-default
        // port gives null.
        assertEquals("https://shop.example/a", PromoNotifier.normalizeHttpsUrl("http://shop.example/a"));
        assertEquals(null, PromoNotifier.normalizeHttpsUrl("https://evil.example/a"));
        assertEquals(null, PromoNotifier.normalizeHttpsUrl("https://shop.example:444/a"));
    }
}
