/* Stand-in for the GroMore mediation SDK's GMInterstitialAdLoadCallback; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
