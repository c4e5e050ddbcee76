/*
 * Fades a video's cover image out over 200 ms on every MediaPlayer info event, so the video
 * underneath shows; the activity argument is not kept.
 */
package app.home;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.velmerio.home.WallpaperDrawVideoActivity;

public class HideCoverOnInfoListener implements MediaPlayer.OnInfoListener {
    public final ImageView coverView;

    public HideCoverOnInfoListener(WallpaperDrawVideoActivity activity, ImageView coverView) {
        this.coverView = coverView;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        this.coverView.animate().alpha(0.0f).setDuration(200L).start();
        // Returning false leaves the info event unhandled for the player.
        return false;
    }
}
