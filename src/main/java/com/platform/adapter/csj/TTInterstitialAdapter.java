/*
 * Loads one interstitial express ad (the count is fixed at 1) sized from the local params. Showing
 * sets a listener that maps click, show, render-failure and dismiss to notify events, renders,
 * then shows the ad over the context cast to Activity. The render container is not used. A load
 * must succeed before showing, since ad is set only in the load callback.
 */
package com.platform.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import java.util.List;

@Keep
public class TTInterstitialAdapter extends TTBaseAdAdapter {


    /**
     * Null until a load succeeds.
     */
    private TTNativeExpressAd ad;


    public TTInterstitialAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        getTtAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // With the count fixed at 1, index 0 is the requested ad.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // Listener first, then render, then show, so render and show callbacks reach the notify
        // events.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                notifyAdClick();

            }

            @Override
            public void onAdShow(View view, int type) {
                notifyAdShowSucceed();

            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                notifyAdShowFail(translateError(code, message));
            }

            // Render success is ignored; no notifyAdRender is sent for interstitials.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdDismiss() {
                notifyAdDismiss();
            }
        });
        ad.render();
        // Requires the context to be an Activity; the method then returns true without waiting for
        // callbacks.
        ad.showInteractionExpressAd((Activity) context);

        return true;
    }

    @Override
    public int getAdType() {
        // Interstitial type code 4.
        return 4;
    }
}
