package unnamed;

import android.webkit.WebView;

import com.soldano.app.MainActivity;

/**
 * MainActivity's callbacks for its helpers, chosen by kind: 0 tells the offline page that drawer
 * content changed, 1 handles a page load that timed out, 2 to 5 give the current page URL, 6 tells
 * whether the offline page is shown, 7 whether navigation messages are accepted, 8 retries the
 * connection for the offline page and 9 is the prompt's "later" choice.
 */
public final class ShellAction implements ValueProvider {
    public final MainActivity activity;
    public final byte kind;

    public ShellAction(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        MainActivity activity = this.activity;
        WebView view = activity.webView;
        switch (kind) {
            case 0:
                activity.syncOfflinePause(false);
                return UnitValue.INSTANCE;
            case 1:
                if (view != null) {
                    MainActivity.handleSlowLoad(activity, view, view.getUrl());
                }
                return UnitValue.INSTANCE;
            case 2:
            case 3:
            case 4:
            case 5:
                String url = view != null ? WebUtils.normalizeUrl(view.getUrl()) : null;
                return url != null ? url : activity.homeUrl;
            case 6:
                return Boolean.valueOf(activity.offline);
            case 7:
                return Boolean.valueOf(!activity.offline && activity.introView == null && !activity.destroyed);
            case 8:
                activity.reconnectIfOnline();
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
