package unnamed;

import android.content.Context;

/** Once the replacing enqueue has succeeded, records worker namespace 2 so later starts keep the job. */
public class CompletionTask implements Runnable {
    public final Context context;
    public final ResultFuture result;
    public final byte kind;

    public CompletionTask(Context context, ResultFuture result, byte kind) {
        this.context = context;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            result.listeners.get();
        } catch (Exception failed) {
            return;
        }
        context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE).edit().putInt("worker_namespace", 2).apply();
    }
}
