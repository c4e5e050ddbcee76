/*
 * Loads and shows a rewarded video ad and passes any extras from the local params to the SDK as
 * server-side verification options. There is no separate data object here: load, show, bidding,
 * eCPM and validity calls all go to the ad field. The ad must be loaded before doShowAd, which
 * displays it over the adapter's context cast to an Activity.
 */
package com.platform.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import ad.config.AdConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class YLHRewardVideoAdapter extends YLHBaseAdapter<RewardVideoAD> {

    public YLHRewardVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public void doLoadAd() {
        ad = new RewardVideoAD(context, cloudAdParams.getAdPlacementId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Here ad is the RewardVideoAD field, assigned by the constructor call this
                // listener belongs to.
                if (!AdConfig.DEFAULT.initialized) {
                    ad.setDownloadConfirmListener(DOWNLOAD_CONFIRM_LISTENER);
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from the SDK is not read; only the reward event is reported.
                notifyAdReward();
            }

            @Override
            public void onADClick() {
                notifyAdClick();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                notifyAdDismiss();
            }

            @Override
            public void onError(AdError adError) {
                // Every SDK error is reported through notifyAdLoadFail, whatever stage it happens
                // in.
                notifyAdLoadFail(translateError(adError));
            }
        });

        // Options are set only when extras are non-empty. For example, {user_id=u1, level=3} gives
        // user id u1 and custom data {"level":"3"}.
        Map<String, String> extras = localAdParams.getExtras();
        if (extras != null && !extras.isEmpty()) {
            String userId = extras.get("user_id");
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            if (userId != null) {
                builder.setUserId(userId);
            }
            // Counts the keys other than user_id that went into the JSON; custom data is sent only
            // when this count is above 0, so extras holding just user_id send no custom data.
            int len = 0;
            JSONObject jsonObject = new JSONObject();
            for (String key : extras.keySet()) {
                if (!"user_id".equals(key)) {
                    try {
                        jsonObject.put(key, extras.get(key));
                        len++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (len > 0) {
                builder.setCustomData(jsonObject.toString());
            }
            ad.setServerSideVerificationOptions(builder.build());
        }
        ad.loadAD();
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The context given to the constructor must be an Activity here, or this cast throws
        // ClassCastException.
        ad.showAD((Activity) context);
        return true;
    }

    @Override
    public void biddingSucceed(int ecpm) {
        ad.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String adnId) {
        ad.sendLossNotification(winEcpm, reason, adnId);
    }

    @Override
    public String getAdEcpm() {
        if (ad != null){
            return ad.getECPM()>0? String.valueOf(ad.getECPM()) : ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public boolean checkValid() {
        return ad.isValid();
    }
}
