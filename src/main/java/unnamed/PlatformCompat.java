/*
 * One-line pass-throughs to framework members added in API level 26: reading the new-arrivals
 * notification channel (null when not created), the battery and storage job requirements, and
 * Configuration.colorMode; on earlier releases these calls fail at runtime.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.res.Configuration;

public abstract class PlatformCompat {

    public static NotificationChannel getNewArrivalsChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("monox_new_arrivals");
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean flag) {
        builder.setRequiresBatteryNotLow(flag);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean flag) {
        builder.setRequiresStorageNotLow(flag);
    }
}
