/*
 * Draws drifting translucent white dots over a background image as a live wallpaper, with lines
 * joining dots that come close. The service scales the background once in onCreate. Each engine
 * creates its particles in its constructor, and drawFrame moves each particle, turns it back at
 * the surface edges, draws it, then links nearby pairs. While a finger is down, drawFrame also
 * links particles to the touch point and to each other. drawFrame reposts itself every 10 ms while
 * the visible flag is true; the visibility and surface callbacks set that flag and cancel pending
 * posts, and touch events update the touch fields that drawFrame reads.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleWallpaperService extends WallpaperService {
    /**
     * Created with the service, so draw posts run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Scaled to the screen size from AppSettings and shared by all engines of this service.
     */
    public Bitmap background;

    @Override
    public void onCreate() {
        // Must run before the screen size is read below.
        AppSettings.instance.init(this);
        Bitmap tempBg = BitmapFactory.decodeResource(getResources(), R.mipmap.bg);
        int imgWidth = tempBg.getWidth();
        int imgHeight = tempBg.getHeight();
        int screenWidth = AppSettings.instance.screenWidth;
        int screenHeight = AppSettings.instance.screenHeight;
        Matrix matrix = new Matrix();
        // Each axis is stretched on its own, so the aspect ratio is not kept. Example: a 720x1280
        // image on a 1080x2340 screen scales by 1.5 across and about 1.83 down.
        matrix.postScale((float) screenWidth / imgWidth, (float) screenHeight / imgHeight);
        // true turns on filtering for a smoother scaled image.
        background = Bitmap.createBitmap(tempBg, 0, 0, imgWidth, imgHeight, matrix, true);
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new ParticleEngine();
    }

    public class ParticleEngine extends Engine {
        /**
         * Posted by drawFrame to draw the next frame.
         */
        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        public List<Particle> particles;
        /**
         * Set by onVisibilityChanged and cleared when the surface is destroyed. drawFrame reposts
         * only while it is true.
         */
        public boolean visible;
        public Paint paint;
        /**
         * Touch state written by onTouchEvent; while touching is false, drawFrame ignores touchX
         * and touchY.
         */
        public boolean touching;
        public float touchX = 0.0f, touchY = 0.0f;
        public int screenWidth;
        public int screenHeight;
        /**
         * In pixels. It is squared and compared with squared distances, so no square root is
         * taken.
         */
        public int linkDistance = 100;// link distance
        /**
         * Velocities come out in the range (-1.7, 1.7] pixels per frame.
         */
        public float maxSpeed = 1.7f;// max speed
        public int particleCount = 55;
        /**
         * Radii fall in the range [1.5, 5.0).
         */
        public float radiusRange = 3.5f;

        public ParticleEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            particles = new ArrayList<>();
            // Seeded with the clock, so each engine gets a different layout.
            Random random = new Random(System.currentTimeMillis());
            for (int i = 0; i < particleCount; i++) {
                // Alpha in the range 40 to 99 out of 255, so every dot is faint.
                int alpha = (random.nextInt(60) + 40);
                float r = (random.nextFloat() * radiusRange + 1.5f);
                // Positions lie in a fixed 1080 by 1920 area, whatever size the surface has.
                float x = random.nextInt(1080);
                float y = random.nextInt(1920);
                float vx = maxSpeed - (random.nextFloat()) * (maxSpeed * 2);
                float vy = maxSpeed - (random.nextFloat()) * (maxSpeed * 2);

                // A zero speed is replaced so that no particle stands still on that axis.
                if (vx == 0) {
                    vx = 0.5f;
                }
                if (vy == 0) {
                    vy = -0.5f;
                }

                int weight = 1;
                // Of indices 0 to 54, this matches 0, 20, 30, 40 and 50, so five particles get
                // weight 2. Weight multiplies the squared link range: weight 2 reaches about 141
                // px instead of 100 px.
                if (i % 50 == 0 || i % 30 == 0 || i % 20 == 0) {
                    weight = 2;
                }

                if (r < 0.7f) {
                    weight = 0;
                }

                // The alpha ends up in the particle's own paint; the radius, position and speed
                // are stored on the particle.
                Particle particle = new Particle(r, x, y, vx, vy, alpha, weight);
                particles.add(particle);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this, onTouchEvent receives no events.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The surface size becomes the bounce limits; until the first change these are 0.
            screenWidth = width;
            screenHeight = height;
            drawFrame();
            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * Draws one frame, moves every particle by one step and schedules the next frame while
         * visible.
         */
        public final void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas;
            canvas = holder.lockCanvas();
            // No canvas while the surface is not valid; the next surface change draws again.
            if (canvas == null) {
                return;
            }
            canvas.save();
            // Drawing the full background each frame clears the previous frame.
            canvas.drawBitmap(background, 0, 0, paint);
            //update particle
            for (int i = 0; i < particles.size(); i++) {
                // A particle past an edge turns back toward the area, so one that starts outside
                // a smaller surface drifts in.
                if ((particles.get(i).x > screenWidth && particles.get(i).vx > 0) || (particles.get(i).x < 0 && particles.get(i).vx < 0)) {
                    // The velocity sign check flips each particle only once per crossing. Example:
                    // with x=1085, vx=1.2 and width 1080, vx becomes -1.2 and x becomes 1083.8; on
                    // the next frame x is still past the edge, but vx is negative, so it is not
                    // flipped again.
                    particles.get(i).vx = -particles.get(i).vx;
                }

                if ((particles.get(i).y > screenHeight && particles.get(i).vy > 0) || (particles.get(i).y < 0 && particles.get(i).vy < 0)) {
                    particles.get(i).vy = -particles.get(i).vy;
                }

                // Moves by the velocity each frame, so speed is in pixels per frame.
                particles.get(i).x += particles.get(i).vx;
                particles.get(i).y += particles.get(i).vy;

                canvas.drawCircle(particles.get(i).x, particles.get(i).y, particles.get(i).r, particles.get(i).paint);
            }

            //update line of particle
            for (int i = 0; i < particles.size() - 1; i++) {
                // j starts at i+1, so each unordered pair is checked once.
                for (int j = i + 1; j < particles.size(); j++) {
                    float dx = particles.get(i).x - particles.get(j).x;
                    float dy = particles.get(i).y - particles.get(j).y;
                    float distance = (dx * dx + dy * dy);

                    // The threshold uses the weight of the lower-index particle. Example: pairs
                    // 120 px apart (14400) link only when that particle has weight 2 (limit
                    // 20000), not weight 1 (limit 10000).
                    if (distance < (linkDistance * linkDistance * particles.get(i).weight)) {
                        // The line uses the first particle's paint, so it takes that particle's
                        // alpha.
                        canvas.drawLine(particles.get(i).x, particles.get(i).y, particles.get(j).x, particles.get(j).y, particles.get(i).paint);
                    }
                }
            }

            //update line of particle when touch
            if (touching) {
                // Collects the particles that linked to the touch point, so they can be joined to
                // each other below.
                List<Particle> tempParticles = new ArrayList<>();
                // Marks the touch point with a 5 px white dot.
                canvas.drawCircle(touchX, touchY, 5, paint);
                for (int i = 0; i < particles.size(); i++) {
                    float dx = particles.get(i).x - touchX;
                    float dy = particles.get(i).y - touchY;
                    float distance = (dx * dx + dy * dy);
                    // Links particles within about 283 px of the finger, since 8 times 100 squared
                    // is 80000.
                    if (distance < (linkDistance * linkDistance * 8)) {
                        canvas.drawLine(particles.get(i).x, particles.get(i).y, touchX, touchY, particles.get(i).paint);
                        tempParticles.add(particles.get(i));
                    }
                }
                for (int i = 0; i < tempParticles.size(); i++) {
                    // Pairs among the collected particles link within about 316 px, whatever their
                    // weight.
                    for (int j = tempParticles.size() - 1; j > i; j--) {
                        float dx = tempParticles.get(i).x - tempParticles.get(j).x;
                        float dy = tempParticles.get(i).y - tempParticles.get(j).y;
                        float distance = (dx * dx + dy * dy);
                        if (distance < (linkDistance * linkDistance * 10)) {
                            canvas.drawLine(tempParticles.get(i).x, tempParticles.get(i).y, tempParticles.get(j).x, tempParticles.get(j).y, tempParticles.get(i).paint);
                        }
                    }
                }
            }

            canvas.restore();
            holder.unlockCanvasAndPost(canvas);
            // Removes any pending post before adding one, so at most one draw stays queued.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                // A 10 ms delay; nothing is queued once visible is false.
                handler.postDelayed(drawRunnable, 10);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down and move both record the finger position for the next frame.
                    touching = true;
                    touchX = event.getX();
                    touchY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    touchX = event.getX();
                    touchY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    // Lifting the finger ends the touch links; other actions leave the touch state
                    // as it is.
                    touching = false;
                    touchX = -1;
                    touchY = -1;
                    break;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag keeps a later drawFrame call from queuing another frame while
            // there is no surface.
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Stored before drawing, because drawFrame reposts only while this is true.
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }
    }

    /**
     * particle
     */
    public class Particle {
        /**
         * Radius in pixels.
         */
        public float r; // radius
        public float x;
        public float y;
        public float vx; // x speed
        public float vy; // y speed
        /**
         * Multiplies the squared link range when this particle is the first of a pair.
         */
        public int weight;
        /**
         * A white paint with this particle's alpha, used for its dot and for the lines it starts.
         */
        public Paint paint;

        public Particle(float r, float x, float y, float vx, float vy, int alpha, int weight) {
            this.r = r;
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setAlpha(alpha);

            this.weight = weight;
        }
    }
}
