/* Stand-in for the Kuaishou ad SDK's internal AdInfo helper (obfuscated name). */
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.response.model.AdInfo;

public class a {
    public static boolean bK(AdInfo info) {
        return info.playOnline;
    }

    public static String E(AdInfo info) {
        return info.videoUrl;
    }

    public static boolean cs(AdInfo info) {
        return info.imageAd;
    }
}
