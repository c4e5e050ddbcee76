/*
 * Loads one native ad and shows only the express view the provider renders, inside a reusable
 * TTNativeAdView. doLoadAd stores the first loaded ad, and doShowAd must follow a successful load
 * because it reads nativeAd without a check. The first show takes the express view, wires the
 * listeners and starts an asynchronous render. While that render runs, renderAdContainer and
 * isRendering let later shows redirect where the host lands; after it ends, later shows move the
 * existing host into the new container.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.h;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;

import java.util.List;
import java.util.Locale;

@Keep
public class GMNativeExpressAdapter extends GMBaseAdapter<GMUnifiedNativeAd> {

    /**
     * True between render() and onRenderSuccess or onRenderFail. Shows requested meanwhile only
     * retarget renderAdContainer.
     */
    private boolean isRendering = false;

    public GMNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Null until a show reaches the render step, and set back to null when a render fails.
     */
    private TTNativeAdView nativeHostView;

    private GMNativeAd nativeAd;

    /**
     * Container the host sits in, or will sit in once the current render succeeds.
     */
    private FrameLayout renderAdContainer;

    /**
     * Builds the slot with style type 1 and the local width, height and count, then loads for the
     * cloud placement id.
     */
    @Override
    public void doLoadAd() {
        /* 创建信息流广告请求类，设置参数 */
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度联盟adn的参数透传
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 广点通adn的入参
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()) // admob adn的入参
                .setAdStyleType(1) // 设置广告样式类型
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdCount(localAdParams.getAdCount())
                .build();
        /* 创建广告信息提供类 */
        ad = new GMUnifiedNativeAd(context, cloudAdParams.getAdPlacementId());
        /* 请求广告，调用信息流广告加载接口 */
        ad.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> gmNativeAds) {
                // With client bidding on, the load eCPM is set before the ad is stored; it may be
                // null.
                if (isClientBidding()) setLoadEcpm(getBiddingEcpm());
                // Only the first returned ad is kept.
                nativeAd = gmNativeAds.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // Returns false on a repeated show into the same container, or when there is no express
        // view. Otherwise it attaches the host, queues a retarget or starts the first render.
        FrameLayout frameLayout = adRender.getAdContainer();
        if (nativeHostView != null) {
            // 避免重复渲染
            if (renderAdContainer == frameLayout) {
                return false;
            }
            // 已在渲染中则挂起
            if (isRendering) {
                renderAdContainer = frameLayout;
                return true;
            }
            // A view can have only one parent, so the host is detached before it moves.
            if (nativeHostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeHostView.getParent()).removeView(nativeHostView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(nativeHostView, createLayoutParams());
            renderAdContainer = frameLayout;
            return true;
        }
        View view = nativeAd.getExpressView();
        if (view == null) {
            // Reports a show failure with code -12001 and the ad source number.
            notifyAdShowFail(translateAdError(-12001, String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
            return false;
        }
        nativeHostView = new TTNativeAdView(context);
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // notifyAdRender is sent only here, after the host is attached, so a failed render
                // never reports a render.
                if (isRendering) {
                    renderAdContainer.removeAllViews();
                    renderAdContainer.addView(nativeHostView, createLayoutParams());
                    notifyAdRender(nativeHostView);
                }
                isRendering = false;
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The failed host is dropped, so a later show renders afresh.
                isRendering = false;
                // Clearing the host before notifying means a show started from the failure
                // callback renders afresh.
                nativeHostView.removeAllViews();
                nativeHostView = null;
                notifyAdShowFail(translateAdError(code, msg));
            }
        });
        // Forwards dislike show, select and cancel; onRefuse sends nothing.
        nativeAd.setDislikeCallback((Activity) context, new GMDislikeCallback() {
            @Override
            public void onShow() {
                notifyDislikeShow();
            }

            @Override
            public void onSelected(int selectedIndex, @Nullable String value) {
                notifyDislikeSelect(selectedIndex, value);
            }

            @Override
            public void onCancel() {
                notifyDislikeDismiss();
            }

            @Override
            public void onRefuse() {

            }
        });
        nativeHostView.addView(view, createLayoutParams());
        // Set before render(), so a callback that fires during render() still sees the flag and
        // the target.
        isRendering = true;
        renderAdContainer = frameLayout;
        nativeAd.render();
        return true;
    }

    @Override
    public int getAdType() {
        // Always 8, whether or not an ad has loaded.
        return 8;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before a load or when the SDK gives no show eCPM.
        if (nativeAd != null && nativeAd.getShowEcpm() != null) {
            return nativeAd.getShowEcpm().getPreEcpm();
        }
        return null;
    }

    /**
     * Walks the TTBaseAd list from u() on the value that AdReporter.getFieldValue returns for
     * field "b". It returns the largest of the load CPM, show CPM and parsed platform CPM for the
     * first server-bidding entry where that value is positive, and null otherwise or on any
     * exception.
     */
    private String getBiddingEcpm() {
        try {
            c_2 adLoader = (h) AdReporter.getFieldValue(ad, GMUnifiedNativeAd.class, "b");
            if (adLoader != null) {
                List<TTBaseAd> list = adLoader.u();
                if (list != null && !list.isEmpty()) {
                    for (TTBaseAd ttBaseAd : list) {
                        if (ttBaseAd.isServerBiddingAd()) {
                            double loadCpm = ttBaseAd.getServerBiddingLoadCpm();
                            double showCpm = ttBaseAd.getServerBiddingShowCpm();
                            double price = -1.0;
                            try {
                                price = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignored) {
                            }
                            double ecpmValue = showCpm >= loadCpm ? Math.max(showCpm, price) : Math.max(loadCpm, price);
                            if (ecpmValue > 0)
                                return String.valueOf(ecpmValue);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
