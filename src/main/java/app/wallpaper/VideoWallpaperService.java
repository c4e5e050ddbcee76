/*
 * Plays a saved video as a live wallpaper. Each engine builds its own MediaPlayer when its surface
 * appears, pauses and resumes it on visibility changes, and releases it when the surface goes. The
 * callbacks share mediaPlayer, and null means there is no player to drive.
 */
package app.wallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import media.player.AppSettings;

import java.io.IOException;

/**
 * Wallpaper that plays the video saved under vd_wp_path on the wallpaper surface, looped and muted.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any engine is created, so the settings are ready when
        // onSurfaceCreated reads vd_wp_path.
        AppSettings.instance.init(this);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            try {
                mediaPlayer.setDataSource(AppSettings.instance.getString("vd_wp_path"));
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0, 0);
                // prepare blocks the calling thread until the file is ready, and start is only
                // valid after it.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException | RuntimeException e) {
                // No saved video, or one that cannot play: the surface stays as it is.
                e.printStackTrace();
                // Nulling the player here makes onVisibilityChanged skip it instead of driving one
                // that failed.
                releasePlayer();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            releasePlayer();
        }

        public void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
