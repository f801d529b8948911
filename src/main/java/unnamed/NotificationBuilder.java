/*
 * A plain holder whose public fields callers set directly. setStyle only stores the style it is
 * given, and no building happens here.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;

/** What a notification is made of, filled field by field before the platform builder is made. */
public class NotificationBuilder {
    public ArrayList actions;
    public ArrayList persons;
    public ArrayList invisibleActions;
    public ArrayList people;
    public boolean showWhen;
    public boolean allowSystemContextualActions;
    public Notification notification;
    public Context context;
    public String channelId;
    /**
     * Title and text are kept as CharSequence, so styled text keeps its spans.
     */
    public CharSequence contentTitle;
    public CharSequence contentText;
    public IconCompat largeIcon;
    public PendingIntent contentIntent;
    public String category;
    public Bundle extras;
    public NotificationStyle style;

    /**
     * Replaces any earlier style; passing null leaves no style set.
     */
    public void setStyle(NotificationStyle style) {
        this.style = style;
    }
}
