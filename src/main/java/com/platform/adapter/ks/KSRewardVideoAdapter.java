/*
 * Loads a reward video ad through KsAdSDK and plays it full screen over the adapter's context.
 * doLoadAd builds a KsScene from the placement ID and ad count and turns the local extras into the
 * SDK's reward-callback data. It then stores the first returned ad. doShowAd attaches a listener
 * that maps video start, click, reward and page dismissal to the base notifications, then starts
 * playback. adRender is not read. The bidding calls and doShowAd use ad directly, so a load must
 * have succeeded first.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快手激励视频适配器
 */
@Keep
public class KSRewardVideoAdapter extends KSBaseAdapter<KsRewardVideoAd> {

    public KSRewardVideoAdapter(Context context, LocalAdParams localParams, CloudAdParams cloudParams) {
        super(context, localParams, cloudParams);
    }

    @Override
    public void biddingFail(int winEcpm) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winEcpm;
        // Passes the winning price to the SDK along with the fixed argument 2.
        ad.reportAdExposureFailed(2, reason);
    }

    @Override
    public void biddingSucceed(int ecpm) {
        ad.setBidEcpm(ecpm);
    }

    @Override
    public void doLoadAd() {
        // A placement ID that is not a decimal number throws NumberFormatException before any
        // request is made.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .adNum(localAdParams.getAdCount());
        //设置服务器回调的extra信息，可选
        Map<String, String> params = localAdParams.getExtras();
        // The key user_id maps to thirdUserId, and every other non-null entry goes into one JSON
        // object sent as extraData. For example, {user_id=u1, level=3} gives thirdUserId=u1 and
        // extraData={"level":"3"}. Entries with null values are skipped.
        if (params != null && !params.isEmpty()) {
            JSONObject userDataObject = new JSONObject();
            Map<String, String> ksParams = new HashMap<>();
            // Counts the entries actually written to JSON, so extraData is set only when at least
            // one was added.
            int otherCount = 0;
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null) {
                    continue;
                }
                if ("user_id".equals(key)) {
                    ksParams.put("thirdUserId", value);
                } else {
                    try {
                        // If put throws JSONException, only that entry is dropped and otherCount
                        // is not incremented.
                        userDataObject.put(key, params.get(key));
                        otherCount++;
                    } catch (JSONException e) { // ignore
                    }
                }
            }
            if (otherCount > 0) {
                ksParams.put("extraData", userDataObject.toString());
            }
            // When nothing survives the filtering, rewardCallbackExtraData is never called.
            if (!ksParams.isEmpty()) {
                builder.rewardCallbackExtraData(ksParams);
            }
        }
        KsScene scene = builder.build();
        // onRewardVideoResult is ignored, so only onRewardVideoAdLoad decides success or failure.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // A null or empty list counts as no fill. Only the first ad is kept.
                if (adList != null && !adList.isEmpty()) {
                    ad = adList.get(0);
                    notifyAdLoadSucceed();
                } else {
                    notifyAdLoadFail(translateError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
                }
            }

            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {

        // Video error, end, skip, step-reward and extra-reward callbacks are ignored.
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onPageDismiss() {
                // Dismissal is reported when the SDK's playback page closes.
                notifyAdDismiss();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                // Success is reported when playback starts, not when showRewardVideoAd returns.
                notifyAdShowSucceed();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {

            }

            @Override
            public void onRewardVerify() {
                // The reward is granted only on the SDK's reward verification.
                notifyAdReward();
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }

            @Override
            public void onExtraRewardVerify(int rewardType) {
            }
        });
        // The cast throws ClassCastException unless the context is an Activity. Null is passed as
        // the second argument. True is returned once playback is requested, whatever happens
        // afterwards.
        ad.showRewardVideoAd((Activity) context, null);
        return true;
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until a load has stored an ad.
        return ad != null ? String.valueOf(ad.getECPM()) : null;
    }
}
