/*
 * Maps each uniqueness choice to WorkManager's periodic-work policy: keep the enqueued job, or
 * replace it.
 */
package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;

public enum UniquePolicy {
    KEEP(ExistingPeriodicWorkPolicy.KEEP), REPLACE(ExistingPeriodicWorkPolicy.REPLACE);

    public final ExistingPeriodicWorkPolicy policy;

    UniquePolicy(ExistingPeriodicWorkPolicy policy) {
        this.policy = policy;
    }
}
