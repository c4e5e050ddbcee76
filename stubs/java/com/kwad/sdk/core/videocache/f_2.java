/* Stand-in for the Kuaishou ad SDK's internal video cache, holding the first part of videos (obfuscated name). */
package com.kwad.sdk.core.videocache;

import com.kwad.sdk.core.network.kwai.a.a_2;
import com.kwad.sdk.utils.q;

public class f_2 {
    public boolean a(String url, int bytes, a_2 result) {
        return q.fetch(url, q.cacheFile("ks_video", url), bytes, result);
    }

    public boolean ea(String url) {
        return q.Q(q.cacheFile("ks_video", url));
    }
}
