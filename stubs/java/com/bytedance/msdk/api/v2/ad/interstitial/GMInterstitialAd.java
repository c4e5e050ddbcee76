/* Stand-in for the GroMore mediation SDK's GMInterstitialAd; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.c_2;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import standin.AdStandIn;

public class GMInterstitialAd extends GMBaseAd {
    private c_2 b;
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot's settings are ignored in this stub, while the SDK builds its request from them.
     */
    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        request(() -> {
            b = loader(new c_2());
            callback.onInterstitialLoad();
        }, callback::onInterstitialLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        GMInterstitialAdListener l = listener;
        AdStandIn.fullScreen(activity, l::onInterstitialShow, l::onInterstitialAdClick, null, null, l::onInterstitialClosed);
    }
}
