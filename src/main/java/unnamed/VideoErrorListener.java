/*
 * When the player reports an error, hideSplash runs so a failed video does not hold the splash on
 * screen.
 */
package unnamed;

import android.media.MediaPlayer;
import com.soldano.app.MainActivity;

/** Ends the splash when its video cannot play. */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final MainActivity activity;

    public VideoErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.hideSplash();
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }
}
