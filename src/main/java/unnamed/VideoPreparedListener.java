package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

/** Starts the splash video once it is ready. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView video;

    public VideoPreparedListener(VideoView video) {
        this.video = video;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        video.start();
    }
}
