/*
 * Turns a worker class and its WorkSchedule into a periodic WorkManager request, wrapped as a
 * PeriodicRequest; callers fill in the schedule first and then call build.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import java.util.concurrent.TimeUnit;

/** Builds a periodic request for a worker class from its schedule. */
public class WorkRequestBuilder {
    public final Class<? extends ListenableWorker> workerClass;
    public final byte kind;
    /**
     * Callers set the interval, flex and constraints here before build, since the fields start at
     * zero and null.
     */
    public final WorkSchedule spec = new WorkSchedule();

    public WorkRequestBuilder(Class<? extends ListenableWorker> workerClass, byte kind) {
        this.workerClass = workerClass;
        this.kind = kind;
    }

    public Object build() {
        // Interval and flex are both read as milliseconds, so 900000 and 300000 mean fifteen
        // minutes with a five-minute flex.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(workerClass,
                spec.intervalMillis, TimeUnit.MILLISECONDS, spec.flexMillis, TimeUnit.MILLISECONDS);
        // A null constraints field leaves the builder's defaults in place.
        if (spec.constraints != null) builder.setConstraints(spec.constraints.constraints);
        return new PeriodicRequest(builder.build());
    }
}
