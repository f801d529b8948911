/*
 * Robolectric tests of the web download path and of DocumentExporter, which copies a page blob
 * into a document the user picks. Messages that the exporter posts back to the page are captured
 * as JSON in toPage through a fake reply proxy. The protocol the tests drive is startExport, then
 * a metadata event, then the create-document result, then a ready message, chunk events answered
 * by ack, and an end event answered by done. Tests feed page events into onExportEvent directly
 * and poll toPage for the exporter's replies.
 */
package com.soldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import androidx.webkit.JavaScriptReplyProxy;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import unnamed.DocumentExporter;
import unnamed.PageChannel;

@RunWith(RobolectricTestRunner.class)
public class ExportTest extends ShellTestBase {
    /**
     * Every exporter-to-page message in arrival order; waitForPage looks only at the last entry.
     */
    private final List<JSONObject> toPage = new ArrayList<>();
    /**
     * A message that is not valid JSON fails the test at the point of posting.
     */
    private final PageChannel channel = new PageChannel(new JavaScriptReplyProxy() {
        @Override
        public void postMessage(String message) {
            try {
                toPage.add(new JSONObject(message));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    });

    /** Robolectric has no WebView provider; this stands for a WebView with message listeners. */
    private static DocumentExporter withListener(MainActivity activity) throws Exception {
        DocumentExporter exporter = activity.documentBridge;
        // Turns on listenerEnabled by reflection, which is what makes blob exports go through the
        // exporter in these tests.
        Field enabled = DocumentExporter.class.getField("listenerEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(exporter, true);
        return exporter;
    }

    /**
     * Idles the main looper, then checks whether the latest message has the type; up to 100 tries
     * 20 ms apart. An older matching message followed by a different one does not count.
     */
    private void waitForPage(String type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            if (!toPage.isEmpty() && toPage.get(toPage.size() - 1).optString("type").equals(type)) return;
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type + " in " + toPage);
    }

    /**
     * Builds a page event carrying only a type and the job id; callers add the other fields with
     * put.
     */
    private static JSONObject event(String type, String id) throws Exception {
        return new JSONObject().put("type", type).put("id", id);
    }

    @Test
    public void downloadsGoToTheExporterOrOutOfTheApp() {
        introCompleted();
        MainActivity activity = launch();
        controller.windowFocusChanged(true);
        // Without the listener enabled a blob download cannot be exported, so only a toast is
        // shown.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("blob:https://shop.example/1", "", "", "application/pdf", 10);
        assertEquals(activity.getString(R.string.monox_download_unavailable), ShadowToast.getTextOfLatestToast());
        // A normal https download is handed to another app as an intent whose data is the URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://cdn.example/file.zip", "", "", "application/zip", 10);
        assertEquals("https://cdn.example/file.zip", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void blobIsWrittenInOrderToTheChosenFile() throws Exception {
        introCompleted();
        MainActivity activity = launch();
        controller.windowFocusChanged(true);
        DocumentExporter exporter = withListener(activity);
        exporter.startExport("blob:https://shop.example/5f0c", "re:port?.pdf", "application/pdf");
        // The job id has to be read right after startExport, because the exporter clears
        // currentJob when the job ends.
        String id = exporter.currentJob.id;
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("MONOX_DOCUMENT_EXPORT?.inspect"));
        // A second export while a job is running is refused with the busy toast and leaves the
        // first job in place.
        exporter.startExport("blob:https://shop.example/other", "b.pdf", "application/pdf");
        assertEquals(activity.getString(R.string.monox_download_busy), ShadowToast.getTextOfLatestToast());
        // The create-document prompt opens only after the metadata event gives the size.
        exporter.onExportEvent(event("metadata", id).put("size", 5).put("mime", "application/pdf"), channel);
        ShadowActivity.IntentForResult save = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        // The suggested name has ':' and '?' replaced by '_', so "re:port?.pdf" becomes
        // "re_port_.pdf".
        assertEquals("re_port_.pdf", save.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri target = Uri.parse("content://documents/report");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(target, file);
        shadowOf(activity).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(target));
        // The exporter asks the page for data only after the chosen file is open for writing.
        waitForPage("ready");
        // This chunk at offset 3 arrives before offset 0 has been written. The final file is
        // exactly "hello", and the ack reports offset 5, the five bytes of "hello" written from
        // offset 0.
        exporter.onExportEvent(event("chunk", id).put("offset", 3).put("data", "AAAA"), channel);
        exporter.onExportEvent(event("chunk", id).put("offset", 0).put("data", Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP)), channel);
        waitForPage("ack");
        assertEquals(5, toPage.get(toPage.size() - 1).getLong("offset"));
        exporter.onExportEvent(event("end", id), channel);
        waitForPage("done");
        assertEquals("hello", file.toString());
        // A finished job is cleared, so a new export can start.
        assertNull(exporter.currentJob);
    }

    @Test
    public void oversizedOrFailedExportsAreCancelledAndTheFileRemoved() throws Exception {
        introCompleted();
        MainActivity activity = launch();
        controller.windowFocusChanged(true);
        DocumentExporter exporter = withListener(activity);
        exporter.startExport("blob:https://shop.example/big", "big.pdf", "application/pdf");
        // A declared size of 20,000,000 bytes is refused at once: toast, job cleared, and a cancel
        // sent to the page before any file is chosen.
        exporter.onExportEvent(event("metadata", exporter.currentJob.id).put("size", 20_000_000), channel);
        assertEquals(activity.getString(R.string.monox_download_too_large), ShadowToast.getTextOfLatestToast());
        assertNull(exporter.currentJob);
        assertEquals("cancel", toPage.get(0).getString("type"));

        exporter.startExport("blob:https://shop.example/small", "a.pdf", "application/pdf");
        String id = exporter.currentJob.id;
        exporter.onExportEvent(event("metadata", id).put("size", 4), channel);
        Uri target = Uri.parse("content://documents/partial");
        shadowOf(activity.getContentResolver()).registerOutputStream(target, new ByteArrayOutputStream());
        // Calls onFileChosen directly instead of going through an activity result.
        exporter.onFileChosen(target);
        waitForPage("ready");
        exporter.onExportEvent(event("error", id).put("reason", "read_failed"), channel);
        // Deletion happens off the main thread, so the test polls up to 100 times at 20 ms for the
        // deleted URI.
        for (int i = 0; i < 100 && shadowOf(activity.getContentResolver()).getDeletedUris().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // A page-side read error removes the partly written document and shows the unavailable
        // toast.
        assertEquals(target, shadowOf(activity.getContentResolver()).getDeletedUris().get(0));
        assertEquals(activity.getString(R.string.monox_download_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
