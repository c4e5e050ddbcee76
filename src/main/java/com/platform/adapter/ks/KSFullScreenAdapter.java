/*
 * Loads one KS full-screen video ad and plays it on the SDK's own full-screen page over the
 * current activity. doLoadAd keeps the first returned ad in ad, and doShowAd reads it to attach a
 * listener that maps SDK playback events to framework events and then starts the page, so a show
 * must follow a successful load.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.List;

@Keep
public class KSFullScreenAdapter extends KSBaseAdapter<KsFullScreenVideoAd> {

    public KSFullScreenAdapter(@NonNull Context context, @NonNull LocalAdParams localAdParams, @NonNull CloudAdParams cloudAdParams) {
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
        // The placement id must parse as a long, or Long.parseLong throws before the request; the
        // local ad count sets how many ads are requested, though only the first is used.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .adNum(localAdParams.getAdCount())
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyAdLoadFail(translateError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
                } else {
                    ad = list.get(0);
                    notifyAdLoadSucceed();
                }
            }

            // This second result callback is ignored, and only onFullScreenVideoAdLoad decides
            // whether the load succeeded or failed.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public String getAdEcpm() {
        return ad == null ? null : String.valueOf(ad.getECPM());
    }

    @Override
    public int getAdType() {
        return 64;
    }

    @Override
    public boolean doShowAd(@NonNull AdRender adRender) {
        // The listener is attached before showFullScreenVideoAd so that it is in place for this
        // show. Show success is reported when the video starts, dismiss when the page closes, and
        // skip when the user skips.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onPageDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                notifyAdShowSucceed();
            }

            @Override
            public void onSkippedVideo() {
                notifyAdSkip();
            }
        });
        // The context must be an Activity for this cast to succeed, and the null argument passes
        // no play configuration. Returning true means only that the show was started.
        ad.showFullScreenVideoAd((Activity) context, null);
        return true;
    }
}
