/*
 * Runs each live wallpaper engine against Screen, a fake SurfaceHolder whose canvas records drawn
 * bitmaps and counts posted frames. Engines are anonymous subclasses that return the fake from
 * getSurfaceHolder, and the tests call their lifecycle methods in the order the system would.
 * Sources are picked through paths in AppSettings, and MediaPlayer and Camera run as Robolectric
 * shadows. GifMovie replaces Movie's native decoding so the GIF engine can run on the host JVM.
 * BusyCamera is applied to one test only, so that opening the camera fails there.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.velmerio.wallpaper.WallPapterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.NodeList;

import media.player.AppSettings;

/**
 * Each live wallpaper service, started as the system starts it, puts its source on the surface it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperServicesTest.GifMovie.class)
public class WallpaperServicesTest {

    /** Movie decodes natively, which the host lacks: here a GIF's first frame, decoded as a bitmap, and its frames' delays stand for it. */
    @Implements(Movie.class)
    public static class GifMovie {
        /**
         * The first frame only, and every draw repeats it.
         */
        Bitmap frame;
        /**
         * Sum of all frames' delays, in milliseconds.
         */
        int duration;

        @Implementation
        protected static Movie decodeStream(InputStream stream) throws IOException {
            // A null stream gives no movie, which is also what Movie.decodeStream returns when it
            // cannot decode.
            if (stream == null) return null;
            // The Movie is built through its long constructor by reflection, and Shadow.extract
            // returns this shadow bound to it, so the fields set below belong to that movie.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            GifMovie gif = Shadow.extract(movie);
            // The bytes are read into memory once so that BitmapFactory and ImageIO can each
            // decode them.
            byte[] bytes = stream.readAllBytes();
            gif.frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(bytes)));
            for (int i = 0; i < reader.getNumImages(true); i++) {
                // The GIF format stores each frame's delay in its GraphicControlExtension, counted
                // in hundredths of a second.
                NodeList control = ((IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("GraphicControlExtension");
                // Hence the factor of 10: three frames with delayTime 10 give 300 ms, and a frame
                // without the extension adds nothing.
                gif.duration += control.getLength() == 0 ? 0 : 10 * Integer.parseInt(((IIOMetadataNode) control.item(0)).getAttribute("delayTime"));
            }
            return movie;
        }

        @Implementation protected int width() { return frame.getWidth(); }
        @Implementation protected int height() { return frame.getHeight(); }
        @Implementation protected int duration() { return duration; }
        /**
         * Any time is accepted, and the frame drawn does not change.
         */
        @Implementation protected boolean setTime(int time) { return true; }
        /**
         * Drawing goes through drawBitmap(Bitmap, float, float, Paint), the overload that Screen
         * records.
         */
        @Implementation protected void draw(Canvas canvas, float x, float y) { canvas.drawBitmap(frame, x, y, null); }
    }

    /** A camera another app holds: opening it throws, as Android's does. */
    @Implements(Camera.class)
    public static class BusyCamera {
        /**
         * Throws before any Camera exists, so the engine never holds one.
         */
        @Implementation protected static Camera open() { throw new RuntimeException("Fail to connect to camera service"); }
    }

    /** A wallpaper surface whose canvas keeps the bitmaps drawn on it. */
    static class Screen implements SurfaceHolder {
        /**
         * Only bitmaps passed to drawBitmap(Bitmap, float, float, Paint) land here, and other draw
         * calls go unrecorded.
         */
        final List<Bitmap> drawn = new ArrayList<>();
        final Surface surface = new Surface();
        /**
         * Backed by a 90x160 bitmap to match getSurfaceFrame, and lockCanvas hands out this same
         * canvas every time.
         */
        final Canvas canvas = new Canvas(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap);
            }
        };
        /**
         * Counts unlockCanvasAndPost calls, one for each frame put on screen.
         */
        int posted;

        @Override public Canvas lockCanvas() { return canvas; }
        @Override public Canvas lockCanvas(Rect dirty) { return canvas; }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        @Override public Surface getSurface() { return surface; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 90, 160); }
        @Override public void addCallback(Callback callback) {}
        @Override public void removeCallback(Callback callback) {}
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        @Override public void setFixedSize(int width, int height) {}
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
    }

    @Test
    public void eachServiceDrawsItsSourceOnTheSurface() throws Exception {
        File image = new File(Files.createTempDirectory("wp").toFile(), "flower.gif");
        // The bundled asset is copied out so the engines can read it from a file path.
        try (InputStream in = Robolectric.setupService(WallPapterService.class).getAssets().open("flower.gif")) {
            Files.copy(in, image.toPath());
        }
        File video = new File(image.getParentFile(), "clip.mp4");
        // vd_wp_path points at a file that is never written, and ShadowMediaPlayer is told about
        // it further down instead.
        AppSettings.instance.putString("wall_wp_path", image.getPath());
        AppSettings.instance.putString("vd_wp_path", video.getPath());

        // The image saved by the viewer, scaled onto the surface.
        Screen screen = new Screen();
        WallPapterService still = Robolectric.setupService(WallPapterService.class);
        still.new ImageEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return screen; }
        }.onSurfaceChanged(screen, 0, 90, 160);
        assertEquals(1, screen.drawn.size());
        assertEquals(16, screen.drawn.get(0).getWidth());
        assertEquals(1, screen.posted);

        // No GIF saved yet: the bundled flower.gif plays.
        Screen gifScreen = new Screen();
        GifWallpaperService gif = Robolectric.setupService(GifWallpaperService.class);
        GifWallpaperService.GifEngine gifEngine = gif.new GifEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return gifScreen; }
        };
        // onCreate comes before onSurfaceCreated, the same order showGif uses.
        gifEngine.onCreate(gifScreen);
        gifEngine.onSurfaceCreated(gifScreen);
        assertEquals(16, gifScreen.drawn.get(0).getHeight());
        gifEngine.onDestroy();

        // The particles over the stretched background.
        Screen particleScreen = new Screen();
        ParticleWallpaperService particles = Robolectric.setupService(ParticleWallpaperService.class);
        particles.new ParticleEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return particleScreen; }
        }.onSurfaceChanged(particleScreen, 0, 90, 160);
        // The first bitmap drawn is the service's own background instance, drawn before any
        // particle.
        assertSame(particles.background, particleScreen.drawn.get(0));

        // The saved video plays on the surface.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Screen videoScreen = new Screen();
        // VideoEngine is used unchanged because onSurfaceCreated hands it the holder directly.
        VideoWallpaperService.VideoEngine videoEngine = Robolectric.setupService(VideoWallpaperService.class).new VideoEngine();
        videoEngine.onSurfaceCreated(videoScreen);
        assertTrue(videoEngine.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(videoEngine.mediaPlayer).getDataSource());

        // The back camera's preview on the surface.
        Screen cameraScreen = new Screen();
        CameraWallpaperService.CameraEngine cameraEngine = Robolectric.setupService(CameraWallpaperService.class).new CameraEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return cameraScreen; }
        };
        // onCreate alone opens the camera and points its preview at the holder.
        cameraEngine.onCreate(cameraScreen);
        assertSame(cameraScreen, shadowOf(cameraEngine.camera).getPreviewDisplay());
        assertTrue(shadowOf(cameraEngine.camera).isPreviewing());
    }

    /** A GIF engine on the screen, created and its surface created, as the system shows it. */
    static GifWallpaperService.GifEngine showGif(GifWallpaperService gif, Screen screen) {
        GifWallpaperService.GifEngine engine = gif.new GifEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return screen; }
        };
        engine.onCreate(screen);
        engine.onSurfaceCreated(screen);
        return engine;
    }

    @Test
    public void noSurfaceYetAOneFrameGifOrAnUnreadableGifDrawsNothingAndDoesNotCrash() throws Exception {
        // shown while the surface has no canvas yet
        Screen notReady = new Screen() {
            // A null canvas is what lockCanvas returns while the surface cannot be drawn on yet.
            @Override public Canvas lockCanvas() { return null; }
        };
        Robolectric.setupService(ParticleWallpaperService.class).new ParticleEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return notReady; }
        }.onVisibilityChanged(true);
        GifWallpaperService gif = Robolectric.setupService(GifWallpaperService.class);
        showGif(gif, notReady).onDestroy();
        // Neither engine may post a frame while there is no canvas.
        assertEquals(0, notReady.posted);

        // a GIF of one frame stays on it
        File still = new File(Files.createTempDirectory("wp").toFile(), "still.gif");
        // A single 8x8 frame, which is expected to be drawn and posted exactly once.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", still);
        AppSettings.instance.putString("gif_wp_path", still.getPath());
        Screen screen = new Screen();
        showGif(gif, screen).onDestroy();
        assertEquals(1, screen.posted);

        // a saved GIF that can't be opened
        AppSettings.instance.putString("gif_wp_path", still.getParent());
        Screen blank = new Screen();
        showGif(gif, blank);
        // Nothing is posted, and reaching this line shows that no exception escaped showGif.
        assertEquals(0, blank.posted);
        AppSettings.instance.putString("gif_wp_path", "");
    }

    /** How far the particles are outside a surface of that size, summed. */
    static float outside(List<ParticleWallpaperService.Particle> particles, int width, int height) {
        float sum = 0;
        for (ParticleWallpaperService.Particle p : particles) {
            // Adds the distance past each edge, which is zero inside: on a 90x160 surface a
            // particle at (100, -5) adds 10 + 5 = 15.
            sum += Math.max(0, p.x - width) + Math.max(0, -p.x) + Math.max(0, p.y - height) + Math.max(0, -p.y);
        }
        return sum;
    }

    @Test
    public void particlesStartingOutsideASmallSurfaceDriftIn() {
        Screen screen = new Screen();
        ParticleWallpaperService.ParticleEngine engine = Robolectric.setupService(ParticleWallpaperService.class).new ParticleEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return screen; }
        };
        // Measured before the engine learns the 90x160 size.
        float before = outside(engine.particles, 90, 160);
        engine.onSurfaceChanged(screen, 0, 90, 160);
        engine.drawFrame();
        // A single frame must bring the particles more than 20 px closer to the surface in total.
        assertTrue(outside(engine.particles, 90, 160) < before - 20);
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraHeldByAnotherAppLeavesTheWallpaperBlank() {
        Screen screen = new Screen();
        CameraWallpaperService.CameraEngine engine = Robolectric.setupService(CameraWallpaperService.class).new CameraEngine() {
            @Override public SurfaceHolder getSurfaceHolder() { return screen; }
        };
        engine.onCreate(screen);
        engine.onVisibilityChanged(true);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Creating, showing and touching the engine must not throw, and no camera is kept.
        assertNull(engine.camera);
    }
}
