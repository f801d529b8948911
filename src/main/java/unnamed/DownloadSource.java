package unnamed;

import com.soldano.app.MainActivity;

/** Provides the activity's document exporter when a download starts. */
public class DownloadSource implements ValueProvider {
    public final MainActivity activity;
    public final byte kind;

    public DownloadSource(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return activity.documentBridge;
    }
}
