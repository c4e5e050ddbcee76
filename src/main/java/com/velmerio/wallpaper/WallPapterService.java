/*
 * Draws a saved still image as the live wallpaper. Each engine redraws on every surface change and
 * each time it becomes visible. drawFrame keeps no state between calls, so every draw reads the
 * path and decodes the file anew.
 */
package com.velmerio.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import media.player.AppSettings;

/**
 * Wallpaper that shows the image saved under wall_wp_path, scaled to fill the screen.
 */
public class WallPapterService extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.instance.init(this);
    }

    @Override
    public Engine onCreateEngine() {
        return new ImageEngine();
    }

    public class ImageEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawFrame();
            }
        }

        /**
         * Draws the image once; a still image needs no redraw until the surface changes.
         */
        public final void drawFrame() {
            final String path = AppSettings.instance.getString("wall_wp_path");
            // An empty path or a file that cannot be decoded leaves bitmap null, and the frame is
            // then posted with nothing drawn.
            final Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
            final SurfaceHolder holder = getSurfaceHolder();
            final Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface is not ready, and unlockCanvasAndPost must
            // only follow a lock that succeeded.
            if (canvas == null) {
                return;
            }
            if (bitmap != null) {
                // The larger ratio covers the canvas and crops the rest. A 1080x1920 canvas and a
                // 540x720 bitmap give max(2.0, 2.67) = 2.67, which draws a 1440x1920 image whose
                // right 360 px fall off.
                final float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(),
                        (float) canvas.getHeight() / bitmap.getHeight());
                canvas.save();
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
