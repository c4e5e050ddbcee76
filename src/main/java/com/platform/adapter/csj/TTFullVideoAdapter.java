/*
 * Loads a full-screen video ad, using the placement and orientation from the cloud params and a
 * fixed 500 by 500 express size. Showing sets a listener that maps show, bar click, close and skip
 * to notify events, then displays the ad over the adapter's context, which must be an Activity.
 * The reported type depends on the cloud ad type string.
 */
package com.platform.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

@Keep
public class TTFullVideoAdapter extends TTBaseAdAdapter {
    public TTFullVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Null until onFullScreenVideoAdLoad; doShowAd needs that load to have happened.
     */
    private TTFullScreenVideoAd ad;

    @Override
    public void doLoadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(cloudAdParams.getOrientation())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        getTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ad = ttFullScreenVideoAd;
                notifyAdLoadSucceed();
            }

            // Both cache callbacks are ignored; load success is already reported from
            // onFullScreenVideoAdLoad, without waiting for caching.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // The listener is set before showFullScreenVideoAd, so onAdShow is not missed.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdVideoBarClick() {
                notifyAdClick();
            }

            @Override
            public void onAdClose() {
                notifyAdDismiss();
            }

            // Video completion raises no event; only a skip is reported, through notifyAdSkip.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {
                notifyAdSkip();
            }
        });
        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        ad.showFullScreenVideoAd((Activity) context);
        return true;
    }

    @Override
    public int getAdType() {
        // TextUtils.equals accepts null, so a null type gives 64; only exactly "9" gives 512.
        if (TextUtils.equals(cloudAdParams.getCloudAdType(), "9")) {
            return 512;
        } else {
            return 64;
        }
    }
}
