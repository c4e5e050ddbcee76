/*
 * Stand-in for the log helper of the Kuaishou ad SDK (com.kwad.sdk.core.e.b, an obfuscated name).
 * The ad SDK can't be had here; only the member the app calls.
 */
package com.kwad.sdk.core.e;

import android.util.Log;

public class b {
    /** Writes a debug line under the tag. */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
