/* Stand-in for the Kuaishou ad SDK's internal AdInfo: the material of one ad. */
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public String videoUrl;
    /** The video may play straight from its url, so a load that allows skipping needs no cache. */
    public boolean playOnline;
    /** An image ad has no video to cache. */
    public boolean imageAd;
}
