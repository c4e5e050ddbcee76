/*
 * Opens the MMKV store with ID fri_pre on the first request and returns that same instance
 * afterwards; synchronized so concurrent first calls open it only once.
 */
package app.storage;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();
    public SharedPreferences prefs;

    // Lazy init prefs
    public final synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = MMKV.mmkvWithID("fri_pre");
        }
        return prefs;
    }

}
