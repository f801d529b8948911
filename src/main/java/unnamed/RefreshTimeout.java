package unnamed;

import com.soldano.app.MainActivity;

/** Stops a pull-to-refresh that the page did not answer in time, by reloading. */
public class RefreshTimeout implements Runnable {
    private final long token;
    private final MainActivity activity;

    public RefreshTimeout(long token, MainActivity activity) {
        this.token = token;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.refreshToken != token || !activity.refreshing) return;
        activity.stopRefreshing();
        if (activity.webView != null) activity.webView.reload();
    }
}
