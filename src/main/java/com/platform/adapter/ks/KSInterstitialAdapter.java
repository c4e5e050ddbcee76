/*
 * Loads one KS interstitial ad and shows it over the current activity with a default play
 * configuration. doLoadAd keeps the first returned ad in ad, which the bidding hooks, getAdEcpm
 * and doShowAd read afterwards. doShowAd registers a listener that turns SDK callbacks into
 * framework click, show, dismiss and skip events, and only then asks the SDK to display the ad.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.List;

@Keep
public class KSInterstitialAdapter extends KSBaseAdapter<KsInterstitialAd> {

    public KSInterstitialAdapter(@NonNull Context context, @NonNull LocalAdParams localAdParams, @NonNull CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingFail(int winEcpm) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winEcpm;
        ad.reportAdExposureFailed(2, reason);
    }

    @Override
    public void biddingSucceed(int ecpm) {
        ad.setBidEcpm(ecpm);
    }

    @Override
    public void doLoadAd() {
        // Unlike the other adapters in this package, the scene sets no ad count. The placement id
        // must parse as a long, or Long.parseLong throws before the request is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            // The reported ad count is not used; onInterstitialAdLoad alone decides success or
            // failure.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty list becomes a load failure wrapped like an SDK error; otherwise
                // only the first ad is kept.
                if (list == null || list.isEmpty()) {
                    notifyAdLoadFail(translateError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
                } else {
                    ad = list.get(0);
                    notifyAdLoadSucceed();
                }
            }
        });
    }

    @Override
    public String getAdEcpm() {
        return ad == null ? null : String.valueOf(ad.getECPM());
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public boolean doShowAd(@NonNull AdRender adRender) {
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            // Both the close callback and the page-dismiss callback report a dismiss to the
            // framework.
            @Override
            public void onAdClosed() {
                notifyAdDismiss();
            }

            @Override
            public void onPageDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onSkippedAd() {
                notifyAdSkip();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {

            }
        });
        // The config is built with no options set. The context must be an Activity for the cast,
        // and true is returned once display is requested, while show success waits for onAdShow.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        ad.showInterstitialAd((Activity) context, config);
        return true;
    }
}
