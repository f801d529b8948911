package unnamed;

import androidx.activity.OnBackPressedCallback;
import com.soldano.app.MainActivity;

/**
 * Back closes fullscreen, then the drawer or native panel, then steps back in the page, then
 * through the restored pages; else it finishes.
 */
public class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.fullscreen != null && activity.fullscreen.view != null) {
            activity.fullscreen.exit();
        } else if (activity.nativeShell != null && activity.nativeShell.handleBack()) {
            return;
        } else if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else if (activity.webView != null && !activity.navigationHistory.entries.isEmpty()) {
            // The last restored page comes back; its finish clears the WebView's history, so the
            // next back steps to the entry before it.
            PendingHistory history = activity.navigationHistory;
            history.clearHistory = true;
            activity.openUrl(history.entries.remove(history.entries.size() - 1));
        } else {
            activity.finish();
        }
    }
}
