package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.soldano.app.MainActivity;

/**
 * The prompt's "enable" choice: opts in, then asks for the notification permission the first
 * time through the settings launcher, whose answer tells the page, or opens the notification
 * settings once the prompt had been seen before and the system would not ask again, or when
 * notifications are blocked for the app.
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
        PromoNotifier.optIn(activity);
        if (Build.VERSION.SDK_INT >= 33
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (!alreadyShown || activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                activity.settingsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                return UnitValue.INSTANCE;
            } else {
                activity.openNotificationSettings();
            }
        } else if (!PromoNotifier.canPostNotifications(activity)) {
            activity.openNotificationSettings();
        }
        activity.notifyPermissionChanged();
        return UnitValue.INSTANCE;
    }
}
