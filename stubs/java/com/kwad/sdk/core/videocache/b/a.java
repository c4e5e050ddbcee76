/* Stand-in for the Kuaishou ad SDK's internal video cache access (obfuscated name). */
package com.kwad.sdk.core.videocache.b;

import android.content.Context;

import com.kwad.sdk.core.videocache.f_2;

public class a {
    private static final f_2 CACHE = new f_2();

    public static f_2 bI(Context context) {
        return CACHE;
    }
}
