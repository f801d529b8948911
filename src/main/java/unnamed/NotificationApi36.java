package unnamed;

import android.app.Notification;

/** Notification calls added in API 36. */
public class NotificationApi36 {
    /** A campaign notification asks for none of API 36's additions, so there is nothing to set. */
    public static void applyDefaults(Notification.Builder builder) {
    }
}
