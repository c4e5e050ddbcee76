package app.reward;

import com.velmerio.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdLoadListener;

// Used while caching an ad in the background; the load result is not acted on.
public class AdLoadListener extends OnAdLoadListener {
    /**
     * The manager is not kept.
     */
    public AdLoadListener(RewardAdManager manager) {
    }

    @Override
    public void onAdLoadSuccess(AdInfo ad) {
        super.onAdLoadSuccess(ad);
    }
}
