/*
 * Wraps a caller's show listener and passes click, dismiss, skip and show results on to it when it
 * is non-null. After a successful show, it schedules a background refill of the manager's ad
 * cache. Five seconds later, the refill drops a cached ad older than 30 minutes. If a usable ad
 * remains, it reports success at once; otherwise it queues a load listener and asks the manager
 * for a new ad.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import com.velmerio.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

import app.util.StrBuilder;

public class ShowCacheListener extends OnAdShowListener {
    public final RewardAdManager manager;
    public final OnAdShowListener showListener;

    public final Activity activity;

    @Override
    public void onAdClick(AdInfo ad) {
        super.onAdClick(ad);
        if (showListener != null) {
            showListener.onAdClick(ad);
        }
    }

    @Override
    public void onAdDismiss(AdInfo ad) {
        super.onAdDismiss(ad);
        if (showListener != null) {
            showListener.onAdDismiss(ad);
        }
    }

    @Override
    public void onAdShowFail(AdInfo ad, AdError error) {
        super.onAdShowFail(ad, error);
        Log.d("RewardAdManager", "展示广告失败");
        if (showListener != null) {
            showListener.onAdShowFail(ad, error);
        }
    }

    @Override
    public void onAdShowSucceed(AdInfo ad) {
        super.onAdShowSucceed(ad);
        Log.d("RewardAdManager", StrBuilder.newBuilderWith("展示广告成功: pre: ").append(ad.getPreEcpm()).toString());
        Log.d("RewardAdManager", "展示广告成功: default: " + ad.getDefaultEcpm());
        if (showListener != null) {
            showListener.onAdShowSucceed(ad);
        }
        Log.d("RewardAdManager", "展示广告成功，5秒后缓存广告");

        //5秒之后加载缓存的广告
        manager.mainHandler.removeCallbacksAndMessages(null);
        // Clearing every post on the main handler first means that several successes within 5
        // seconds leave only the latest refill scheduled. It also drops any other posts waiting on
        // that handler.
        manager.mainHandler.postDelayed(() -> {
            Log.d("RewardAdManager", "后台缓存广告");
            manager.mainHandler.removeCallbacksAndMessages(null);
            Log.d("RewardAdManager", "缓存广告");
            AdLoadListener cacheListener = new AdLoadListener(manager);
            Log.d("RewardAdManager", "加载广告  noCsj=false");
            // The limit of 1800000 ms is 30 minutes. An ad loaded 31 minutes ago is discarded
            // below, while one loaded 10 minutes ago is reused.
            AdMore cachedAd;
            // A cached ad older than 30 minutes is dropped
            if (manager.adMore != null && System.currentTimeMillis() - manager.lastRequestTime > 1800000L) {
                Log.d("RewardAdManager", "广告过期，缓存无效");
                manager.adMore = null;
                cachedAd = null;
            } else {
                cachedAd = manager.adMore;
            }
            if (cachedAd != null) {
                Log.d("RewardAdManager", "加载成功，广告已缓存");
                // On success, AdLoadListener only calls its base method, so the null ad goes no
                // further than that call.
                cacheListener.onAdLoadSuccess(null);
            } else {
                // The holder is queued before loading so that RewardLoadListener can complete it
                // with the result and then remove it.
                manager.pendingListeners.add(new RewardAdManager.AdLoadHolder(activity, cacheListener));
                manager.loadRewardAd(activity);
            }
        }, 5 * 1000);
    }

    @Override
    public void onAdSkip(AdInfo ad) {
        super.onAdSkip(ad);
        if (showListener != null) {
            showListener.onAdSkip(ad);
        }
    }

    public ShowCacheListener(RewardAdManager manager, OnAdShowListener showListener, Activity activity) {
        this.manager = manager;
        this.showListener = showListener;
        this.activity = activity;
    }
}
