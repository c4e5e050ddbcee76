/*
 * A TimerTask that runs on the timer's thread and posts each update to the UI thread. The update
 * sets the seek bar from the playback fraction and the current-time label from MusicPlayer.
 */
package app.home;

import com.velmerio.home.MusicPlayActivity;
import media.player.MusicPlayer;

import java.util.TimerTask;

public class MusicProgressTask extends TimerTask {
    public final MusicPlayActivity activity;

    public MusicProgressTask(final MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position is cast to float before dividing, so the result is a fraction; for
                // example, 45000 of 180000 gives 0.25, which becomes progress 25.
                final float position = (float) MusicPlayer.getInstance().getCurrentPosition() / MusicPlayer.getInstance().getDuration();
                final int progress = (int)(100.0f * position);
                MusicProgressTask.this.activity.seekBar.setProgress(progress);
                // The position is divided by 1000 with integer division before formatTime.
                MusicProgressTask.this.activity.currentTimeView.setText(MusicProgressTask.this.activity.formatTime(MusicPlayer.getInstance().getCurrentPosition() / 1000));
            }
        });
    }
}
