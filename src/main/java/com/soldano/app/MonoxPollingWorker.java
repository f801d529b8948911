package com.soldano.app;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import java.io.IOException;
import unnamed.Campaign;
import unnamed.ObjectUtil;
import unnamed.PromoNotifier;

/**
 * The periodic poll: fetches the campaigns after the last one seen and delivers each, oldest
 * first, which also files it in the inbox. A failed fetch is retried later.
 */
public class MonoxPollingWorker extends Worker {
    public MonoxPollingWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        long lastSeen = context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE)
                .getLong("campaign_last_seen_id", 0L);
        try {
            for (Campaign campaign : ObjectUtil.messagesSince(lastSeen)) {
                PromoNotifier.INSTANCE.deliverCampaign(context, campaign);
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
