/*
 * Starts a rewarded ad request through the AdMore SDK, one at a time. loadRewardAd returns early
 * unless state is idle, sets state to loadingNormal, and fills LocalAdParams with the "reward"
 * scene, a support-type flag, the screen size from AppSettings and the device token as user_id. It
 * then gives a RewardLoadListener this manager and starts loading. Nothing here sets state back to
 * idle, so a later load only starts once other code resets it.
 */
package com.velmerio.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.OnAdLoadListener;

import app.ad.core.AdInitHelper;
import app.reward.RewardLoadListener;
import media.player.AppSettings;
import app.util.StrBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardAdManager {
    public enum State {
        idle,
        loadingHigh,
        loadingNormal;
    }

    public static final RewardAdManager instance = new RewardAdManager();

    /**
     * The activity argument is not stored; only the listener is kept.
     */
    public static class AdLoadHolder {
        public OnAdLoadListener listener;
        public AdLoadHolder(Activity activity, OnAdLoadListener listener) {
            this.listener = listener;
        }
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdMore adMore;
    public State state;
    public List<AdLoadHolder> pendingListeners = new ArrayList<>();
    public long lastRequestTime;

    public RewardAdManager() {
        new ArrayList<>();
        state = State.idle;
    }

    public final void loadRewardAd(Activity activity) {
        AppSettings appSettings = AppSettings.instance;
        if (state != State.idle) {
            Log.d("RewardAdManager", "广告加载中...");
            return;
        }

        Log.d("RewardAdManager", "开始加载广告");
        state = State.loadingNormal;

        Log.d("RewardAdManager", StrBuilder.newBuilderWith("加载广告，状态: ").append(state).toString());

        // A new local AdMore for each call; the adMore field is not assigned here.
        AdMore adMore = new AdMore(null);
        LocalAdParams adParams = new LocalAdParams();
        adMore.unitId = "u_reward";

        // The flag ORs every listed type together; with the single entry 612 it stays 612, since 0
        // | 612 = 612.
        int[] adxTypes = new int[1];
        adxTypes[0] = 612;
        int adxTypeFlag = 0;
        for (int n = 0; n < adxTypes.length; n++) {
            adxTypeFlag |= adxTypes[n];
        }
        adParams.setAdScene("reward");
        adParams.setSupportAdType(adxTypeFlag);

        String deviceToken = AdInitHelper.obtainDeviceToken();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("user_id", deviceToken);
        adParams.setAdWidth(appSettings.screenWidthDp);
        adParams.setAdHeight(appSettings.screenHeightDp);

        adParams.setExtras(extras);
        adMore.adParams = adParams;
        adMore.setLoadListener(new RewardLoadListener(this, adMore, activity));
        adMore.loadAd(activity);
    }
}
