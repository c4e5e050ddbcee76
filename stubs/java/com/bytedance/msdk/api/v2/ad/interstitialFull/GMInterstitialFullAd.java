/* Stand-in for the GroMore mediation SDK's GMInterstitialFullAd; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.b;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import standin.AdStandIn;

public class GMInterstitialFullAd extends GMBaseAd {
    private b b;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot's settings are ignored in this stub, while the SDK builds its request from them.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        request(() -> {
            b = loader(new b());
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        GMInterstitialFullAdListener l = listener;
        AdStandIn.fullScreen(activity, l::onInterstitialFullShow, l::onInterstitialFullClick, l::onSkippedVideo, () -> {
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem() {
            });
        }, l::onInterstitialFullClosed);
    }
}
