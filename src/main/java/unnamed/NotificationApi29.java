/*
 * Wraps two API 29 builder setters: one for system-suggested actions, and one that removes any
 * bubble.
 */
package unnamed;

import android.app.Notification;

/** Notification calls added in API 29. */
public class NotificationApi29 {
    public static void setAllowSystemContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
