/* Stand-in for the Kuaishou ad SDK's internal AdTemplate: one ad of a load, with its cache record. */
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public AdInfo adInfo = new AdInfo();
    /** 1 nothing cached, 2 whole file on disk, 3 preloaded into the video cache */
    public int mDownloadType;
    public long mDownloadSize;
}
