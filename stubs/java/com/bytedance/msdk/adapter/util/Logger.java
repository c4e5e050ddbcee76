/* Stand-in for the GroMore mediation SDK's Logger; see standin.AdStandIn. */
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
