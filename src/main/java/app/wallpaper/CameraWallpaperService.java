/*
 * Shows the default camera's live preview as a wallpaper. Each engine holds at most one open
 * camera: startPreview first releases any camera it holds, then opens a new one, sets portrait
 * orientation, NV21 format and a preview size, and streams the preview into the wallpaper surface.
 * The camera is released when the wallpaper is hidden, when its surface is destroyed or when the
 * engine ends, and it is opened again when the wallpaper becomes visible. A tap on the wallpaper
 * starts autofocus.
 */
package app.wallpaper;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import media.player.AppSettings;

import java.io.IOException;
import java.util.List;

/**
 * Use the camera as a wallpaper
 */
public class CameraWallpaperService extends WallpaperService {
    /**
     * Tag used by the engine's log calls.
     */
    public String logTag = "CameraLiveWallpaper";

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen size and preferences are set up before any engine exists. init returns at once
        // when it has already run, so other services can call it too.
        AppSettings.instance.init(this);
    }

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    public class CameraEngine extends Engine {

        /**
         * Time in milliseconds of the last tap that passed the 500 ms check. It stays zero until
         * the first such tap.
         */
        public long lastFocusTime = 0;
        /**
         * Null whenever no camera is held; releaseCamera resets it and the touch handler checks it
         * first.
         */
        public Camera camera;

        public void startPreview() {
            Log.d(logTag, "startPreview");

            // release current camera if it is still being used
            releaseCamera();

            // Opens the default camera; it is null without a back camera and throws if busy, and
            // then the wallpaper stays blank.
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (camera == null) {
                return;
            }
            // Rotates the preview by 90 degrees so it appears upright on a portrait screen.
            camera.setDisplayOrientation(90);
            Camera.Parameters params = camera.getParameters();
            params.setPreviewFormat(ImageFormat.NV21);

            // use the last supported preview size
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            // The list keeps the order the camera reports it in, so the last entry is not
            // necessarily the largest or the smallest size.
            params.setPreviewSize(sizes.get(sizes.size() - 1).width, sizes.get(sizes.size() - 1).height);
            // The parameters above only take effect once they are set back on the camera here,
            // before the preview starts.
            camera.setParameters(params);

            try {
                // If this fails, no preview starts, and the camera stays held until releaseCamera
                // runs.
                camera.setPreviewDisplay(getSurfaceHolder());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            camera.startPreview();
        }

        /**
         * Stops the preview, clears the callback and releases the camera. An exception is only
         * logged and the field is still nulled, so the next startPreview opens a fresh camera.
         * With no camera held it does nothing.
         */
        public void releaseCamera() {
            if (camera == null) {
                return;
            }

            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            startPreview();
            setTouchEventsEnabled(true);
            Log.d(logTag, "onCreate");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            releaseCamera();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            releaseCamera();
        }

        @Override
        public void onTouchEvent(MotionEvent e) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Without a camera (none could be opened) there is nothing to focus.
                    if (camera == null) {
                        return;
                    }
                    // A tap within 500 ms still focuses but does not move lastFocusTime, so the
                    // window counts from the last tap outside it. Example: taps at 1000 ms
                    // (recorded), 1300 ms (focus only), 1600 ms (600 ms after 1000, so recorded).
                    if (System.currentTimeMillis() - lastFocusTime < 500) {
                        // The focus result is ignored.
                        camera.autoFocus(new Camera.AutoFocusCallback() {

                            public void onAutoFocus(boolean success, Camera camera) {
                            }
                        });
                        return;
                    }
                    camera.autoFocus(new Camera.AutoFocusCallback() {

                        public void onAutoFocus(boolean success, Camera camera) {
                        }
                    });
                    lastFocusTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Reopens the camera when the wallpaper is shown and frees it whenever the wallpaper
            // is hidden.
            if (visible) {
                startPreview();
            } else {
                releaseCamera();
            }
        }
    }
}
