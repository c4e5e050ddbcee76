/*
 * Loads a splash ad through the GM mediation SDK and shows it in the container supplied by the
 * AdRender, passing its events to the base adapter's notify methods. doLoadAd creates the
 * GMSplashAd on the Activity context and reports success, failure or timeout. doShowAd attaches
 * the listener, shows the ad and reports the render. For client bidding, the load price is taken
 * from the loaded ad's server-bidding entries before success is reported.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.k;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.List;

@Keep
public class GMSplashAdapter extends GMBaseAdapter<GMSplashAd> {

    public GMSplashAdapter(Context context,
                           LocalAdParams localAdParams,
                           CloudAdParams cloudAdParams
    ) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 128;
    }

    @Override
    public boolean requireActivityContext() {
        // True because doLoadAd casts context to Activity without a check.
        return true;
    }

    @Override
    public void doLoadAd() {
        // Width and height come from the local params in dp and are converted to pixels; mute and
        // volume also come from the local params, and the timeout comes from the cloud params.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.dp2px(context, localAdParams.getAdWidth()), UIUtils.dp2px(context, localAdParams.getAdHeight()))
                .setSplashPreLoad(true)
                .setMuted(localAdParams.isMute())
                .setVolume(localAdParams.getVolume())
                .setTimeOut(cloudAdParams.getLoadTimeout())
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();
        // ad is null until this runs, so doShowAd depends on a prior load.
        ad = new GMSplashAd((Activity) context, cloudAdParams.getAdPlacementId());
        ad.loadAd(adSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // The price is stored before success is reported and may be null.
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is reported as a load failure with code 10003 and goes through the
                // same translation as SDK errors.
                notifyAdLoadFail(translateAdError(new AdError(10003, "load ad timeout !!!")));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The listener is set before showAd so that events raised during the show reach the base
        // adapter.
        ad.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                notifyAdShowFail(translateAdError(adError));
            }

            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onAdSkip() {
                notifyAdSkip();
            }
        });
        ad.showAd(adRender.getAdContainer());
        // The render is reported right after the show request, with the same container, without
        // waiting for onAdShow.
        notifyAdRender(adRender.getAdContainer());
        // Always true; failures arrive later through onAdShowFail.
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Null until an ad is loaded and the SDK has a show price.
        return ad != null && ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null;
    }

    /**
     * 获取竞价胜出ECPM
     */
    private String getBiddingEcpm() {
        try {
            // Field b of GMSplashAd is fetched and cast to k, then held as c_2; a failed lookup or
            // cast is caught below and gives null.
            final c_2 baseAdWrapper = (k) AdReporter.getFieldValue(ad, GMSplashAd.class, "b");
            if (baseAdWrapper != null) {
                List<TTBaseAd> baseAdList = baseAdWrapper.u();
                if (baseAdList != null && !baseAdList.isEmpty()) {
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
                            // Takes the larger server price, raised to the network price if larger;
                            // -1 marks an unparsable network price. Example: show 8, load 9,
                            // network 7 gives 9.0.
                            double finalPrice = showCpm >= loadCpm ? Math.max(showCpm, networkCpm) : Math.max(loadCpm, networkCpm);
                            // Only a positive price is returned; otherwise the next server-bidding
                            // entry is tried, and null results when none qualifies.
                            if (finalPrice > 0) {
                                return String.valueOf(finalPrice);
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
