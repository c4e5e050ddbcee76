/*
 * Loads one KS draw ad and shows it as a view built by the SDK inside the caller's container.
 * doLoadAd keeps the first returned ad in ad, which doShowAd, getAdEcpm and the bidding hooks all
 * read, so they are meant to run after a successful load. The view and its interaction listener
 * are created only on the first show, and later shows move that same view into the new container.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.List;
import java.util.Locale;

@Keep
public class KSDrawVideoAdapter extends KSBaseAdapter<KsDrawAd> {
    /**
     * Holds the SDK view between shows; it stays null when the SDK returns no view, so the next
     * show tries to build it again.
     */
    private View expressView;

    public KSDrawVideoAdapter(@NonNull Context context, @NonNull LocalAdParams localAdParams, @NonNull CloudAdParams cloudAdParams) {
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
        // The placement id must parse as a long, or Long.parseLong throws before any request is
        // sent; the local ad count sets how many ads are requested.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .adNum(localAdParams.getAdCount())
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                // Only the first ad is kept even when several are returned, and a null or empty
                // list is reported as a load failure through the same SDK error wrapper.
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
        return 256;
    }

    @Override
    public boolean doShowAd(@NonNull AdRender adRender) {
        FrameLayout frameLayout = adRender.getAdContainer();
        // Reuse path: if the view already sits in this container, nothing changes and false is
        // returned; if it sits in another parent, it is detached first, since a view can have only
        // one parent.
        if (expressView != null) {
            if (expressView.getParent() == frameLayout) {
                return false;
            }
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
        } else {
            expressView = ad.getDrawView(context);
            if (expressView == null) {
                notifyAdShowFail(translateError(AdError.ERR_CODE_NO_NATIVE_EXPRESS_VIEW, String.format(Locale.getDefault(), AdError.MSG_NO_NATIVE_EXPRESS_VIEW, getAdSource())));
                return false;
            }
            // Show success and clicks are reported from these SDK callbacks, not from the return
            // value of doShowAd, and the playback callbacks are ignored.
            ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }

                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayError() {
                }

                @Override
                public void onAdShow() {
                    notifyAdShowSucceed();
                }
            });
        }
        // Clears whatever the container held, so the ad view becomes its only child on both the
        // first-show and reuse paths.
        frameLayout.removeAllViews();
        frameLayout.addView(expressView, createLayoutParams());
        return true;
    }
}
