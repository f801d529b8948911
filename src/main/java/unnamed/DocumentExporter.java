/*
 * Streams a blob: download from the WebView page into a file the user picks through a
 * create-document intent. startExport checks the URL, stores one ExportJob in currentJob, injects
 * the bundled script and asks the page to inspect the blob. The page answers through onExportEvent
 * with metadata, numbered chunks, end or error, each matched by the job's random id. Metadata
 * launches an ACTION_CREATE_DOCUMENT intent, and onFileChosen and each decoded chunk queue tasks
 * on the single-thread executor, so file work and cleanup run in submission order. One
 * timeoutRunnable on the main-thread Handler is rearmed with a different delay for each phase.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import com.soldano.app.MainActivity;
import com.soldano.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocumentExporter {

    /**
     * Base64 turns every 3 bytes into 4 characters, so a padded chunk's length is divisible by
     * this value; for example, 5 bytes encode to 8 characters.
     */
    private static final int THREE_BYTES_IN_BASE64 = 4;

    /**
     * Equals 10 × 1024 × 1024; metadata accepts a size from 0 up to and including this value.
     */
    private static final long MAXIMUM_EXPORT_BYTES =
            10_485_760L;

    /**
     * Upper bound on the decoded bytes of one chunk message.
     */
    private static final int MAXIMUM_CHUNK_BYTES =
            32_768;

    // Base64 length of a full chunk, padding included.
    private static final int MAXIMUM_CHUNK_BASE64_BYTES =
            43_692;

    /**
     * Longest blob URL, in characters, that startExport accepts.
     */
    private static final int MAXIMUM_CAPTURE_URL_BYTES =
            4_096;

    /**
     * Armed by startExport to cover the wait for metadata; metadata removes it while the chooser
     * is open.
     */
    private static final long INITIAL_TIMEOUT_MILLISECONDS =
            15_000;

    /**
     * Rearmed each time ready or ack is sent to the page, so each transfer step gets its own
     * window.
     */
    private static final long TRANSFER_TIMEOUT_MILLISECONDS =
            20_000;

    /**
     * Armed once the user has picked a file, and lasts until the next ready or ack rearms the
     * timer.
     */
    private static final long CHOOSER_TIMEOUT_MILLISECONDS =
            45_000;

    /**
     * Used when the suggested name is blank after sanitising.
     */
    private static final String DEFAULT_FILE_BASE_NAME =
            "MONOX-document";

    private static final char filePathSeparator =
            '/';

    /**
     * Anything other than letters, digits, dot, underscore, space and hyphen is replaced; for
     * example, "re:port?.pdf" becomes "re_port_.pdf".
     */
    private static final Pattern unsupportedFileNameCharacters =
            Pattern.compile("[^\\p{L}\\p{N}._ -]");

    /**
     * Matches a lowercase type/subtype with no parameters: "application/pdf" matches, while
     * "text/plain; charset=utf-8" fails on the semicolon and space.
     */
    private static final Pattern mimeTypePattern =
            Pattern.compile("[a-z0-9!#&^_.+-]+/[a-z0-9!#&^_.+-]+");

    private static final int encodedChunkLengthRemainder =
            0;

    /**
     * Base64 alphabet with at most two trailing = signs; "QUI=" matches, "QU=I" does not.
     */
    private static final Pattern base64ChunkPattern =
            Pattern.compile("[A-Za-z0-9+/]*={0,2}");

    /**
     * Event names sent to the page; ready and ack also rearm the transfer timeout.
     */
    private static final String outputReadyEvent =
            "ready";

    private static final String outputAcceptedEvent =
            "ack";

    private static final String cancelExportEvent =
            "cancel";

    private static final String fallbackMimeType =
            "application/octet-stream";

    /**
     * The only active export, or null when idle; startExport refuses a new one while it is set,
     * and every page event must carry its id.
     */
    public ExportJob currentJob;
    /**
     * When true, startExport does nothing and no toast is shown.
     */
    public boolean destroyed;

    public final MainActivity activity;
    public final WebView webView;
    public final CancellationSignal cancellationSignal;
    public final Handler handler;
    public final ExecutorService executor;
    public final ContentResolver contentResolver;
    public final String documentScript;
    /**
     * A single shared instance, so each removeCallbacks clears whichever timeout phase is pending
     * before a new delay is posted.
     */
    public final SwitchingRunnable timeoutRunnable;
    /**
     * Read once at construction; when false, every startExport ends with the unavailable toast.
     */
    public final boolean listenerEnabled;

    public DocumentExporter(
            MainActivity activity,
            WebView webView,
            CancellationSignal cancellationSignal
    ) throws IOException {
        this.activity = activity;
        this.webView = webView;
        this.cancellationSignal = cancellationSignal;
        handler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
        contentResolver = activity.getApplicationContext()
                .getContentResolver();
        // The page script is loaded once from assets as UTF-8 and injected again before each
        // export.
        BufferedReader scriptReader =
                new BufferedReader(
                        new InputStreamReader(
                                activity.getAssets().open(
                                        "monox-documents.js"
                                ),
                                Encodings.UTF_8
                        ),
                        8 * 1024
                );
        String script;
        try {
            script = Strings.readText(scriptReader);
        } catch (Throwable throwable) {
            // On a read failure, the reader and the error are passed to RuntimeUtil.closeFinally, and
            // the error is then rethrown from the constructor.
            RuntimeUtil.closeFinally(scriptReader, throwable);
            throw throwable;
        }
        scriptReader.close();
        documentScript = script;

        timeoutRunnable = new SwitchingRunnable(this, (byte) 7);

        listenerEnabled = FeatureFlags.isEnabled(
                "WEB_MESSAGE_LISTENER"
        );
    }

    /**
     * Cancels with a page notification and then shows the unavailable toast, which appears even
     * when no export was active.
     */
    public static void cancelAsUnavailable(DocumentExporter exporter) {
        exporter.cancelExport(true);
        if (!exporter.destroyed) {
            Toast.makeText(
                    exporter.activity,
                    R.string.monox_download_unavailable,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Detaches the active job first, stops its timer, optionally tells the page, and queues
     * FileWriteCleanup so it runs after any task already queued for that job. With no active job
     * it does nothing.
     */
    public final void cancelExport(boolean notifyPage) {
        ExportJob activeExport = currentJob;
        if (activeExport == null) {
            return;
        }

        // Clearing currentJob before anything else makes later page events and chooser results for
        // this job fall through their null checks.
        currentJob = null;
        handler.removeCallbacks(timeoutRunnable);

        if (notifyPage) {
            // The channel is the one recorded by onExportEvent; when there is none, the page is
            // not told.
            try {
                PageChannel channel = activeExport.channel;
                if (channel != null) {
                    channel.send(
                            new JSONObject()
                                    .put("type", cancelExportEvent)
                                    .put("id", activeExport.id)
                                    .toString()
                    );
                }
            } catch (Throwable ignored) {
                // Failing to notify the page does not stop the cancellation.
            }
        }

        executor.execute(
                new FileWriteCleanup(
                        this,
                        activeExport,
                        (byte) 0
                )
        );
    }

    /**
     * Checks run in this order: destroyed, window focus, busy, then URL rules; only the busy and
     * URL failures show a toast. On success the job is stored, the initial timeout is armed and
     * the page is asked to inspect the blob.
     */
    public final void startExport(
            String url,
            String suggestedFilename,
            String mimeType
    ) {
        if (destroyed) {
            return;
        }

        if (!activity.hasWindowFocus()) {
            return;
        }

        if (currentJob != null) {
            Toast.makeText(
                    activity,
                    R.string.monox_download_busy,
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        // The URL inside a blob: URL, or null when it is not a valid blob: URL.
        Object blobTarget;
        try {
            Uri parsedUrl = Uri.parse(url);
            if (!Strings.areEqual(parsedUrl.getScheme(), "blob")) {
                parsedUrl = null;
            }
            if (parsedUrl != null) {
                blobTarget = parsedUrl.getSchemeSpecificPart();
            } else {
                blobTarget = null;
            }
        } catch (Throwable throwable) {
            blobTarget = new FailureResult(throwable);
        }
        // A parse failure becomes null here, so it fails the same check as a non-blob URL.
        String blobTargetUrl = (String) (blobTarget instanceof FailureResult
                ? null
                : blobTarget);

        // Rejects when the listener flag is off, when the URL is longer than 4,096 characters, or
        // when either the blob's inner URL or the WebView's current URL fails
        // PromoNotifier.validateHttpsUrl.
        if (!listenerEnabled
                || url.length() > MAXIMUM_CAPTURE_URL_BYTES
                || PromoNotifier.validateHttpsUrl(blobTargetUrl) == null
                || PromoNotifier.validateHttpsUrl(webView.getUrl()) == null) {
            Toast.makeText(
                    activity,
                    R.string.monox_download_unavailable,
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        // Keep only the last path segment and replace unsupported characters.
        String rawFileName =
                suggestedFilename == null ? "" : suggestedFilename;
        rawFileName = StringExtensionsKt.substringAfterLast(rawFileName, filePathSeparator);
        rawFileName = StringExtensionsKt.substringAfterLast(rawFileName, '\\');
        rawFileName = unsupportedFileNameCharacters
                .matcher(rawFileName)
                .replaceAll("_");

        rawFileName = StringExtensionsKt.truncate(
                100,
                StringExtensionsKt.trimChars(rawFileName, ' ', '.')
        );
        rawFileName = StringExtensionsKt.isBlank(rawFileName)
                ? DEFAULT_FILE_BASE_NAME
                : rawFileName;

        // The random UUID is the id the page must echo in every event. A null MIME type is stored
        // as an empty string; that empty default later fails the MIME pattern and falls back to
        // application/octet-stream.
        ExportJob preparedExport = new ExportJob(
                UUID.randomUUID().toString(),
                rawFileName,
                mimeType == null ? "" : mimeType
        );

        currentJob = preparedExport;

        // Any earlier pending timeout is removed so that only the 15-second initial window
        // applies.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(
                timeoutRunnable,
                INITIAL_TIMEOUT_MILLISECONDS
        );

        // The script is injected on every export, before the inspect call that depends on it.
        webView.evaluateJavascript(documentScript, null);

        // JSONObject.quote turns the id and URL into JavaScript string literals. Because the call
        // is optional, nothing runs if the script did not define MONOX_DOCUMENT_EXPORT, and the
        // initial timeout stays pending.
        webView.evaluateJavascript(
                "window.MONOX_DOCUMENT_EXPORT?.inspect("
                        + JSONObject.quote(preparedExport.id)
                        + ","
                        + JSONObject.quote(url)
                        + ");",
                null
        );
    }

    /**
     * Accepts the chooser result only while the active job is waiting for it; a null URI cancels
     * the export and tells the page.
     */
    public final void onFileChosen(Uri uri) {
        ExportJob activeExport = currentJob;
        if (activeExport == null
                || !activeExport.awaitingChooser) {
            return;
        }

        // Cleared before the null check so that a repeated result for the same chooser is ignored.
        activeExport.awaitingChooser = false;
        if (uri == null) {
            cancelExport(true);
            return;
        }

        activeExport.uri = uri;
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(
                timeoutRunnable,
                CHOOSER_TIMEOUT_MILLISECONDS
        );

        // Queued on the single-thread executor, ahead of any chunk tasks queued later for this
        // job.
        executor.execute(
                new DocumentWriteTask(
                        this,
                        uri,
                        activeExport,
                        (byte) 3
                )
        );
    }

    /**
     * Dispatches a page event for the active job. Messages whose id differs from the job's are
     * dropped. Each event type checks the job's state first; if a check fails, it logs a warning
     * and ignores the message.
     */
    public final void onExportEvent(JSONObject message, PageChannel channel)
            throws JSONException {
        ExportJob activeExport = currentJob;
        if (activeExport == null
                || !Strings.areEqual(message.optString("id"), activeExport.id)) {
            return;
        }

        // The most recent sender becomes the channel used for replies and cancellation.
        activeExport.channel = channel;

        String eventType = message.optString("type");
        if (eventType == null) {
            Logger.warn("Unknown export event");
            return;
        }
        switch (eventType) {
            case "metadata":
                // Size must still be -1, so only the first metadata message is accepted.
                if (activeExport.size != -1L) {
                    Logger.warn("Check failed.");
                    return;
                }
                activeExport.size = message.getLong("size");
                // Accepts 0 through 10,485,760 bytes; a size of 10,485,761 cancels with the
                // too-large toast.
                if (!(0L <= activeExport.size
                        && activeExport.size < MAXIMUM_EXPORT_BYTES + 1)) {
                    cancelExport(true);
                    if (!destroyed) {
                        Toast.makeText(
                                activity,
                                R.string.monox_download_too_large,
                                Toast.LENGTH_LONG
                        ).show();
                    }
                    return;
                }

                String mimeType;
                String rawMimeType = message.optString("mime");
                if (StringExtensionsKt.isBlank(rawMimeType)) {
                    mimeType = activeExport.defaultMime;
                } else {
                    mimeType = rawMimeType;
                }

                // Lowercased before matching, so "Application/PDF" passes as "application/pdf"; a
                // type that fails the pattern becomes application/octet-stream.
                mimeType =
                        mimeType.toLowerCase(Locale.ROOT);

                boolean supportedMimeType =
                        mimeTypePattern.matcher(mimeType).matches();

                if (!supportedMimeType) mimeType = null;

                activeExport.mime = mimeType;
                if (activeExport.mime == null) {
                    activeExport.mime = fallbackMimeType;
                }

                // No timeout runs while the user is in the chooser; awaitingChooser lets
                // onFileChosen accept the result.
                handler.removeCallbacks(timeoutRunnable);
                activeExport.awaitingChooser = true;

                Intent saveIntent =
                        new Intent(Intent.ACTION_CREATE_DOCUMENT);
                saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
                saveIntent.setType(activeExport.mime);
                saveIntent.putExtra(
                        Intent.EXTRA_TITLE,
                        activeExport.name
                );

                cancellationSignal.launch(saveIntent);
                return;

            case "chunk":
                // A chunk needs a writer, finishing cleared, and an offset equal to the job's
                // current offset, so a repeated or skipped chunk is ignored.
                if (!(activeExport.writer != null
                        && !activeExport.finishing
                        && message.getLong("offset") == activeExport.offset)) {
                    Logger.warn("Check failed.");
                    return;
                }

                String encodedData = message.getString("data");

                // 43,692 comes from ceil(32,768 / 3) = 10,923 groups × 4 characters. The length
                // must also be a multiple of 4 and match the alphabet pattern.
                if (!(encodedData.length() <= MAXIMUM_CHUNK_BASE64_BYTES
                        && encodedData.length() % THREE_BYTES_IN_BASE64 == encodedChunkLengthRemainder
                        && base64ChunkPattern
                        .matcher(encodedData)
                        .matches())) {
                    Logger.warn("Check failed.");
                    return;
                }
                byte[] data =
                        Base64.decode(
                                encodedData,
                                Base64.NO_WRAP
                        );

                // Decoded data must be non-empty, at most 32,768 bytes, and must not run past the
                // declared size; with size 50,000 and offset 32,768, a chunk of up to 17,232 bytes
                // is accepted.
                if (!(data.length != 0
                        && data.length <= MAXIMUM_CHUNK_BYTES
                        && activeExport.offset + data.length <= activeExport.size)) {
                    Logger.warn("Check failed.");
                    return;
                }

                // Set before queuing; while it stays set, any further chunk or end fails its
                // check.
                activeExport.finishing = true;
                executor.execute(
                        new DocumentWriteTask(
                                this,
                                activeExport,
                                data,
                                (byte) 4
                        )
                );
                return;

            case "end":
                // End is accepted only when a writer exists, finishing is clear and the offset has
                // reached the declared size.
                if (!(activeExport.writer != null
                        && !activeExport.finishing
                        && activeExport.offset == activeExport.size)) {
                    Logger.warn("Check failed.");
                    return;
                }

                activeExport.finishing = true;
                executor.execute(
                        new FileWriteCleanup(
                                this,
                                activeExport,
                                (byte) 1
                        )
                );
                return;

            case "error":
                int errorMessage;
                String error = message.optString("reason");
                // Only the reason too_large selects the size message; any other or missing reason
                // shows the unavailable message.
                if (Strings.areEqual(
                        error,
                        "too_large"
                )) {
                    errorMessage =
                            R.string.monox_download_too_large;
                } else {
                    errorMessage =
                            R.string.monox_download_unavailable;
                }

                cancelExport(true);

                if (!destroyed) {
                    Toast.makeText(
                            activity,
                            errorMessage,
                            Toast.LENGTH_LONG
                    ).show();
                }
                return;
            default:
                Logger.warn("Unknown export event");
                break;
        }
    }

    /**
     * Sends the event type, job id and offset over the job's channel. With no channel nothing is
     * sent and the export continues. A send that throws is wrapped in FailureResult, and when
     * FailureUtils reports it the export is cancelled as unavailable.
     */
    public final void sendEventToPage(
            ExportJob activeExport,
            String eventType,
            long offset
    ) {
        // Only ready and ack restart the 20-second transfer window; other event types leave the
        // current timer as it is.
        if (eventType.equals(outputReadyEvent)
                || eventType.equals(outputAcceptedEvent)) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(
                    timeoutRunnable,
                    TRANSFER_TIMEOUT_MILLISECONDS
            );
        }

        Object result;

        try {
            PageChannel channel =
                    activeExport.channel;

            if (channel != null) {
                channel.send(
                        new JSONObject()
                                .put("type", eventType)
                                .put("id", activeExport.id)
                                .put("offset", offset)
                                .toString()
                );
                result = UnitValue.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            result = new FailureResult(throwable);
        }

        if (ResultUtils.exceptionOrNull(result) != null) cancelAsUnavailable(this);
    }
}
