/* Stand-in for the Kuaishou ad SDK's internal download result (obfuscated name). */
package com.kwad.sdk.core.network.kwai.a;

public class a_2 {
    public String msg;
}
