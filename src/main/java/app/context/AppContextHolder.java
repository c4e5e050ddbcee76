/*
 * Holds the app-wide Context that the request classes read statically.
 */
package app.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {

    public static Context appContext;

    static {
        new Handler(Looper.getMainLooper());
    }
}
