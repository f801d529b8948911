package unnamed;

import android.Manifest;
import android.os.Build;

import com.soldano.app.MainActivity;

/**
 * The prompt's "enable" choice: asks for the notification permission the first time, and opens
 * the notification settings once the prompt had been seen before or the system would not ask.
 */
public class PromptAction implements ValueProvider {
    private final MainActivity activity;
    private final boolean alreadyShown;

    public PromptAction(MainActivity activity, boolean alreadyShown) {
        this.activity = activity;
        this.alreadyShown = alreadyShown;
    }

    @Override
    public Object invoke() {
        if (Build.VERSION.SDK_INT >= 33 && !PromoNotifier.canPostNotifications(activity)
                && (!alreadyShown || activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))) {
            activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else if (PromoNotifier.canPostNotifications(activity)) {
            PromoNotifier.optIn(activity);
            activity.notifyPermissionChanged();
        } else {
            activity.openNotificationSettings();
        }
        return UnitValue.INSTANCE;
    }
}
