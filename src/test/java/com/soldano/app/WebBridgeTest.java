package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import androidx.webkit.JavaScriptReplyProxy;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DataHolder;
import unnamed.InboxManager;
import unnamed.PageChannel;
import unnamed.PromoNotifier;
import unnamed.WebEventDispatcher;
import unnamed.WebNotificationScript;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends ShellTestBase {
    private final List<String> replies = new ArrayList<>();

    private void post(MainActivity activity, String origin, JSONObject message) {
        new WebEventDispatcher(activity.webView, (byte) 5).dispatch(activity.webView, new DataHolder(message.toString()),
                Uri.parse(origin), true, new PageChannel(new JavaScriptReplyProxy() {
                    @Override
                    public void postMessage(String reply) {
                        replies.add(reply);
                    }
                }));
    }

    private static JSONObject notification(String id, String url) throws Exception {
        return new JSONObject().put("type", "notification").put("id", id).put("title", "سلام")
                .put("body", "پیام تازه").put("url", url).put("receipt", "monox:1:1");
    }

    private static int posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    private MainActivity optedIn() {
        introCompleted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PromoNotifier.optIn(RuntimeEnvironment.getApplication());
        return launch();
    }

    @Test
    public void bridgeScriptStartsFromTheNativePermission() {
        introCompleted();
        MainActivity activity = launch();
        String script = WebNotificationScript.buildScript(activity.webView);
        assertTrue(script.contains("let permission = \"default\";"));
        assertTrue(script.contains("destination.origin !== \"https://shop.example\""));
        assertTrue(script.contains("monox:web-notification-last-id:v1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PromoNotifier.optIn(activity);
        assertTrue(WebNotificationScript.buildScript(activity.webView).contains("let permission = \"granted\";"));
    }

    @Test
    public void permissionChangesAreToldToThePage() {
        MainActivity activity = optedIn();
        activity.notifyPermissionChanged();
        assertEquals("window.__monoxNativePermissionChanged?.('granted');", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageNotificationsAreShownOnceWithAReceipt() throws Exception {
        MainActivity activity = optedIn();
        post(activity, "https://shop.example", notification("web:1", "https://shop.example/a"));
        assertEquals(1, posted());
        JSONObject receipt = new JSONObject(replies.get(0));
        assertEquals("notification-result", receipt.getString("type"));
        assertTrue(receipt.getBoolean("accepted"));
        post(activity, "https://shop.example", notification("web:1", "https://shop.example/a"));
        assertEquals(1, posted());
        post(activity, "https://shop.example", notification("campaign:77", "https://shop.example/c"));
        assertEquals(2, posted());
        assertEquals(1, InboxManager.KIND_FOUR.loadMessages(activity).size());
    }

    @Test
    public void foreignOriginsAndBadFieldsAreRefused() throws Exception {
        MainActivity activity = optedIn();
        post(activity, "https://evil.example", notification("web:2", "https://shop.example/a"));
        post(activity, "https://shop.example", notification("web:3", "https://evil.example/a"));
        post(activity, "https://shop.example", notification("", "https://shop.example/a"));
        assertEquals(0, posted());
        assertTrue(replies.isEmpty());
    }
}
