/*
 * Loads banner express ads, with count and size taken from the local params, and keeps the first
 * ad returned. On the first show it fetches the ad's express view, sets a listener that maps SDK
 * callbacks to notify events, adds the view to the render container and calls render. Later shows
 * reuse the cached view: they only move it into the new container and never render again. doShowAd
 * depends on a successful load, because ad is assigned only in onNativeExpressAdLoad.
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
public class TTBannerAdapter extends TTBaseAdAdapter {


    /**
     * Null until a load succeeds; each later successful load replaces it.
     */
    private TTNativeExpressAd ad;

    /**
     * Non-null only after a first show got a view; from then on, showing takes the reuse path.
     */
    private View expressView;


    public TTBannerAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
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

        getTtAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Keeps only index 0, even when setAdCount asked for more ads.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout container = adRender.getAdContainer();
        // Reuse path: returns false if the view is already in this container. Otherwise it
        // detaches the view from its old parent, because Android refuses to add a view that still
        // has a parent.
        if (expressView != null) {
            if (expressView.getParent() == container) {
                return false;
            }
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (expressView.getParent())).removeView(expressView);
            }
            container.removeAllViews();
            // Adds with createLayoutParams from the base class; the first-show path below adds the
            // view without explicit params.
            container.addView(expressView, createLayoutParams());
            return true;
        }

        expressView = ad.getExpressAdView();
        // On a null view it reports a show failure whose message is formatted with getAdSource(),
        // which is 1 here, and returns false. expressView stays null, so the next call fetches
        // again.
        if (expressView == null) {
            notifyAdShowFail(translateError(AdError.ERR_CODE_NO_NATIVE_EXPRESS_VIEW,
                    String.format(Locale.getDefault(), AdError.MSG_NO_NATIVE_EXPRESS_VIEW, getAdSource())));
            return false;
        }

        // Set before render(), so the render callbacks are already wired when rendering starts.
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

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Passes the rendered view to notifyAdRender; of the two adapters built on this
                // pattern, only the banner one reports render here.
                notifyAdRender(view);
            }

            @Override
            public void onAdDismiss() {
                notifyAdDismiss();
            }
        });

        container.removeAllViews();
        container.addView(expressView);
        ad.render();
        return true;
    }

    @Override
    public int getAdType() {
        // Banner type code 2.
        return 2;
    }

}
