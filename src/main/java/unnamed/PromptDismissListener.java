package unnamed;

import android.content.DialogInterface;

import com.soldano.app.MainActivity;

/** Forgets the closed prompt and tells the offline page it is no longer covered. */
public class PromptDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    public PromptDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.notificationDialog == dialog) activity.notificationDialog = null;
        activity.syncOfflinePause(false);
    }
}
