/* Stand-in for the Kuaishou ad SDK's internal video helper (obfuscated name). */
package com.kwad.components.core.video;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.q;

public class j {
    /** Whether the template's whole video is in the disk cache. */
    public static boolean k(AdTemplate template) {
        String url = com.kwad.sdk.core.response.a.a.E(template.adInfo);
        return url != null && q.Q(com.kwad.sdk.core.diskcache.a.a.Nt().cp(url));
    }
}
