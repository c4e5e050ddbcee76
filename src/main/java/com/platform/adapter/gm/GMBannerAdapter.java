/*
 * Loads a banner for the cloud placement id, sized by the local width and height, and reports the
 * load outcome through the base notify methods. On the first show it takes the banner view from
 * the SDK, registers a listener that forwards show, click and close events, and puts the view in
 * the render container. Later shows move that same view into the new container. doLoadAd must run
 * before doShowAd, since it is what assigns ad.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import java.util.Locale;

@Keep
public class GMBannerAdapter extends GMBaseAdapter<GMBannerAd> {
    /**
     * The banner view kept from the first successful show and reused by every later show.
     */
    private View expressView;

    public GMBannerAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .build();
        // The context is cast to Activity, which is why requireActivityContext returns true; any
        // other Context would throw ClassCastException here.
        ad = new GMBannerAd((Activity)context, cloudAdParams.getAdPlacementId());
        ad.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout adContainer = adRender.getAdContainer();
        // Reuse path: the view already exists, so it is only moved and no listener or render
        // notice is sent again.
        if (expressView != null) {
            // A show into the container that already holds the view does nothing and reports
            // false.
            if (expressView.getParent() == adContainer) {
                return false;
            }
            // Android rejects addView for a child that still has a parent, so the view is detached
            // from its old container first.
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            adContainer.removeAllViews();
            adContainer.addView(expressView, createLayoutParams());
        } else {
            // First show: the view comes from the loaded ad, and a null view is reported as a show
            // failure with code -12001 and a message carrying the ad source.
            expressView = ad.getBannerView();
            if (expressView == null) {
                notifyAdShowFail(translateAdError(-12001, String.format(Locale.getDefault(),
                        "广告源: %d未返回expressView", getAdSource())));
                return false;
            }
            // The listener is registered only here, on the first show, so moving the view later
            // keeps the same callbacks.
            ad.setAdBannerListener(new GMBannerAdListener() {
                @Override
                public void onAdShow() {
                    notifyAdShowSucceed();
                }

                @Override
                public void onAdShowFail(@NonNull AdError adError) {
                    notifyAdShowFail(translateAdError(adError));
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    notifyAdDismiss();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }
            });
            adContainer.removeAllViews();
            // Unlike the reuse path, no layout params are passed, and only this path calls
            // notifyAdRender.
            adContainer.addView(expressView);
            notifyAdRender(expressView);
        }
        return true;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public boolean requireActivityContext() {
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Yields null when nothing is loaded or the SDK has no show eCPM yet.
        return ad == null
                || ad.getShowEcpm() == null ? null : ad.getShowEcpm().getPreEcpm();
    }
}
