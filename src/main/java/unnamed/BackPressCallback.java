package unnamed;

import androidx.activity.OnBackPressedCallback;
import com.soldano.app.MainActivity;

/** Back closes fullscreen, then the drawer or native panel, then steps back in the page; else it finishes. */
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
        } else {
            activity.finish();
        }
    }
}
