package unnamed;

import android.view.View;
import com.soldano.app.MainActivity;

/**
 * Kind 0: the error panel's retry hides the panel and loads again the page that was stopped for
 * being slow, or else the page being opened; offline it shows the offline page. Kind 1: a drawer
 * button runs its action.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ButtonClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            MainActivity activity = (MainActivity) target;
            String url = WebUtils.normalizeUrl(activity.slowLoadStopped ? activity.slowLoadUrl : activity.homeUrl);
            if (url == null) url = AllowedHosts.ORIGIN + "/";
            activity.networkError = false;
            activity.slowLoadStopped = false;
            activity.networkErrorPanel.setVisibility(View.GONE);
            if (activity.isOnline()) {
                MainActivity.loadPage(activity, url, true, 2);
            } else {
                activity.showOfflinePage(url);
            }
        } else {
            ((Action) target).run();
        }
    }
}
