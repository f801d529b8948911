/*
 * Checks how the shop shell's WebView clients handle links, file pickers and fullscreen video.
 * Each test marks the intro as done and launches MainActivity through ShellTestBase. It then calls
 * the WebViewClient or WebChromeClient recorded by Robolectric's shadow and reads the outcome from
 * the shadow activity's started-activity queue or from views. Link requests come from
 * OfflineTest.request, always as main-frame GET requests made with a gesture.
 */
package com.soldano.app;

import static com.soldano.app.OfflineTest.client;
import static com.soldano.app.OfflineTest.request;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkTest extends ShellTestBase {
    /**
     * Returns true when the client handles the URL itself, and false when the WebView should load
     * it.
     */
    private static boolean override(MainActivity activity, String url) {
        return client(activity.webView).shouldOverrideUrlLoading(activity.webView, request(url, true));
    }

    @Test
    public void shopLinksStayAndOthersLeaveTheApp() {
        introCompleted();
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // A shop URL stays inside the WebView: false, and nothing is launched.
        assertFalse(override(activity, "https://shop.example/cart"));
        assertNull(shadow.getNextStartedActivity());
        // A tel: link is handed to another app, and the started intent carries the same Uri.
        assertTrue(override(activity, "tel:+982100000000"));
        assertEquals(Uri.parse("tel:+982100000000"), shadow.getNextStartedActivity().getData());
        assertTrue(override(activity, "https://maps.example/place"));
        Intent outside = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://maps.example/place", outside.getDataString());
        // A file: URL is also consumed (true) but starts no activity, so it neither loads nor
        // leaves the app.
        assertTrue(override(activity, "file:///sdcard/secret"));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void fileChooserOffersGalleryAndCameraAndHandsTheResultBack() {
        introCompleted();
        MainActivity activity = launch();
        // Registers a camera activity that answers IMAGE_CAPTURE with the default category, so the
        // package manager can resolve a capture intent for the chooser to add.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // A one-slot array lets the lambda store the callback's value, because locals captured by
        // a lambda must be effectively final.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, new Params()));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Parcelable[] extra = started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The capture intent is expected as the last of the chooser's initial intents, and its
        // "output" extra is the Uri the camera would write to.
        Uri output = ((Intent) extra[extra.length - 1]).getParcelableExtra("output");
        assertEquals("com.soldano.app.fileprovider", output.getAuthority());
        assertTrue(output.getPath().startsWith("/captured/IMG_"));
        Uri picked = Uri.parse("content://media/external/images/1");
        // Feeds a gallery pick back as an OK result, and the activity must pass exactly that Uri
        // to the page's callback.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);
    }

    @Test
    public void aForeignPageGetsNullInsteadOfAChooser() {
        introCompleted();
        // Starts on a shop URL through a VIEW intent, then loads a foreign page, so the chooser
        // request comes from another origin.
        MainActivity activity = launch(view("https://shop.example/"));
        activity.webView.loadUrl("https://evil.example/");
        // Starts as an empty array, so a null afterwards proves the callback was called with null
        // rather than never called.
        Uri[][] received = {new Uri[0]};
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, value -> received[0] = value, new Params()));
        assertNull(received[0]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void fullscreenVideoTakesTheContainerUntilHidden() {
        introCompleted();
        MainActivity activity = launch();
        FrameLayout container = activity.findViewById(R.id.monox_fullscreen);
        View video = new View(activity);
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // The custom-view callback sets hidden[0] when the activity ends fullscreen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video, container.getChildAt(0));
        // Back first leaves fullscreen: the container hides, the callback runs and the activity
        // keeps running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(hidden[0]);
        assertFalse(activity.isFinishing());
    }

    /**
     * Chooser parameters for a single-file open of images only, with capture off and a GET_CONTENT
     * image intent as the picker.
     */
    static class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
