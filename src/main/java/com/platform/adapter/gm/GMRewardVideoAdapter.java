/*
 * Loads and shows one rewarded video through the GM mediation SDK and passes its events to the
 * base adapter's notify methods. doLoadAd builds a slot from the cloud and local params, creates a
 * GMRewardAd on the Activity context and reports load success or failure. doShowAd then attaches
 * the event listener and shows the ad. The ad field is set by doLoadAd, so checkValid and doShowAd
 * depend on a load having run first. For client bidding, the load price is read from the loaded
 * ad's server-bidding entries before success is reported.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.j;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed to GMRewardAd, so the inherited ad field holds the SDK reward object.
 */
@Keep
public class GMRewardVideoAdapter extends GMBaseAdapter<GMRewardAd> {

    public GMRewardVideoAdapter(Context context,
                                LocalAdParams localAdParams,
                                CloudAdParams cloudAdParams
    ) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public boolean requireActivityContext() {
        // True because doLoadAd and doShowAd cast context to Activity without a check.
        return true;
    }

    @Override
    public boolean checkValid() {
        // Uses the SDK's readiness flag; ad is null until doLoadAd runs, so calling this earlier
        // throws.
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        // Mute comes from the cloud params while volume comes from the local params; orientation
        // value 2 selects landscape and any other value selects portrait.
        GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder()
                .setMuted(cloudAdParams.isMute())
                .setVolume(localAdParams.getVolume())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇配置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度配置
                .setRewardName(cloudAdParams.getRewardName())
                .setRewardAmount(cloudAdParams.getRewardCount())
                .setOrientation(cloudAdParams.getOrientation() == 2 ?
                        Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        Map<String, String> extras = localAdParams.getExtras();
        // user_id goes through setUserID on its own; every other extra is packed into one JSON
        // object stored under the key pangle. Example: {user_id=u1, level=5} sets user ID u1 and
        // custom data pangle={"level":"5"}.
        if (extras != null && !extras.isEmpty()) {
            String userId = extras.get("user_id");
            if (userId != null) builder.setUserID(userId);
            int extraCount = 0;
            JSONObject jsonObject = new JSONObject();
            for (String key : extras.keySet()) {
                if (!"user_id".equals(key)) {
                    try {
                        jsonObject.put(key, extras.get(key));
                        extraCount++;
                    } catch (JSONException e) {
                        // A key that JSONObject rejects is logged and left out, and it is not
                        // counted.
                        e.printStackTrace();
                    }
                }
            }
            // Custom data is set only when at least one extra besides user_id reached the JSON, so
            // a map holding only user_id adds none.
            if (extraCount > 0) {
                builder.setCustomData(new HashMap<String, String>() {{
                    put("pangle", jsonObject.toString());
                }});
            }
        }
        GMAdSlotRewardVideo rewardVideoAdSlot = builder.build();
        // Each load creates a new GMRewardAd and replaces the previous one in ad.
        ad = new GMRewardAd(((Activity) context), cloudAdParams.getAdPlacementId());
        ad.loadAd(rewardVideoAdSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad() {
                // The bidding price is stored before success is reported so it is in place when
                // listeners react; it may be null when no server-bidding entry has a positive
                // price.
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The listener is attached just before showing, so show, click, close and reward events
        // reach the base adapter; video complete, error and skip events are not passed on.
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onRewardedAdShowFail(@NonNull AdError adError) {
                notifyAdShowFail(translateAdError(adError));
            }

            @Override
            public void onRewardClick() {
                notifyAdClick();
            }

            @Override
            public void onRewardedAdClosed() {
                notifyAdDismiss();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                // The reward is granted on the SDK's verify callback, not on video completion.
                notifyAdReward();
            }
        });
        ad.showRewardAd(((Activity) context));
        // Returns true once the show is requested; a show failure arrives later through
        // onRewardedAdShowFail.
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Null when nothing is loaded or the SDK has no show price yet.
        return ad != null && ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null;
    }

    /**
     * 获取竞价胜出ECPM
     */
    private String getBiddingEcpm() {
        try {
            // The object returned for field b of GMRewardAd is cast to j and held as c_2; a failed
            // lookup or cast throws and is swallowed by the outer catch, which gives null.
            final c_2 rewardWrapper = (j) AdReporter.getFieldValue(ad, GMRewardAd.class, "b");
            if (rewardWrapper != null) {
                List<TTBaseAd> baseAdList = rewardWrapper.u();
                if (baseAdList != null && !baseAdList.isEmpty()) {
                    // Entries are scanned in list order, and only server-bidding ones are priced.
                    for (TTBaseAd ttBaseAd : baseAdList) {
                        if (ttBaseAd.isServerBiddingAd()) {
                            double loadCpm = ttBaseAd.getServerBiddingLoadCpm();
                            double showCpm = ttBaseAd.getServerBiddingShowCpm();
                            double networkCpm;
                            try {
                                networkCpm = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception e) {
                                networkCpm = -1;
                            }
                            // The higher of the two server prices wins, raised to the network price
                            // if larger; an unparsable network price becomes -1 and drops out.
                            // Example: show 12.5, load 10, network 15 gives 15.0.
                            double finalPrice = showCpm >= loadCpm ? Math.max(showCpm, networkCpm) : Math.max(loadCpm, networkCpm);
                            // A price of zero or below moves on to the next entry. Example: show
                            // 0, load 0 and an unparsable network price (-1) give 0, which is
                            // skipped.
                            if (finalPrice > 0) {
                                return String.valueOf(finalPrice);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no entry qualifies or any step threw.
        return null;
    }
}
