/*
 * Tests the bridge between the shop page and the app: document-start scripts given to the WebView,
 * the notification bridge script, permission-change calls and notification messages posted by the
 * page. Messages pass through WebEventDispatcher with a reply proxy that adds each reply to the
 * replies list. Posted notifications are counted from the shadow NotificationManager. One test
 * shadows the androidx.webkit glue so that the WebView reports the needed features and records its
 * scripts.
 */
package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import androidx.webkit.JavaScriptReplyProxy;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import unnamed.DataHolder;
import unnamed.InboxManager;
import unnamed.PageChannel;
import unnamed.PromoNotifier;
import unnamed.WebEventDispatcher;
import unnamed.WebNotificationScript;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends ShellTestBase {
    /**
     * Collects the replies the page would receive. JUnit creates a fresh test instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> replies = new ArrayList<>();

    /**
     * Delivers the message as if posted from the given origin, and any reply lands in replies.
     */
    private void post(MainActivity activity, String origin, JSONObject message) {
        new WebEventDispatcher(activity.webView, (byte) 5).dispatch(activity.webView, new DataHolder(message.toString()),
                Uri.parse(origin), true, new PageChannel(new JavaScriptReplyProxy() {
                    @Override
                    public void postMessage(String reply) {
                        replies.add(reply);
                    }
                }));
    }

    /**
     * Builds a notification message with a fixed title, body and receipt, so only the id and the
     * url vary between tests.
     */
    private static JSONObject notification(String id, String url) throws Exception {
        return new JSONObject().put("type", "notification").put("id", id).put("title", "سلام")
                .put("body", "پیام تازه").put("url", url).put("receipt", "monox:1:1");
    }

    private static int posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    /**
     * Grants the permission and opts in before launch, so the activity starts with notifications
     * on.
     */
    private MainActivity optedIn() {
        introCompleted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PromoNotifier.optIn(RuntimeEnvironment.getApplication());
        return launch();
    }

    /** Stands for a WebView that reports message listeners and document-start scripts, keeping the scripts handed to it. */
    @Implements(className = "androidx.webkit.internal.WebViewGlueCommunicator", isInAndroidSdk = false)
    public static class ShadowWebViewGlue {
        /**
         * Static so the test can read it after the activity has run, and it keeps the scripts in
         * call order.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected static androidx.webkit.internal.WebViewProviderFactory getFactory() {
            // The provider proxy only acts on addDocumentStartJavaScript, recording the
            // allowed-origin rules (args[1]) and then the script (args[0]). Any other call returns
            // null.
            Object provider = Proxy.newProxyInstance(ShadowWebViewGlue.class.getClassLoader(),
                    new Class<?>[] {org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface.class}, (p, method, args) -> {
                        if (!method.getName().equals("addDocumentStartJavaScript")) return null;
                        scripts.add(Arrays.toString((String[]) args[1]) + args[0]);
                        // Gives the caller a non-null handle for the added script, and every call
                        // on that handle does nothing.
                        return (java.lang.reflect.InvocationHandler) (h, m, a) -> null;
                    });
            // The factory proxy returns the provider for createWebView and reports the
            // message-listener and document-start-script features. Any other call returns null.
            return (androidx.webkit.internal.WebViewProviderFactory) Proxy.newProxyInstance(ShadowWebViewGlue.class.getClassLoader(),
                    new Class<?>[] {androidx.webkit.internal.WebViewProviderFactory.class}, (f, method, args) ->
                            method.getName().equals("createWebView") ? provider
                                    : method.getName().equals("getWebViewFeatures")
                                    ? new String[] {"WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT:1"} : null);
        }
    }

    @Test
    @Config(shadows = ShadowWebViewGlue.class, instrumentedPackages = "androidx.webkit.internal")
    public void documentStartScriptsAreHandedToTheWebView() throws Exception {
        introCompleted();
        MainActivity activity = launch();
        List<String> scripts = ShadowWebViewGlue.scripts;
        assertEquals(6, scripts.size());
        for (String script : scripts) assertTrue(script, script.startsWith("[https://shop.example]"));
        // One script is the notification bridge script, and three more are asset files passed
        // through unchanged.
        assertTrue(scripts.contains("[https://shop.example]" + WebNotificationScript.buildScript(activity.webView)));
        for (String asset : new String[] {"monox-refresh.js", "monox-navigation.js", "monox-documents.js"}) {
            assertTrue(asset, scripts.contains("[https://shop.example]" + new String(
                    activity.getAssets().open(asset).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void bridgeScriptStartsFromTheNativePermission() {
        introCompleted();
        MainActivity activity = launch();
        String script = WebNotificationScript.buildScript(activity.webView);
        // Without the grant and the opt-in, the script starts with permission "default", checks
        // the destination origin and keeps the last id under a versioned key.
        assertTrue(script.contains("let permission = \"default\";"));
        assertTrue(script.contains("destination.origin !== \"https://shop.example\""));
        assertTrue(script.contains("monox:web-notification-last-id:v1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PromoNotifier.optIn(activity);
        // Building the script again after the grant and the opt-in embeds "granted", so the
        // permission is read when the script is built.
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
        // A first message from the shop origin posts one notification and replies with an accepted
        // notification-result.
        post(activity, "https://shop.example", notification("web:1", "https://shop.example/a"));
        assertEquals(1, posted());
        JSONObject receipt = new JSONObject(replies.get(0));
        assertEquals("notification-result", receipt.getString("type"));
        assertTrue(receipt.getBoolean("accepted"));
        // A repeat of the same id posts nothing new.
        post(activity, "https://shop.example", notification("web:1", "https://shop.example/a"));
        assertEquals(1, posted());
        // A different id posts a second notification, and the three messages leave only one entry
        // in this inbox.
        post(activity, "https://shop.example", notification("campaign:77", "https://shop.example/c"));
        assertEquals(2, posted());
        assertEquals(1, InboxManager.KIND_FOUR.loadMessages(activity).size());
    }

    @Test
    public void foreignOriginsAndBadFieldsAreRefused() throws Exception {
        MainActivity activity = optedIn();
        // These three messages are refused: a foreign sender origin, a foreign target URL and an
        // empty id. None of them posts or replies.
        post(activity, "https://evil.example", notification("web:2", "https://shop.example/a"));
        post(activity, "https://shop.example", notification("web:3", "https://evil.example/a"));
        post(activity, "https://shop.example", notification("", "https://shop.example/a"));
        assertEquals(0, posted());
        assertTrue(replies.isEmpty());
    }
}
