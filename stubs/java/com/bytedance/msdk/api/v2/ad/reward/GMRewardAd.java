/* Stand-in for the GroMore mediation SDK's GMRewardAd; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.j;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import standin.AdStandIn;

public class GMRewardAd extends GMBaseAd {
    private j b;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        request(() -> {
            b = loader(new j());
            // Load and cached fire together here, where the SDK reports cached only after the
            // video is stored.
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        GMRewardedAdListener l = listener;
        AdStandIn.fullScreen(activity, l::onRewardedAdShow, l::onRewardClick, l::onSkippedVideo, () -> {
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem() {
            });
        }, l::onRewardedAdClosed);
    }
}
