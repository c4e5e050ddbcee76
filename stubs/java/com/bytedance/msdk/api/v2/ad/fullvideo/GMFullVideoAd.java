/* Stand-in for the GroMore mediation SDK's GMFullVideoAd; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.g_2;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import standin.AdStandIn;

public class GMFullVideoAd extends GMBaseAd {
    private g_2 b;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot's settings are ignored in this stub, while the SDK builds its request from them.
     */
    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        request(() -> {
            b = loader(new g_2());
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        ready = false;
        GMFullVideoAdListener l = listener;
        AdStandIn.fullScreen(activity, l::onFullVideoAdShow, l::onFullVideoAdClick, l::onSkippedVideo, () -> {
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem() {
            });
        }, l::onFullVideoAdClosed);
    }
}
