/*
 * One class serves both SwipeRefreshLayout hooks and the activity-result callback, and kind picks
 * the branch that acts. The two refresh hooks do not check kind; they always consult the WebView's
 * scroll and canRefresh. Every activity result first clears notificationReminder.awaitingSettings.
 * Kind 2 ignores its answer, kind 3 expects an ActivityResult from a chooser or camera intent, and
 * any other kind is handled as the document save result.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldano.app.MainActivity;

/**
 * MainActivity's pull-to-refresh and activity-result callbacks, chosen by kind: 0 tells the
 * refresh layout whether the page can still scroll up, 1 starts a refresh, 2 answers the
 * notification permission request, 3 answers the file chooser and 4 receives the document save target.
 */
public final class ActivityCallback implements SwipeRefreshLayout.OnChildScrollUpCallback,
        SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Object> {
    public final MainActivity activity;
    public final byte kind;

    public ActivityCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, android.view.View child) {
        // Returning true blocks the pull, so a refresh gesture starts only at the top of the page
        // and only when canRefresh agrees.
        return activity.webView.getScrollY() > 0 || !activity.canRefresh();
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    /** The picked files of a chooser result, or null when nothing was picked. */
    private static Uri[] chosenUris(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled chooser, or one that returns no intent, yields null.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) return null;
        ClipData clip = data.getClipData();
        // A multi-select arrives as ClipData; a single pick arrives only as the intent's data URI.
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) uris[i] = clip.getItemAt(i).getUri();
            return uris;
        }
        return data.getData() != null ? new Uri[]{data.getData()} : null;
    }

    @Override
    public void onActivityResult(Object answer) {
        MainActivity activity = this.activity;
        // A non-ActivityResult answer, such as a permission Boolean, leaves result null. Case 3
        // and the default branch both read result.
        ActivityResult result = answer instanceof ActivityResult ? (ActivityResult) answer : null;
        activity.notificationReminder.awaitingSettings = false;
        switch (kind) {
            case 2:
                activity.notifyPermissionChanged();
                return;
            case 3:
                ValueCallback callback = activity.fileCallback;
                // The field is cleared before the answer is sent, so each chooser callback is
                // answered once.
                activity.fileCallback = null;
                Uri[] uris = chosenUris(result);
                // A camera capture returns no data; the photo is then at captureUri.
                if (uris == null && result.getResultCode() == Activity.RESULT_OK && activity.captureFile != null
                        && activity.captureFile.length() > 0) {
                    uris = new Uri[]{activity.captureUri};
                    // clearCaptureFile gets false only when captureUri is being handed to the
                    // page, and true otherwise.
                    activity.clearCaptureFile(false);
                } else {
                    activity.clearCaptureFile(true);
                }
                if (callback != null) {
                    // A null array tells the WebView's file chooser that nothing was picked.
                    callback.onReceiveValue(uris);
                }
                return;
            default:
                // A cancelled or empty result passes a null URI to onFileChosen.
                Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                        ? result.getData().getData() : null;
                if (activity.documentBridge != null) {
                    activity.documentBridge.onFileChosen(uri);
                }
        }
    }
}
