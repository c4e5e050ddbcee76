/* Stand-in for the GroMore mediation SDK's GMInterstitialAdListener; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdListener {
    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);
}
