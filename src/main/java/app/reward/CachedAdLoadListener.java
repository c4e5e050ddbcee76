/*
 * Handles a load that was started because no ad was cached. On success, it attaches forwarding
 * reward and show listeners to the loaded ad and shows it at once in the activity. On failure, it
 * tells the caller's show listener that the show failed, passing null for both the ad info and the
 * error.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import com.velmerio.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;

public class CachedAdLoadListener extends OnAdLoadListener {
    public final RewardAdManager manager;

    public final Activity activity;
    public final AdMore adMore;

    public final OnAdShowListener showListener;

    public final OnAdRewardListener rewardListener;

    @Override
    public void onAdLoadSuccess(AdInfo ad) {
        super.onAdLoadSuccess(ad);
        Log.d("RewardAdManager", "没有缓存的广告，直接加载成功");
        AdRender adRender = new AdRender();
        // The listeners are set before showAd so that the show's events reach these wrappers. The
        // wrappers pass the events on to the caller's listeners, and ShowCacheListener also
        // schedules the next background cache.
        adMore.setRewardListener(new ForwardingRewardListener(manager, rewardListener));
        adMore.setShowListener(new ShowCacheListener(manager, showListener, activity));
        adMore.showAd(activity, adRender);
    }

    @Override
    public void onAdLoadFail(AdError error) {
        super.onAdLoadFail(error);
        Log.d("RewardAdManager", "没有缓存的广告，直接加载失败");
        if (showListener != null) {
            showListener.onAdShowFail(null, null);
        }
    }

    public CachedAdLoadListener(RewardAdManager manager, Activity activity, AdMore adMore, OnAdShowListener showListener, OnAdRewardListener rewardListener) {
        this.manager = manager;
        this.activity = activity;
        this.adMore = adMore;
        this.showListener = showListener;
        this.rewardListener = rewardListener;
    }
}
