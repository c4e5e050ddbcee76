/*
 * Loads one splash ad through KsAdSDK and shows its view in the caller's container. doLoadAd
 * requests the ad for the cloud placement with the mini window turned off, and stores the returned
 * KsSplashScreenAd in the inherited ad field. doShowAd builds the view with a listener that
 * forwards click, show start, show error, show end and skip to the base notifications. It then
 * adds the view and reports the render. The bidding calls and doShowAd use ad directly, so they
 * need a successful load first.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

/**
 * 快手开屏适配器
 */
@Keep
public class KSSplashAdapter extends KSBaseAdapter<KsSplashScreenAd> {

    public KSSplashAdapter(Context context, LocalAdParams localParams, CloudAdParams cloudParams) {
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
        // A placement ID that is not a decimal number throws NumberFormatException, so no request
        // is sent.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .needShowMiniWindow(false);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // The splash load hands back a single ad rather than a list, so there is no
                // first-item choice here. A null ad reports failure -13001.
                if (ksSplashScreenAd == null) {
                    notifyAdLoadFail(translateError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
                    return;
                }
                ad = ksSplashScreenAd;
                notifyAdLoadSucceed();
            }

            @Override
            public void onError(int code, String msg) {
                // The SDK code and message are translated before being reported as a load failure.
                notifyAdLoadFail(translateError(code, msg));
            }

            // The count of returned ads is ignored; only onSplashScreenAdLoad decides the result.
            @Override
            public void onRequestResult(int adNumber) {
                //返回广告数量通知
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The listener is bound when the view is created, so every event for this view goes
        // through it.
        View view = ad.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                // A show error arrives after doShowAd has already returned true.
                notifyAdShowFail(translateError(code, msg));
            }

            @Override
            public void onAdShowStart() {
                // Success is reported when the SDK starts showing the ad, not when the view is
                // added.
                notifyAdShowSucceed();
            }

            // The end of the splash dismisses it; a skip is also reported by onSkippedAd.
            @Override
            public void onAdShowEnd() {
                notifyAdDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                notifyAdSkip();
            }
        });
        // Unlike the feed adapter, the container is not cleared first. The view is added with the
        // container's default layout parameters.
        adRender.getAdContainer().addView(view);
        notifyAdRender(view);
        return true;
    }

    @Override
    public int getAdType() {
        return 128;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until a load has stored an ad.
        return ad != null ? String.valueOf(ad.getECPM()) : null;
    }
}
