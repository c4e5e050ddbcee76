/*
 * Loads one express ad sized from the local width and height, and shows the SDK-built view in the
 * host container. The loaded ExpressResponse is kept in the inherited ad field. doShowAd fetches
 * its view once, caches it in expressView, wires click, exposure, render and dislike callbacks,
 * adds it to the container and only then calls render(). Later show calls move the cached view
 * instead of repeating that setup.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.List;
import java.util.Locale;

@Keep
public class BDNativeExpressAdapter extends BDBaseAdapter<ExpressResponse> {

    public BDNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public boolean checkValid() {
        return ad.isAdAvailable();
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public String getAdEcpm() {
        if (ad != null) {
            return ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public void doLoadAd() {
        // Local sizes are taken as dp and converted to pixels for the request, e.g. 300 dp at
        // density 2.0 gives 600; the int cast drops any fraction.
        final int adWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, localAdParams.getAdWidth(), context.getResources().getDisplayMetrics());
        final int adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, localAdParams.getAdHeight(), context.getResources().getDisplayMetrics());

        new BaiduNativeManager(context, cloudAdParams.getAdPlacementId()).loadExpressAd(new RequestParameters.Builder()
                .setWidth(adWidth).setHeight(adHeight)
                .downloadAppConfirmPolicy(1).build(), new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // Only the first response is kept, replacing any earlier one.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int error, String message) {
                // No-fill and request failure both end in the same load-failure notification.
                notifyAdLoadFail(translateError(error, message));
            }

            @Override
            public void onNativeFail(int error, String message) {
                notifyAdLoadFail(translateError(error, message));
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        });
    }

    @Override
    public void biddingSucceed(String ecpm) {
        ad.biddingSuccess(ecpm);
    }

    @Override
    public void biddingFail(String reason) {
        ad.biddingFail(reason);
    }

    /**
     * Cached express view; non-null means listener setup and render() have already run.
     */
    private View expressView;

    @Override
    public boolean doShowAd(AdRender render) {
        final FrameLayout adContainer = render.getAdContainer();
        if (expressView != null) {
            // Already in this container: nothing is done, and false reports that no new show
            // happened.
            if (expressView.getParent() == adContainer) {
                return false;
            }
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            adContainer.removeAllViews();
            adContainer.addView(expressView, createLayoutParams());
        } else {
            expressView = ad.getExpressAdView();
            // A response without a view fails the show with a message formatted with the ad
            // source, and expressView stays null so a later call tries again.
            if (expressView == null) {
                notifyAdShowFail(translateError(AdError.ERR_CODE_NO_NATIVE_EXPRESS_VIEW, String.format(Locale.getDefault(), AdError.MSG_NO_NATIVE_EXPRESS_VIEW, getAdSource())));
                return false;
            }
            // Listeners are attached before render() below, so they are in place when rendering
            // reports back.
            ad.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    notifyAdClick();
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdExposed() {
                    notifyAdShowSucceed();
                }

                @Override public void onAdRenderSuccess(View view, float width, float height) {
                    // The render notification comes from this callback with the rendered view, not
                    // from adding the view to the container.
                    notifyAdRender(view);
                }

                @Override
                public void onAdRenderFail(View view, String reason, int errorCode) {
                    // A render failure is reported as a show failure, even though doShowAd has
                    // already returned true.
                    notifyAdShowFail(translateError(errorCode, reason));
                }
            });
            ad.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {
                    notifyDislikeShow();
                }

                @Override
                public void onDislikeItemClick(String reason) {
                    // The chosen dislike item is forwarded with a fixed index of 0 and only its
                    // reason text.
                    notifyDislikeSelect(0, reason);
                }

                @Override
                public void onDislikeWindowClose() {
                    notifyDislikeDismiss();
                }
            });
            adContainer.removeAllViews();
            // The view is placed in the container before render() is called.
            adContainer.addView(expressView, createLayoutParams());
            ad.render();
        }
        return true;
    }
}
