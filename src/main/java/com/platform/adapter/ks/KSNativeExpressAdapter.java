/*
 * Loads a template-rendered feed ad through KsAdSDK and shows it as a ready-made view inside the
 * caller's container. doLoadAd builds a KsScene from the cloud placement ID and the local width
 * and count, keeps the first returned KsFeedAd in the inherited ad field, and reports success or
 * failure. doShowAd asks that ad for its view, caches it in expressView, attaches the interaction
 * listener and places it in the container. Later show calls reuse the cached view. The bidding
 * calls and doShowAd use ad directly, so they need a successful load first.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import java.util.List;
import java.util.Locale;

/**
 * 快手模板渲染适配器
 */
@Keep
public class KSNativeExpressAdapter extends KSBaseAdapter<KsFeedAd> {

    /**
     * 模板渲染View.
     */
    private View expressView;

    public KSNativeExpressAdapter(Context context, LocalAdParams localParams, CloudAdParams cloudParams) {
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
        // Long.parseLong throws NumberFormatException if the placement ID is not a plain decimal
        // number, so no request is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .width(localAdParams.getAdWidth())
                .adNum(localAdParams.getAdCount())
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                // A null or empty list counts as no fill. Only the first ad is kept, even when
                // adCount asks for more.
                if (adList != null && !adList.isEmpty()) {
                    //获取广告数据成功
                    ad = adList.get(0);
                    notifyAdLoadSucceed();
                } else {
                    notifyAdLoadFail(translateError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
                }
            }

            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout container = adRender.getAdContainer();

        // Re-show path: if the cached view already sits in this container, nothing changes and
        // false is returned. Otherwise the view is detached from its old parent, because a view
        // with a parent makes addView throw IllegalStateException. It is then moved here without a
        // new listener or render notice.
        if (expressView != null) {
            if (expressView.getParent() == container) {
                return false;
            }
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            container.removeAllViews();
            container.addView(expressView, createLayoutParams());
            return true;
        }

        // First show: a null view is reported as a show failure whose message is formatted with
        // getAdSource.
        expressView = ad.getFeedView(context);
        //获取模板渲染View
        if (expressView == null) {
            notifyAdShowFail(translateError(AdError.ERR_CODE_NO_NATIVE_EXPRESS_VIEW,
                    String.format(Locale.getDefault(), AdError.MSG_NO_NATIVE_EXPRESS_VIEW, getAdSource())));
            return false;
        }
        //与广告交互的监听器
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdShow() {
                // Success is reported when the SDK reports exposure, not when the view is added.
                notifyAdShowSucceed();
            }

            @Override
            public void onDislikeClicked() {
                // A dislike is always reported with index 0 and this fixed label.
                notifyDislikeSelect(0, "关闭广告");
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // The container is cleared so the ad view is its only child. notifyAdRender runs only
        // after the view is attached.
        container.removeAllViews();
        container.addView(expressView, createLayoutParams());
        notifyAdRender(expressView);
        return true;
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until a load has stored an ad.
        return ad != null ? String.valueOf(ad.getECPM()) : null;
    }
}
