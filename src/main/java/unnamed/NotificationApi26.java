/*
 * Wraps Notification.Builder calls that exist only from API 26 on. Each reset method sets one
 * builder option back to an empty or default value.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/** Notification calls added in API 26. */
public class NotificationApi26 {
    public static Notification.Builder newBuilder(Context context, String channelId) {
        // The channel id picks the notification channel whose user settings the notification then
        // follows.
        return new Notification.Builder(context, channelId);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static void resetBadgeIconType(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void resetSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void resetShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void resetTimeout(Notification.Builder builder) {
        // A timeout of 0 sets no timeout, so the notification is not cancelled on a timer.
        builder.setTimeoutAfter(0L);
    }

    public static void resetGroupAlertBehavior(Notification.Builder builder) {
        // GROUP_ALERT_ALL lets both a group summary and its children make sound and vibration.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }
}
