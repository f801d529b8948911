/*
 * Holds one WorkManager periodic request in a field that cannot be reassigned.
 */
package unnamed;

import androidx.work.PeriodicWorkRequest;

public class PeriodicRequest {
    public final PeriodicWorkRequest request;

    public PeriodicRequest(PeriodicWorkRequest request) {
        this.request = request;
    }
}
