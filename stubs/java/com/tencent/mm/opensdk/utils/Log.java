/*
 * Stand-in for the WeChat OpenSDK's log helper (com.tencent.mm.opensdk.utils.Log): writes to the
 * Android log.
 */
package com.tencent.mm.opensdk.utils;

public final class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
