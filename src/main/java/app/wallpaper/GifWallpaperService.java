/*
 * Plays an animated GIF as a live wallpaper. loadMovie decodes the GIF from the path stored under
 * "gif_wp_path", or from the bundled asset when that path is empty or the file is missing, and
 * computes one scale factor for the screen. Each engine's drawFrame draws the current frame with
 * that scale, sets the frame time from the clock and reposts itself after 50 ms on the service
 * handler. Surface creation, surface change and becoming visible call drawFrame; hiding, surface
 * destruction and engine destroy remove the pending post. movie, scale and handler are fields of
 * the service, so all of its engines share them.
 */
package app.wallpaper;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import media.player.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifWallpaperService extends WallpaperService {
    /**
     * Created when the service is built, so frame posts run on that thread's looper.
     */
    public final Handler handler = new Handler();
    /**
     * Null until a GIF decodes, and set back to null when an engine is destroyed; drawFrame
     * reloads it when it is null.
     */
    public Movie movie;
    /**
     * The larger of the width and height ratios, so the GIF covers the whole screen and its other
     * side overflows.
     */
    public float scale;
    public float heightFactor;

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.instance.init(this);
    }

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadMovie() {
        final String gifPath = AppSettings.instance.getString("gif_wp_path");
        InputStream inputStream = null;
        try {
            // A null or empty stored path uses the bundled asset.
            if (TextUtils.isEmpty(gifPath)) {
                inputStream = getAssets().open("flower.gif");
            } else {
                final File file = new File(gifPath);
                // A stored path whose file no longer exists also falls back to the asset.
                if (file.exists()) {
                    inputStream = new FileInputStream(file);
                } else {
                    inputStream = getAssets().open("flower.gif");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the stream is null or undecodable, movie is null and nothing is drawn.
        movie = Movie.decodeStream(inputStream);
        try {
            if (inputStream != null) {
                // By this point decodeStream has read the stream, so it is closed before the movie
                // is used.
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a movie, scale keeps whatever value it held before.
        if (movie == null) {
            return;
        }
        final int gifWidth = movie.width();
        final int gifHeight = movie.height();
        final int deviceWidth = AppSettings.instance.screenWidth;
        final int deviceHeight = AppSettings.instance.screenHeight;

        // To draw in the full screen, its necessary to know the
        // relation factor.
        final float widthFactor = (float) deviceWidth / gifWidth;
        // Example: a 1080x1920 screen and a 540x480 GIF give a width ratio of 2.0 and a height
        // ratio of 4.0. The scale is then 4.0, which draws the GIF at 2160x1920, so the width
        // overflows the screen.
        final float heightFactor = (float) deviceHeight / gifHeight;

        // heightFactor is kept but not read in this class.
        this.heightFactor = heightFactor;
        // Save the relation factor
        this.scale = widthFactor > heightFactor ? widthFactor : heightFactor;
    }

    public class GifEngine extends Engine {
        /**
         * Posted by drawFrame; each run draws the next frame and schedules another.
         */
        public Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);

            // Decodes the GIF when the engine is created, using the settings initialized in the
            // service's onCreate.
            loadMovie();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            drawFrame();
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

            drawFrame();
        }

        /**
         * Draws one frame and schedules the next one. Each call adds its own delayed post.
         */
        public final void drawFrame() {
            if (movie == null) {
                loadMovie();
            }

            final SurfaceHolder holder = getSurfaceHolder();
            // Nothing is drawn without a movie (the GIF could not be read) or a canvas (lockCanvas
            // returns null while no surface is ready); the next surface change tries again.
            final Canvas canvas = movie == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }

            // Scales both axes by the same factor from the top-left corner, so the part that
            // overflows is cut off at the right or bottom edge.
            canvas.scale(scale, scale);
            canvas.save();
            // Draws the frame for the time set on the previous run; the time set next is shown on
            // the following run, 50 ms later.
            movie.draw(canvas, 0, 0);
            // Frame time loops over the GIF duration; a single frame has duration 0 and stays at 0.
            movie.setTime(movie.duration() == 0 ? 0 : (int) (System.currentTimeMillis() % movie.duration()));
            canvas.restore();
            holder.unlockCanvasAndPost(canvas);

            // A 50 ms delay gives about 20 frames per second.
            handler.postDelayed(frameRunnable, 50);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(frameRunnable);
            // Drops the shared movie, so the next drawFrame decodes it again.
            movie = null;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

            // Stops the frame loop while there is no surface to draw on.
            handler.removeCallbacks(frameRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawFrame();
            } else {
                // Hidden wallpapers stop animating; becoming visible restarts the loop through
                // drawFrame.
                handler.removeCallbacks(frameRunnable);
            }
        }
    }
}
