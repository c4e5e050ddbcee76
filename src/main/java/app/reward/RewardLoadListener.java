/*
 * Finishes one reward-ad load for the manager. On success, it records the loaded ad and the time,
 * sets the manager back to idle and hands the ad to every queued load listener. If a high-value
 * load fails, it calls loadRewardAd again. Any other failure fails and clears every queued
 * listener.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import com.velmerio.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import app.util.StrBuilder;

import java.util.Iterator;

public class RewardLoadListener extends OnAdLoadListener {
    public final RewardAdManager manager;

    public final AdMore adMore;

    public final Activity activity;

    @Override
    public void onAdLoadFail(AdError error) {
        super.onAdLoadFail(error);
        // A failed high-value load does not notify the queued listeners. They stay queued while
        // the state is reset to idle and loadRewardAd is called again.
        if (manager.state == RewardAdManager.State.loadingHigh) {
            Log.d("RewardAdManager", "高价值广告加载失败，加载带兜底的广告");
            manager.state = RewardAdManager.State.idle;
            manager.loadRewardAd(activity);
        } else {
            Log.d("RewardAdManager", "加载失败");
            manager.state = RewardAdManager.State.idle;
            Iterator<RewardAdManager.AdLoadHolder> iterator = manager.pendingListeners.iterator();
            while (iterator.hasNext()) {
                // Each listener gets a null error and is removed after its callback, so it is told
                // only once.
                iterator.next().listener.onAdLoadFail(null);
                //直接返回加载失败
                iterator.remove();
            }
        }
    }

    @Override
    public void onAdLoadSuccess(AdInfo ad) {
        super.onAdLoadSuccess(ad);

        Log.d("RewardAdManager", StrBuilder.newBuilderWith("加载成功: pre: ").append(ad.getPreEcpm()).toString());
        Log.d("RewardAdManager", "加载成功: default: " + ad.getDefaultEcpm());

        // ShowCacheListener checks this time against its 30-minute expiry.
        manager.lastRequestTime = System.currentTimeMillis();
        manager.adMore = adMore;
        manager.state = RewardAdManager.State.idle;
        // 加载成功了，回调监听
        Iterator<RewardAdManager.AdLoadHolder> iterator = manager.pendingListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().listener.onAdLoadSuccess(ad);
            iterator.remove();
        }

    }

    public RewardLoadListener(RewardAdManager manager, AdMore adMore, Activity activity) {
        this.manager = manager;
        this.adMore = adMore;
        this.activity = activity;
    }
}
