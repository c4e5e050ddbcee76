/* Stand-in for the Kuaishou ad SDK's internal disk cache of whole videos (obfuscated name). */
package com.kwad.sdk.core.diskcache.a;

import com.kwad.sdk.core.network.kwai.a.a_2;
import com.kwad.sdk.utils.q;

import java.io.File;

public class a {
    private static final a INSTANCE = new a();

    public static a Nt() {
        return INSTANCE;
    }

    public File cp(String url) {
        return q.cacheFile("ks_disk", url);
    }

    public boolean a(String url, a_2 result) {
        return q.fetch(url, cp(url), -1, result);
    }
}
