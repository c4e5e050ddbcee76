/*
 * Loads draw video ads, keeps the first one, and records a bidding eCPM when client bidding is on.
 * A show wraps the ad's express view in a TTNativeAdView host and renders it asynchronously.
 * isRendering and renderAdContainer track a render that is still pending, so a show that arrives
 * mid-render only changes where the host will be attached. A render failure drops the host so the
 * next show starts over.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.h;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.List;
import java.util.Locale;

@Keep
public class GMDrawVideoAdapter extends GMBaseAdapter<GMUnifiedDrawAd> {
    /**
     * The first ad from the load result; show and eCPM lookups use it rather than ad.
     */
    private GMDrawAd nativeAd;

    private TTNativeAdView nativeHostView;

    /**
     * True from just before render() until a render callback arrives.
     */
    private boolean isRendering = false;

    /**
     * The container that holds the host, or that will receive it when a pending render succeeds.
     */
    private FrameLayout renderAdContainer;

    public GMDrawVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
        Log.v("XPCDDD", "GMDrawVideoAdapter");

    }
    /**
     * Reads field "b" of ad through AdReporter.getFieldValue, takes the TTBaseAd list from its
     * u(), and returns the first positive eCPM among server-bidding ads, or null if there is none
     * or any step throws.
     */
    private String getBiddingEcpm() {
        try {
            c_2 realAdAdapter = (h) AdReporter.getFieldValue(ad, GMUnifiedDrawAd.class, "b");
            if (realAdAdapter != null) {
                List<TTBaseAd> ttBaseAds = realAdAdapter.u();
                if (ttBaseAds != null && !ttBaseAds.isEmpty()) {
                    for (TTBaseAd ttBaseAd : ttBaseAds) {
                        if (ttBaseAd.isServerBiddingAd()) {
                            double loadEcpm = ttBaseAd.getServerBiddingLoadCpm();
                            double showEcpm = ttBaseAd.getServerBiddingShowCpm();
                            double adnEcpm;
                            try {
                                // An unparsable or missing network cpm becomes -1, so it never
                                // wins the max below when either bidding value is positive.
                                adnEcpm = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception e) {
                                adnEcpm = -1d;
                            }
                            // Picks the larger of show and load cpm, then compares it with the
                            // network cpm; for example load 10, show 8, network "12" gives max(10,
                            // 12) = 12, returned as "12.0".
                            double ecpm = showEcpm >= loadEcpm ? Math.max(showEcpm, adnEcpm) : Math.max(loadEcpm, adnEcpm);
                            // A result of zero or less skips this ad and the loop moves to the
                            // next server-bidding ad.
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
    public void doLoadAd() {
        GMAdSlotDraw adSlot = new GMAdSlotDraw.Builder()
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdCount(localAdParams.getAdCount())
                .setBidNotify(true)
                .build();
        ad = new GMUnifiedDrawAd(context, cloudAdParams.getAdPlacementId());
        ad.loadAd(adSlot, new GMDrawAdLoadCallback() {
            @Override
            public void onAdLoadSuccess(List<GMDrawAd> ads) {
                // The eCPM is recorded before the success notice, so it is already set when
                // listeners learn of the load.
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                // Only the first ad is kept; the other ads in the list are not used.
                nativeAd = ads.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadFail(AdError error) {
                notifyAdLoadFail(translateAdError(error));
            }
        });

    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout adContainer = adRender.getAdContainer();
        Log.v("XPCDDD", "GMDrawVideoAdapter  doShowAd=");
        // The host exists, so this is a repeat show, possibly while a render is still pending.
        if (nativeHostView != null) {
            // The same container as the current or pending target makes this show a no-op that
            // reports false.
            if (renderAdContainer == adContainer) {
                return false;
            }
            // While rendering, only the target changes; onRenderSuccess will attach the host to
            // this newest container.
            if (isRendering) {
                renderAdContainer = adContainer;
                return true;
            }
            // After rendering, the host is moved like the banner view: detached from its old
            // parent and added here.
            if (nativeHostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeHostView.getParent()).removeView(nativeHostView);
            }
            adContainer.removeAllViews();
            adContainer.addView(nativeHostView, createLayoutParams());
            renderAdContainer = adContainer;
        } else {
            // First show: a null express view fails the show with code -12001, and no host is
            // created.
            View expressView = nativeAd.getExpressView();
            if (expressView == null) {
                notifyAdShowFail(translateAdError(-12001, String.format(Locale.getDefault(),
                        "广告源: %d未返回expressView", getAdSource())));
                return false;
            }
            nativeHostView = new TTNativeAdView(context);

            nativeAd.setDrawAdListener(new GMDrawExpressAdListener() {

                @Override
                public void onRenderFail(View view, String message, int code) {
                    // The failed host is dropped, so a later show renders afresh.
                    isRendering = false;
                    nativeHostView.removeAllViews();
                    nativeHostView = null;
                    notifyAdShowFail(translateAdError(code, message));
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    // The host is attached only while a render is pending, into whichever
                    // container the latest show named.
                    if (isRendering) {
                        renderAdContainer.removeAllViews();
                        renderAdContainer.addView(nativeHostView, createLayoutParams());
                        notifyAdRender(nativeHostView);
                    }
                    isRendering = false;
                }

                @Override
                public void onAdShow() {
                    notifyAdShowSucceed();
                }

                @Override
                public void onAdClick() {
                    notifyAdClick();

                }
            });
            // The dislike dialog needs an Activity, so the context is cast here.
            nativeAd.setDislikeCallback((Activity) context, new GMDislikeCallback() {
                @Override
                public void onShow() {
                    notifyDislikeShow();
                }

                @Override
                public void onSelected(int position, @Nullable String value) {
                    notifyDislikeSelect(position, value);
                }

                @Override
                public void onCancel() {
                    notifyDislikeDismiss();
                }

                @Override
                public void onRefuse() {
                }
            });
            // The express view goes into the host now, but the host reaches a container only when
            // the render succeeds.
            nativeHostView.addView(expressView, createLayoutParams());
            // Both fields are set before render() so that a callback arriving during that call
            // already sees the pending state and target.
            isRendering = true;
            renderAdContainer = adContainer;

            nativeAd.render();
        }
        return true;
    }

    @Override
    public int getAdType() {
        return 256;
    }

    @Override
    public String getAdEcpm() {
        // Reads from nativeAd, the kept draw ad, not from the unified loader in ad.
        return nativeAd == null
                || nativeAd.getShowEcpm() == null ? null : nativeAd.getShowEcpm().getPreEcpm();
    }
}
