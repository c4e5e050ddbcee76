/* Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialADListener; see standin.AdStandIn. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onRenderSuccess();

    void onRenderFail();

    void onADLeftApplication();

    void onADClosed();
}
