/*
 * Builds one WorkManager Constraints object from a job's conditions and keeps it for later
 * requests. Only the network type and the charging, battery, storage and idle flags reach the
 * builder; the request spec, delays and trigger set are accepted and left unused.
 */
package unnamed;

import androidx.work.Constraints;
import java.util.Set;

/** The conditions a job waits for, as WorkManager constraints. */
public class WorkConstraints {
    /**
     * Built once in the constructor; WorkRequestBuilder reads it when a schedule carries
     * constraints.
     */
    public final Constraints constraints;

    public WorkConstraints(NetworkRequestSpec request, RequiredNetwork network, boolean requiresCharging,
                           boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
                           long triggerUpdateDelay, long triggerMaxDelay, Set triggers) {
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(network.type)
                .setRequiresCharging(requiresCharging)
                .setRequiresBatteryNotLow(requiresBatteryNotLow)
                .setRequiresStorageNotLow(requiresStorageNotLow);
        // The idle requirement is set only when asked for, so the builder's own default holds
        // otherwise.
        if (requiresDeviceIdle) builder.setRequiresDeviceIdle(true);
        this.constraints = builder.build();
    }
}
