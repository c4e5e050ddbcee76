/* Stand-in for the GroMore mediation SDK's GMNativeAdListener; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdShow();

    void onAdClick();
}
