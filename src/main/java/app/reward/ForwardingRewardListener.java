/*
 * Passes each reward event straight to the wrapped listener. The manager argument is accepted but
 * not kept.
 */
package app.reward;

import com.velmerio.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdRewardListener;

public class ForwardingRewardListener extends OnAdRewardListener {
    public final OnAdRewardListener rewardListener;

    @Override
    public void onAdReward(AdInfo ad) {
        // The wrapped listener must be non-null.
        rewardListener.onAdReward(ad);
    }

    public ForwardingRewardListener(RewardAdManager manager, OnAdRewardListener listener) {
        this.rewardListener = listener;
    }
}
