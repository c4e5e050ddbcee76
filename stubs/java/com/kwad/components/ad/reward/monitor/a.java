/* Stand-in for the Kuaishou ad SDK's internal reward monitor (obfuscated name): logs a failed video cache. */
package com.kwad.components.ad.reward.monitor;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

public class a {
    public static void a(boolean allowSkip, AdTemplate template, String message) {
        Log.w("KsRewardMonitor", "video cache failed (allowSkip " + allowSkip + ", type "
                + template.mDownloadType + "): " + message);
    }
}
