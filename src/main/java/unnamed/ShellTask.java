package unnamed;

import android.view.View;

import com.soldano.app.MainActivity;

/**
 * MainActivity's posted steps, chosen by kind: 0 retries the connection after resuming, 1 ends the
 * splash fade, 2 is the splash fallback timeout and 3 hides the connection notice.
 */
public final class ShellTask implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ShellTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.reconnectIfOnline();
                return;
            case 1:
                // The faded splash leaves the layout; a pending intro opens once the activity is
                // created, then the notification prompt is considered.
                if (activity.splashOverlay != null) {
                    activity.splashOverlay.setVisibility(View.GONE);
                }
                if (activity.created && activity.introPending && !activity.destroyed) {
                    activity.showIntro(activity.introPage, activity.introReplay);
                }
                activity.syncOfflinePause(false);
                activity.maybePromptNotifications();
                return;
            case 2:
                activity.hideSplash();
                return;
            default:
                activity.connectionNotice.setVisibility(View.GONE);
        }
    }
}
