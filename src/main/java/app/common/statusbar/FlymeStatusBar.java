/*
 * Resolves two reflective hooks once, when the class is first initialized: an Activity method that
 * switches status-bar icons to dark, and the public statusBarColor field of
 * WindowManager.LayoutParams. AdReporter.setStatusBarStyle reads both and skips any that stayed
 * null.
 */
package app.common.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Flyme's status-bar hooks, looked up once; each stays null where the ROM has none.
 */
public class FlymeStatusBar {
    public static Method darkIconMethod;
    public static int lightStatusBarFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    public static Field statusBarField;

    static {
        try {
            darkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
        }
        try {
            statusBarField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
        }
    }
}
