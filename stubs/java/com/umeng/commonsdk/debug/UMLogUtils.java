/*
 * Stand-in for the Umeng analytics SDK's debug log helper (com.umeng.commonsdk.debug.UMLogUtils).
 * Analytics can't be had here; only the member the app calls.
 */
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    /** Makes the text of a link into a log line that names it as one. */
    public static String makeUrl(String url) {
        return "url: " + url;
    }
}
