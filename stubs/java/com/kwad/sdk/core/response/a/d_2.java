/* Stand-in for the Kuaishou ad SDK's internal template helper (obfuscated name). */
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class d_2 {
    public static AdInfo cw(AdTemplate template) {
        return template.adInfo;
    }
}
