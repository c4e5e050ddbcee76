/*
 * Adapts the msdk full-screen interstitial ad to the GMBaseAdapter lifecycle, following the same
 * load, bid-price and show path as the plain interstitial adapter. The slot here also carries
 * volume and orientation, and the show listener forwards a reward event through notifyAdReward as
 * well as show, click and close events. doLoadAd creates the ad on the Activity context and
 * reports the load result, recording a server-bidding price first when client bidding is on.
 * doShowAd attaches the listener to that same ad before showing it, and getAdEcpm reads the SDK's
 * pre-show eCPM.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.b;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.List;

@Keep
public class GMInterstitialFullAdapter extends GMBaseAdapter<GMInterstitialFullAd> {

    public GMInterstitialFullAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Returning true signals that the context must be an Activity, since both doLoadAd and
     * doShowAd cast it.
     */
    @Override
    public boolean requireActivityContext() {
        return true;
    }

    @Override
    public int getAdType() {
        return 512;
    }

    /**
     * Needs doLoadAd to have run first, because ad is only created there.
     */
    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        GMAdSlotInterstitialFull interstitialSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setVolume(localAdParams.getVolume())
                .setOrientation(cloudAdParams.getOrientation() != 2 ? 1 : 2)
                .build();

        // A fresh ad object replaces any previous one on every load, so later calls act on the
        // newest ad.
        ad = new GMInterstitialFullAd((Activity) context, cloudAdParams.getAdPlacementId());
        ad.loadAd(interstitialSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                // The bidding price is set before success is reported; null is passed on when no
                // price is found.
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }

            // Success is already reported from onInterstitialFullAdLoad, so the cache callback
            // adds nothing.
            @Override
            public void onInterstitialFullCached() {

            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // Registered before showAd so that events from this display reach the adapter; open,
        // leave-app, video complete, video error and skip events are ignored.
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                notifyAdShowFail(translateAdError(adError));
            }

            @Override
            public void onInterstitialFullClick() {
                notifyAdClick();
            }

            @Override
            public void onInterstitialFullClosed() {
                notifyAdDismiss();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            // Every reward verification is forwarded without reading the RewardItem.
            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                notifyAdReward();
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        ad.showAd((Activity) context);
        // True only means showAd was called; success or failure comes later through the listener.
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Null when there is no ad yet or the SDK has no show eCPM.
        String ecpm = null;
        if (ad != null && ad.getShowEcpm() != null) {
            ecpm = ad.getShowEcpm().getPreEcpm();
        }
        return ecpm;
    }

    // Reads the SDK's internal loader via reflection to find the best server-bidding price
    private String getBiddingEcpm() {
        // Any exception from the reflective read or the walk is swallowed, and null is returned.
        try {
            c_2 holder = (b) AdReporter.getFieldValue(ad, GMInterstitialFullAd.class, "b");
            if (holder != null) {
                List<TTBaseAd> loadAdList = holder.u();
                if (loadAdList != null && !loadAdList.isEmpty()) {
                    // Returns on the first server-bidding ad in list order whose price is
                    // positive; the rest of the list is then not examined.
                    for (TTBaseAd baseAd : loadAdList) {
                        if (baseAd.isServerBiddingAd()) {
                            double serverBiddingLoadCpm = baseAd.getServerBiddingLoadCpm();
                            double serverBiddingShowCpm = baseAd.getServerBiddingShowCpm();
                            // Keeps -1 when the platform CPM string is null or unparsable, so it
                            // cannot outrank a real price.
                            double remoteEcpm = -1;
                            try {
                                remoteEcpm = Double.parseDouble(baseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignored) {
                            }

                            // Yields the largest of show, load and platform CPM; e.g. load 3.0,
                            // show 4.5, platform "2" gives 4.5, returned as "4.5", while all
                            // values at or below 0 move on to the next ad.
                            double targetEcpm = serverBiddingShowCpm >= serverBiddingLoadCpm ? Math.max(serverBiddingShowCpm, remoteEcpm) : Math.max(serverBiddingLoadCpm, remoteEcpm);
                            if (targetEcpm > 0) {
                                return String.valueOf(targetEcpm);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
