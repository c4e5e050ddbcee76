/*
 * Loads draw-feed express video ads, with count and size taken from the local params, and keeps
 * the first ad returned. The first show fetches the express view, sets a listener for show, click,
 * render-failure and dismiss events, adds the view to the container with createLayoutParams and
 * renders it. Later shows only move the cached view between containers. doShowAd needs a completed
 * load, since ad is set only in onNativeExpressAdLoad.
 */
package com.platform.adapter.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.List;
import java.util.Locale;

@Keep
public class TTDrawVideoAdapter extends TTBaseAdAdapter {

    /**
     * Null until loadExpressDrawFeedAd reports success; replaced by each later success.
     */
    private TTNativeExpressAd ad;

    /**
     * Cached after the first show that yields a view, so the listener and render run once per
     * view.
     */
    private View expressView;

    public TTDrawVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(localAdParams.getAdCount())
                .setExpressViewAcceptedSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        getTtAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first of the returned ads is used, whatever count was requested.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout container = adRender.getAdContainer();
        // Same container means nothing to do and false is returned. Otherwise the view leaves its
        // old parent before it is added here, since a view can have only one parent.
        if (expressView != null) {
            if (expressView.getParent() == container) {
                return false;
            }
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (expressView.getParent())).removeView(expressView);
            }
            container.removeAllViews();
            container.addView(expressView, createLayoutParams());
            return true;
        }

        expressView = ad.getExpressAdView();
        // A null view gives a show failure built with source 1 and returns false. The field stays
        // null, so a retry will call getExpressAdView again.
        if (expressView == null) {
            notifyAdShowFail(translateError(AdError.ERR_CODE_NO_NATIVE_EXPRESS_VIEW,
                    String.format(Locale.getDefault(), AdError.MSG_NO_NATIVE_EXPRESS_VIEW, getAdSource())));
            return false;
        }

        // Registered before render() so that an early render failure still reaches
        // notifyAdShowFail.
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

            // Render success is ignored here, so notifyAdRender is never called from this adapter.
            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdDismiss() {
                notifyAdDismiss();
            }
        });

        container.removeAllViews();
        // Unlike the banner adapter, the first show also uses createLayoutParams.
        container.addView(expressView, createLayoutParams());
        ad.render();
        return true;
    }

    @Override
    public int getAdType() {
        // Draw video type code 256.
        return 256;
    }
}
