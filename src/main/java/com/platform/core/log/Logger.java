/*
 * Wraps android.util.Log with a single static threshold, so calls below it are dropped. Each
 * method checks isLogEnable with its own priority, then either returns -1 without logging or
 * forwards to the matching Log call and returns its result. The threshold starts at ERROR, so by
 * default only e and wtf write anything. setLevel changes the threshold for all callers sharing
 * this class.
 */
package com.platform.core.log;

import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class Logger {
    /**
     * Private, so the class is only used through its static methods.
     */
    private Logger() {

    }

    /**
     * These values match the android.util.Log priority constants, so the two can be passed
     * interchangeably.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    private static int level = ERROR;

    public static int d(String tag, String msg) {
        if (!isLogEnable(DEBUG)) {
            return -1;
        }
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!isLogEnable(DEBUG)) {
            return -1;
        }
        return Log.d(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        if (!isLogEnable(ERROR)) {
            return -1;
        }
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (!isLogEnable(ERROR)) {
            return -1;
        }
        return Log.e(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        if (!isLogEnable(INFO)) {
            return -1;
        }
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (!isLogEnable(INFO)) {
            return -1;
        }
        return Log.i(tag, msg, tr);
    }

    /**
     * Passes when the given priority is at least the threshold. After setLevel(DEBUG), a d call
     * passes (3 >= 3) while v is dropped (2 < 3).
     */
    public static boolean isLogEnable(int level) {
        return level >= Logger.level;
    }

    /**
     * Any int is accepted. ASSERT (7) silences every method here, because the highest priority any
     * of them checks is ERROR (6).
     */
    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static int v(String tag, String msg) {
        if (!isLogEnable(VERBOSE)) {
            return -1;
        }
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (!isLogEnable(VERBOSE)) {
            return -1;
        }
        return Log.v(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        if (!isLogEnable(WARN)) {
            return -1;
        }
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (!isLogEnable(WARN)) {
            return -1;
        }
        return Log.w(tag, msg, tr);
    }

    public static int w(String tag, Throwable tr) {
        if (!isLogEnable(WARN)) {
            return -1;
        }
        return Log.w(tag, tr);
    }

    /**
     * Gated on ERROR rather than ASSERT, so it is kept or dropped together with the e methods.
     */
    public static int wtf(String tag, String msg) {
        if (!isLogEnable(ERROR)) {
            return -1;
        }
        return Log.wtf(tag, msg);
    }

}
