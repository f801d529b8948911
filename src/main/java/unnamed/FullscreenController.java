package unnamed;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import com.soldano.app.MainActivity;

/** The fullscreen container for a page's video, and the custom view and callback it shows. */
public class FullscreenController {
    public final MainActivity activity;
    public final FrameLayout container;
    public View view;
    public WebChromeClient.CustomViewCallback callback;

    public FullscreenController(MainActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /** Removes the custom view, hides the container and gives the bars back. */
    public void exit() {
        View shown = view;
        if (shown == null) return;
        WebChromeClient.CustomViewCallback viewCallback = callback;
        view = null;
        callback = null;
        container.removeView(shown);
        container.setVisibility(View.GONE);
        container.setKeepScreenOn(false);
        int sdk = Build.VERSION.SDK_INT;
        ImeController target = new ImeController(container);
        (sdk >= 35 ? new ApiLevel35Controller(activity.getWindow(), target, (byte) 1)
                : new ApiLevel30Controller(activity.getWindow(), target, (byte) 1)).exit();
        if (viewCallback != null) viewCallback.onCustomViewHidden();
    }

    /** Leaves fullscreen from outside the page, as when the main page changes. */
    public void exitFullscreen() {
        exit();
    }
}
