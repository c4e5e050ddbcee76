/*
 * A process-wide singleton that wraps the SharedPreferences file "settings" and caches the screen
 * size in pixels and dp. init must run before any get or put call, because prefs is null until
 * then. The wallpaper services call init in their onCreate. Each accessor is synchronized on the
 * instance.
 */
package media.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppSettings {
    public static AppSettings instance = new AppSettings();

    public SharedPreferences prefs;
    /**
     * Set before the setup work so later calls return at once; reset if reading the display fails,
     * so a later call tries again.
     */
    public boolean initialized = false;

    /**
     * Zero until init reads the display metrics.
     */
    public int screenWidth, screenHeight, screenHeightDp, screenWidthDp;

    public synchronized int getInt(String key) {
        // A missing key reads as 0.
        return prefs.getInt(key, 0);
    }

    public synchronized int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public synchronized long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public synchronized String getString(String key) {
        // A missing key reads as null.
        return prefs.getString(key, null);
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            final float density = displayMetrics.density;
            // Dividing by density turns pixels into dp. Example: 1080 px at density 3.0 gives 360
            // dp; fractions are dropped.
            screenWidthDp = (int) (screenWidth / density);
            screenHeightDp = (int) (screenHeight / density);
        } catch (final Exception e) {
            // prefs stays assigned, so the getters still work after this failure.
            initialized = false;
        }
    }

    public synchronized void putBoolean(String key, boolean val) {
        // A null or empty key is ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, val);
        // apply writes to disk in the background, and the new value can be read at once.
        e.apply();
    }

    public synchronized void putInt(String key, int val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final SharedPreferences.Editor e = prefs.edit();
        e.putInt(key, val);
        e.apply();
    }

    public synchronized void putLong(String key, long val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final SharedPreferences.Editor e = prefs.edit();
        e.putLong(key, val);
        e.apply();
    }

    public synchronized void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final SharedPreferences.Editor e = prefs.edit();
        e.putString(key, value);
        e.apply();
    }
}
