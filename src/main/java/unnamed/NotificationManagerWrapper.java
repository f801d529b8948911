/*
 * Holds one NotificationManagerCompat, made once from the context and reused after that.
 */
package unnamed;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

public class NotificationManagerWrapper {
    public final NotificationManagerCompat manager;

    public NotificationManagerWrapper(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }
}
