/* Stand-in for the Kuaishou ad SDK's internal config (obfuscated name). */
package com.kwad.sdk.core.config;

public class d_2 {
    /** KB of a video to preload; negative caches the whole file, 0 nothing. */
    public static int videoPreloadKb = 800;

    public static int Mt() {
        return videoPreloadKb;
    }
}
