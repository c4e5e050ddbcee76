/*
 * When preparation finishes, starts the shared player's MediaPlayer if one is set, then marks the
 * callback as playing. The callback must be a MusicPlayActivity.PlayerActivityListener, because it
 * is cast to that type.
 */
package media.player;

import android.media.MediaPlayer;

import com.velmerio.home.MusicPlayActivity;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayer player;
    public final MusicPlayer.PlaybackListener callback;

    public MusicPreparedListener(MusicPlayer player, final MusicPlayer.PlaybackListener callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
        }

        if (callback != null) {
            ((MusicPlayActivity.PlayerActivityListener) callback).setPlaying();
        }
    }
}
