/*
 * A completion listener that ignores its player argument and does nothing when playback ends.
 */
package media.player;

import android.media.MediaPlayer;

public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public MusicCompletionListener(MusicPlayer musicPlayer) {

    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }
}
