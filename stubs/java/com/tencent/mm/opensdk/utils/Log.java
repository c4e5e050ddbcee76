/*
 * Stand-in for the WeChat OpenSDK's log helper (com.tencent.mm.opensdk.utils.Log). WeChat is a
 * sign-in service, not rebuilt here; the helper writes to Android's log.
 */
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
