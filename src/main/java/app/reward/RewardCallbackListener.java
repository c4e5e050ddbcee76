/*
 * A reward listener that stores an ad callback and ignores every reward event. The callback is
 * kept but never read in this class.
 */
package app.reward;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdRewardListener;

public final class RewardCallbackListener extends OnAdRewardListener {
    public final AdCallback callback;

    @Override
    public void onAdReward(AdInfo info) {
        // The reward needs no handling here.
    }

    public RewardCallbackListener(AdCallback callback) {
        this.callback = callback;
    }
}
