/* Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD; see standin.AdStandIn. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.StandInAD;

import standin.AdStandIn;

public class UnifiedInterstitialAD extends StandInAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        request(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        }, listener::onNoAD);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        valid = false;
        AdStandIn.fullScreen(activity, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, null, null, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
