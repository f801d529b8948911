package unnamed;

import android.content.Context;
import androidx.work.WorkManager;

/** The app's WorkManager, with the configuration and serial executor its operations run on. */
public class WorkManagerHelper {
    public final WorkManager manager;
    public final WorkerConfig config = new WorkerConfig();
    public final WorkerConfig taskExecutor = config;

    public WorkManagerHelper(WorkManager manager) {
        this.manager = manager;
    }

    public static WorkManagerHelper getInstance(Context context) {
        return new WorkManagerHelper(WorkManager.getInstance(context));
    }
}
