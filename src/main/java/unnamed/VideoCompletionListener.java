/*
 * When playback completes, the player calls back here and the activity's hideSplash runs, the same
 * call ShellTask kind 2 makes as a fallback timeout.
 */
package unnamed;

import android.media.MediaPlayer;
import com.soldano.app.MainActivity;

/** Ends the splash when its video finishes. */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public VideoCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.hideSplash();
    }
}
