/*
 * Adapts the msdk interstitial ad to the GMBaseAdapter lifecycle. doLoadAd builds a slot from the
 * local and cloud params, creates the ad on the Activity context, and turns the load callbacks
 * into notifyAdLoadSucceed or notifyAdLoadFail. When client bidding is on, a successful load first
 * records a price that getBiddingEcpm takes from the loaded server-bidding ads. doShowAd works on
 * the ad created by the last load, registering its listener and then showing it. getAdEcpm later
 * reports the SDK's pre-show eCPM.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.List;

@Keep
public class GMInterstitialAdapter extends GMBaseAdapter<GMInterstitialAd> {

    public GMInterstitialAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Returning true signals that the context must be an Activity, because doLoadAd and doShowAd
     * both cast it to one.
     */
    @Override
    public boolean requireActivityContext() {
        return true;
    }

    @Override
    public int getAdType() {
        return 4;
    }

    /**
     * Relies on doLoadAd having already created ad; readiness itself is left to the SDK.
     */
    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        GMAdSlotInterstitial interstitialSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .build();

        // Each load replaces any earlier ad object, so later show, validity and price calls all
        // act on the latest one.
        ad = new GMInterstitialAd((Activity) context, cloudAdParams.getAdPlacementId());
        ad.loadAd(interstitialSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // The price is recorded before notifyAdLoadSucceed runs; if getBiddingEcpm finds
                // no price, null is what reaches setLoadEcpm.
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onInterstitialLoadFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The listener is attached before showAd so that show, click and close events from this
        // display are forwarded; open and leave-application events are dropped.
        ad.setAdInterstitialListener(new GMInterstitialAdListener() {
            @Override
            public void onInterstitialAdClick() {
                notifyAdClick();
            }

            @Override
            public void onInterstitialClosed() {
                notifyAdDismiss();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onInterstitialShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onInterstitialShowFail(@NonNull AdError adError) {
                notifyAdShowFail(translateAdError(adError));
            }
        });
        ad.showAd((Activity) context);
        // True only means showAd was called; the real outcome arrives later through
        // notifyAdShowSucceed or notifyAdShowFail.
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Stays null when no ad exists yet or when the SDK has no show eCPM.
        String ecpm = null;
        if (ad != null && ad.getShowEcpm() != null) {
            ecpm = ad.getShowEcpm().getPreEcpm();
        }
        return ecpm;
    }

    // Reads the SDK's internal loader via reflection to find the best server-bidding price
    private String getBiddingEcpm() {
        // Any exception from the reflective read or from walking the list is swallowed, and the
        // method then returns null.
        try {
            c_2 holder = (bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.c_2) AdReporter.getFieldValue(ad,
                    GMInterstitialAd.class, "b");
            if (holder != null) {
                List<TTBaseAd> loadAdList = holder.u();
                if (loadAdList != null && !loadAdList.isEmpty()) {
                    // Walks the list in order and returns on the first server-bidding ad with a
                    // positive price; non-bidding ads and bidding ads with no positive price are
                    // skipped.
                    for (TTBaseAd baseAd : loadAdList) {
                        if (baseAd.isServerBiddingAd()) {
                            double serverBiddingLoadCpm = baseAd.getServerBiddingLoadCpm();
                            double serverBiddingShowCpm = baseAd.getServerBiddingShowCpm();
                            // -1 stays when the platform CPM string is null or not a number, so it
                            // never beats a real price.
                            double remoteEcpm = -1;
                            try {
                                remoteEcpm = Double.parseDouble(baseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignored) {
                            }

                            // The ternary picks the larger of the show and load CPM, then the max
                            // with the platform CPM gives the largest of all three; e.g. load 8.0,
                            // show 5.0, platform "9.5" yields 9.5, returned as "9.5".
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
