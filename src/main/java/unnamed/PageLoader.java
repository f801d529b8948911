package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

/** The page progress bar and the slow-load timeout that runs onTimeout. */
public class PageLoader {
    public final ProgressBar bar;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LoadTimeout timeoutTask;
    public boolean active;
    /**
     * Read with active by the progress reports and never set: a load ends through active alone,
     * since a page the WebView starts itself sets only active again.
     */
    public boolean done;
    public boolean released;

    public PageLoader(ProgressBar bar, ValueProvider onTimeout) {
        this.bar = bar;
        this.timeoutTask = new LoadTimeout(this, onTimeout);
    }

    /** Starts a new load: the bar shows as indeterminate until the first progress report. */
    public void reset() {
        if (released) return;
        active = true;
        handler.removeCallbacks(timeoutTask);
        bar.setIndeterminate(true);
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
        handler.postDelayed(timeoutTask, 30000L);
    }

    public void finish() {
        active = false;
        handler.removeCallbacks(timeoutTask);
        bar.setProgress(100);
        bar.setVisibility(View.GONE);
    }
}
