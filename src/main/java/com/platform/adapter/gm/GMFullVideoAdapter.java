/*
 * Loads a full-screen video ad for the cloud placement id, with the orientation taken from the
 * cloud params. A load success records the bidding eCPM when client bidding is on, and then
 * reports success. checkValid defers to the SDK's readiness flag. doShowAd registers a listener
 * that maps show, click, close and reward events to the base notify calls, then starts playback on
 * the Activity context.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.g_2;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.List;

@Keep
public class GMFullVideoAdapter extends GMBaseAdapter<GMFullVideoAd> {
    public GMFullVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }
    /**
     * Same selection as the draw adapter, with the value of "b" cast to g_2; for example load 5,
     * show 7 and an unparsable network cpm gives max(7, -1) = 7, returned as "7.0".
     */
    private String getBiddingEcpm() {
        try {
            c_2 realAdAdapter = (g_2) AdReporter.getFieldValue(ad, GMFullVideoAd.class, "b");
            if (realAdAdapter != null) {
                List<TTBaseAd> ttBaseAds = realAdAdapter.u();
                if (ttBaseAds != null && !ttBaseAds.isEmpty()) {
                    for (TTBaseAd ttBaseAd : ttBaseAds) {
                        if (ttBaseAd.isServerBiddingAd()) {
                            double loadEcpm = ttBaseAd.getServerBiddingLoadCpm();
                            double showEcpm = ttBaseAd.getServerBiddingShowCpm();
                            double adnEcpm;
                            try {
                                adnEcpm = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception e) {
                                adnEcpm = -1d;
                            }
                            double ecpm = showEcpm >= loadEcpm ? Math.max(showEcpm, adnEcpm) : Math.max(loadEcpm, adnEcpm);
                            if (ecpm > 0) {
                                return String.valueOf(ecpm);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public boolean checkValid() {
        // Requires doLoadAd to have run first, since that is where ad is assigned.
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setOrientation(cloudAdParams.getOrientation() != 2 ? 1 : 2)
                .build();
        ad = new GMFullVideoAd((Activity)context, cloudAdParams.getAdPlacementId());
        ad.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onFullVideoLoadFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }

            // Success is reported on load, not on caching, so this callback is left empty.
            @Override
            public void onFullVideoCached() {
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The listener is replaced on every show and set before showFullAd, so events from this
        // playback are not missed.
        ad.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                notifyAdShowSucceed();

            }

            @Override
            public void onFullVideoAdShowFail(@NonNull AdError adError) {
                notifyAdShowFail(translateAdError(adError));
            }

            @Override
            public void onFullVideoAdClosed() {
                notifyAdDismiss();

            }

            @Override
            public void onFullVideoAdClick() {
                notifyAdClick();

            }

            @Override
            public void onVideoComplete() {
            }

            // A verified reward is forwarded without looking at the RewardItem contents.
            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                notifyAdReward();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoError() {
            }
        });
        // The cast requires an Activity context, matching requireActivityContext returning true.
        ad.showFullAd((Activity) context);
        // Always reports true; a failure after this point arrives through onFullVideoAdShowFail.
        return true;
    }

    @Override
    public int getAdType() {
        return 64;
    }

    @Override
    public boolean requireActivityContext() {
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Null when no ad was created or the SDK has no show eCPM.
        return ad == null
                || ad.getShowEcpm() == null ? null : ad.getShowEcpm().getPreEcpm();
    }
}
