/* Stand-in for the Baidu ad SDK's RewardVideoAd; see standin.AdStandIn and FullScreenVideoAd. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends BdAd {
    private final RewardVideoAdListener listener;
    String userId;
    String extraInfo;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void load() {
        request(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, (code, message) -> listener.onAdFailed(message));
    }

    public void show() {
        ready = false;
        // The reward is always verified as true here, while the Baidu SDK can report false when
        // verification fails.
        FullScreenVideoAd.play(context, listener, () -> listener.onRewardVerify(true));
    }

    public interface RewardVideoAdListener extends FullScreenVideoAd.FullScreenVideoAdListener {
        void onRewardVerify(boolean verify);
    }
}
