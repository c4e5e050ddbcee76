/*
 * Loads and shows a full-screen reward video for the configured placement. doLoadAd creates the
 * RewardVideoAd with a listener that maps its callbacks onto the adapter's load, show, click,
 * reward, skip and dismiss notifications, applies the local extras, then starts the load. doShowAd
 * only asks the loaded ad to play.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BDRewardVideoAdapter extends BDBaseAdapter<RewardVideoAd> {

    public BDRewardVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public String getAdEcpm() {
        if (ad != null) {
            return ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public void doLoadAd() {
        ad = new RewardVideoAd(context, cloudAdParams.getAdPlacementId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A reward is reported only when the network verified it.
                if (rewardVerify) {
                    notifyAdReward();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                // Closing always reports dismissal, whatever share of the video was played.
                notifyAdDismiss();
            }

            @Override
            public void onAdFailed(String reason) {
                // The single-argument translateError is used because this callback gives only a
                // reason string.
                notifyAdLoadFail(translateError(reason));
            }

            @Override
            public void onAdLoaded() {
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdSkip(float playScale) {
                notifyAdSkip();
            }
        });
        // user_id becomes the user id and every other key goes into one JSON object sent as extra
        // info. E.g. {user_id: u1, level: 3} sets user id u1 and extra info {"level":"3"}; extras
        // holding only user_id leave count at 0, so no extra info is set.
        Map<String, String> extras = localAdParams.getExtras();
        if (extras != null && !extras.isEmpty()) {
            String userId = extras.get("user_id");
            if (userId != null) {
                ad.setUserId(userId);
            }
            JSONObject jsonObject = new JSONObject();
            int count = 0;
            for (String key : extras.keySet()) {
                if ("user_id".equals(key)) {
                    continue;
                }
                try {
                    jsonObject.put(key, extras.get(key));
                    count ++;
                } catch (JSONException e) {
                    // A key that JSONObject rejects is logged and skipped without being counted.
                    e.printStackTrace();
                }
            }
            if (count > 0) {
                ad.setExtraInfo(jsonObject.toString());
            }
        }
        // Loading starts only after the user id and extra info are set on the ad.
        ad.load();
    }

    @Override
    public void biddingSucceed(String ecpm) {
        ad.biddingSuccess(ecpm);
    }

    @Override
    public void biddingFail(String reason) {
        ad.biddingFail(reason);
    }

    @Override
    public boolean doShowAd(AdRender render) {
        // The render argument is not used, and true is returned without checking readiness.
        ad.show();
        return true;
    }
}
