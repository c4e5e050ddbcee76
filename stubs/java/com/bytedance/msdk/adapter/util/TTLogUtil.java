/*
 * Stand-in for the log helper of the mediation ad SDK (com.bytedance.msdk.adapter.util.TTLogUtil).
 * The ad SDK can't be had here; only the member the app calls.
 */
package com.bytedance.msdk.adapter.util;

public class TTLogUtil {
    /** The log tag for a part of the SDK: the SDK's own tag, then the part's. */
    public static String getTagSecondLevel(String tag) {
        return "TTMediationSDK_" + tag;
    }
}
