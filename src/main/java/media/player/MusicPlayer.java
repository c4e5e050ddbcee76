/*
 * Holds one shared MusicPlayer around an optional MediaPlayer. The position and duration getters
 * return 0 while no MediaPlayer is set and otherwise pass its values through. The instance field
 * is created eagerly, so getInstance creates a new one only if it has been set to null.
 */
package media.player;

import android.media.MediaPlayer;

import java.io.File;

/**
 * A single instance of media player.
 */
public class MusicPlayer {
    public static MusicPlayer instance = new MusicPlayer();
    public MediaPlayer mediaPlayer;
    public boolean playing = false;
    public boolean initialized = false;
    public File cacheFile = null;
    public String url;

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }

        return instance;
    }

    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }

        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }

        return mediaPlayer.getDuration();
    }

    public static class PlaybackListener {
    }
}
