/*
 * Loads one native ad through a GMUnifiedNativeAd and shows it in one of two ways: as the express
 * view the provider renders, or as a caller-supplied layout filled with the ad's title, text,
 * icon, images or video. doLoadAd must complete first, because its callback stores the first
 * returned ad in nativeAd and both show paths use that field without a check. Both paths keep a
 * single TTNativeAdView host in nativeHostView, so a later show into another container moves that
 * host rather than rebuilding it. The express path also tracks renderAdContainer and isRendering,
 * so a container change made during the asynchronous render is applied once rendering succeeds.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.h;
import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.base.TTBaseAd;
import com.minutekh.androidcts.R;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

@Keep
public class GMNativeCustomAdapter extends GMBaseAdapter<GMUnifiedNativeAd> {

    /**
     * Id given to the TTMediaView by renderVideoItemView. It is 0 until a video ad is rendered,
     * and getGMViewBinder binds a media view id only when the value is above 0.
     */
    private int ttMediaViewId = 0;
    /**
     * True from the call to render() until onRenderSuccess or onRenderFail. While it is true, a new
     * container is only recorded, not filled.
     */
    private boolean isRendering = false;

    public GMNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Host built by the first show and reused by later shows. It is null before any show, and the
     * express path sets it back to null when a render fails.
     */
    private TTNativeAdView nativeHostView;

    private GMNativeAd nativeAd;

    /**
     * Container the express host is attached to, or will be attached to once rendering ends. It is
     * compared with the requested container to detect a repeated show.
     */
    private FrameLayout renderAdContainer;

    @Override
    public void doLoadAd() {
        // Builds the slot from the local width, height and count, then creates ad for the cloud
        // placement id. It uses style type 2, where GMNativeExpressAdapter uses 1.
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度联盟adn的参数透传
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 广点通adn的入参
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()) // admob adn的入参
                .setAdStyleType(2) // 设置广告样式类型
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdCount(localAdParams.getAdCount())
                .build();
        /* 创建广告信息提供类 */
        ad = new GMUnifiedNativeAd(context, cloudAdParams.getAdPlacementId());
        /* 请求广告，调用信息流广告加载接口 */
        ad.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> gmNativeAds) {
                // With client bidding on, the load eCPM comes from getBiddingEcpm before the ad is
                // stored. It may be null when no positive bid value is found.
                if (isClientBidding()) setLoadEcpm(getBiddingEcpm());
                // Only the first ad in the list is kept; both show paths work with it.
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
        // Chooses the path from isExpressAd. This needs a successful load, since nativeAd is
        // dereferenced directly.
        return nativeAd.isExpressAd() ? doShowNativeExpress(adRender) : doShowNativeCustom(adRender);
    }

    /**
     * Returns false only when the host already sits in this container. On later calls it moves the
     * existing host; the first call inflates and fills the layout, then registers it.
     */
    private boolean doShowNativeCustom(AdRender adRender) {
        FrameLayout frameLayout = adRender.getAdContainer();
        if (nativeHostView != null) {
            if (nativeHostView.getParent() == frameLayout) {
                return false;
            }
            // A View can have only one parent, so the host is detached from its old container
            // before it is added to the new one.
            if (nativeHostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeHostView.getParent()).removeView(nativeHostView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(nativeHostView, createLayoutParams());
            return true;
        }
        int layoutId = adRender.getNativeAdRender().getLayoutId();
        frameLayout.removeAllViews();
        // Inflates with attachToRoot false, so the root gets layout params generated by
        // frameLayout without being attached to it.
        View loadView = LayoutInflater.from(context).inflate(layoutId, frameLayout, false);

        ViewGroup.LayoutParams loadViewLayoutParams = loadView.getLayoutParams();
        // Keeps the root's declared size, for example MATCH_PARENT by 120dp. It falls back to
        // createLayoutParams when the root has no params.
        FrameLayout.LayoutParams layoutParams = loadViewLayoutParams != null
                ? new FrameLayout.LayoutParams(loadViewLayoutParams.width, loadViewLayoutParams.height)
                : createLayoutParams();

        nativeHostView = new TTNativeAdView(context);
        nativeHostView.addView(loadView);
        frameLayout.addView(nativeHostView, layoutParams);

        // Text and icon are filled before notifyAdRender, and media is filled by image mode
        // afterwards. Any mode other than 2, 3, 4, 16 or 5 gets no media.
        renderCommonView(loadView, nativeAd, adRender);

        notifyAdRender(loadView);

        // 按图片模式渲染素材：2、3、4、16为图片，5为视频
        switch (nativeAd.getAdImageMode()) {
            case 2:
            case 3:
            case 4:
            case 16:
                renderImageItemView(nativeAd.getAdImageMode(), loadView, nativeAd, adRender);
                break;
            case 5:
                renderVideoItemView(loadView, nativeAd, adRender);
                break;
        }
        // Called after the media step, so the binder from getGMViewBinder already carries the
        // media view id for video ads. Click and creative view lists are resolved against
        // frameLayout, and context must be an Activity for the cast.
        nativeAd.registerView((Activity) context, nativeHostView, adRender.getNativeAdRender().getClickViewList(frameLayout), adRender.getNativeAdRender().getCreativeViewList(frameLayout), getGMViewBinder(adRender));
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }
        });
        return true;
    }

    /**
     * Returns false on a repeated show into the same container, or when the SDK has no express
     * view. Otherwise it attaches, queues or starts a render.
     */
    private boolean doShowNativeExpress(AdRender adRender) {
        FrameLayout frameLayout = adRender.getAdContainer();
        if (nativeHostView != null) {
            // Compares with renderAdContainer rather than getParent, because during a render the
            // host is not yet in any container.
            if (renderAdContainer == frameLayout) {
                return false;
            }
            // Mid-render, only the target is updated. For example, a show into A followed by a
            // show into B before rendering ends leaves the host in B.
            if (isRendering) {
                renderAdContainer = frameLayout;
                return true;
            }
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
            // Reports a show failure with code -12001 and the ad source number in the message.
            notifyAdShowFail(translateAdError(-12001, String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
            return false;
        }
        nativeHostView = new TTNativeAdView(context);
        // Listeners are set before render() is called.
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
                if (isRendering) {
                    // Attaches the host to the latest renderAdContainer, which shows made during
                    // the render may have changed.
                    renderAdContainer.removeAllViews();
                    renderAdContainer.addView(nativeHostView, createLayoutParams());
                }
                isRendering = false;
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The failed host is dropped, so a later show renders afresh.
                isRendering = false;
                nativeHostView.removeAllViews();
                nativeHostView = null;
                // The failure is reported after the host is cleared, so a show started from this
                // notification takes the first-show path.
                notifyAdShowFail(translateAdError(code, msg));
            }
        });
        // Forwards the dislike show, select and cancel events; onRefuse sends no notification.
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
        // The host gets the express view now, but it is placed in a container only in
        // onRenderSuccess.
        nativeHostView.addView(view, createLayoutParams());
        // The flag and target are set before render(), so a callback that fires during render()
        // still sees isRendering true.
        isRendering = true;
        renderAdContainer = frameLayout;
        nativeAd.render();
        // Called with the container right after the render starts, not when rendering succeeds.
        notifyAdRender(frameLayout);
        return true;
    }

    /**
     * Each view is looked up by the id that adRender supplies, and a view missing from the layout
     * is skipped.
     */
    private void renderCommonView(View loadView, GMNativeAd nativeAd, AdRender adRender) {
        TextView titleTextView = loadView.findViewById(adRender.getNativeAdRender().getTitleId());
        TextView descriptionTextView = loadView.findViewById(adRender.getNativeAdRender().getDescriptionTextId());
        TextView callToActionButton = loadView.findViewById(adRender.getNativeAdRender().getCallToActionId());
        ImageView iconImageView = loadView.findViewById(adRender.getNativeAdRender().getIconImageId());

        TextView sourceTextView = loadView.findViewById(adRender.getNativeAdRender().getSourceId());
        if (sourceTextView != null) {
            // The source text is set even when empty; INVISIBLE hides it but keeps its space in
            // the layout.
            sourceTextView.setText(nativeAd.getSource());
            if (!TextUtils.isEmpty(nativeAd.getSource())) {
                sourceTextView.setVisibility(View.VISIBLE);
            } else {
                sourceTextView.setVisibility(View.INVISIBLE);
            }
        }
        if (titleTextView != null) {
            // 设置广告标题
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                titleTextView.setText(nativeAd.getTitle());
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                // With an empty title the text is cleared, but the view's visibility is left as it
                // was.
                titleTextView.setText("");
            }
        }

        if (descriptionTextView != null) {
            // 设置广告描述
            if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                descriptionTextView.setText(nativeAd.getDescription());
                descriptionTextView.setVisibility(View.VISIBLE);
            } else {
                descriptionTextView.setText("");
            }
        }

        if (iconImageView != null) {
            // 设置广告图标
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                Glide.with(context).load(nativeAd.getIconUrl()).into(iconImageView);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                iconImageView.setVisibility(View.INVISIBLE);
            }
        }

        // The button is changed only when the action text is non-empty. Interaction type 5
        // replaces the text with a fixed label, and other types keep the ad's text.
        if (callToActionButton != null) {
            if (!TextUtils.isEmpty(nativeAd.getActionText())) {
                String text = nativeAd.getActionText();
                switch (nativeAd.getInteractionType()) {
                    case 4:
                        if (TextUtils.isEmpty(text)) {
                            text = "立即下载";
                        }
                        break;
                    case 5:
                        text = "立即拨打";
                        break;
                    case 2:
                    case 3:
                        if (TextUtils.isEmpty(text)) {
                            text = "查看详情";
                        }
                        break;
                }
                callToActionButton.setText(text);
                callToActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Modes 2, 3 and 16 load the single image into the main view, or into the first group view
     * when there is no main view. Mode 4 spreads up to three list images over the group views when
     * the first two exist, and otherwise puts the first image in the main view.
     */
    private void renderImageItemView(int ttImageMode, View loadView, GMNativeAd nativeAd, AdRender adRender) {
        ImageView mainImageView = loadView.findViewById(adRender.getNativeAdRender().getMainImageId());
        ImageView groupImageView1 = loadView.findViewById(adRender.getNativeAdRender().getGroupImage1Id());
        ImageView groupImageView2 = loadView.findViewById(adRender.getNativeAdRender().getGroupImage2Id());
        ImageView groupImageView3 = loadView.findViewById(adRender.getNativeAdRender().getGroupImage3Id());

        if (ttImageMode == 2
                || ttImageMode == 3
                || ttImageMode == 16) {
            // 设置单图展示
            if (mainImageView != null) {
                Glide.with(context).load(nativeAd.getImageUrl()).into(mainImageView);
                return;
            }
            if (groupImageView1 != null) {
                Glide.with(context).load(nativeAd.getImageUrl()).into(groupImageView1);
            }
        } else if (ttImageMode == 4) {
            List<String> imageList = nativeAd.getImageList();
            if (imageList == null) {
                return;
            }
            int imageSize = imageList.size();
            if (imageSize <= 0) {
                return;
            }
            // 设置三小图展示
            if (groupImageView1 != null && groupImageView2 != null) {
                Glide.with(context).load(imageList.get(0)).into(groupImageView1);
                // With two URLs and three group views, group views 1 and 2 are filled and view 3
                // is left untouched.
                if (imageSize > 1) {
                    Glide.with(context).load(imageList.get(1)).into(groupImageView2);
                }
                if (imageSize > 2 && groupImageView3 != null) {
                    Glide.with(context).load(imageList.get(2)).into(groupImageView3);
                }
            } else if (mainImageView != null) {
                Glide.with(context).load(imageList.get(0)).into(mainImageView);
            }
        }
    }

    private void renderVideoItemView(View loadView, GMNativeAd nativeAd, AdRender adRender) {
        // The media container must be a FrameLayout, since the result of findViewById is assigned
        // to one. The method does nothing when the layout lacks it.
        FrameLayout mediaViewContainer = loadView.findViewById(adRender.getNativeAdRender().getMediaViewId());
        if (mediaViewContainer == null) {
            return;
        }
        mediaViewContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout mediaView = new TTMediaView(context);
        // A fixed resource id lets getGMViewBinder point mediaViewIdId at this view.
        ttMediaViewId = R.id.ta_media_view;
        mediaView.setId(ttMediaViewId);

        mediaViewContainer.setBackgroundColor(Color.BLACK);
        mediaViewContainer.addView(mediaView, layoutParams);

        // Sets a listener whose callbacks are all empty.
        nativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(@NonNull AdError adError) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }
        });
        mediaViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getAdType() {
        // Returns 8 for an express ad and 16 otherwise, including before any load.
        return nativeAd != null && nativeAd.isExpressAd() ? 8 : 16;
    }

    @Override
    public String getAdEcpm() {
        // Returns the SDK's pre-eCPM for the show, or null before a load or when no show eCPM
        // exists.
        if (nativeAd != null && nativeAd.getShowEcpm() != null) {
            return nativeAd.getShowEcpm().getPreEcpm();
        }
        return null;
    }

    /**
     * Maps each view id of the caller's layout onto the binder; the media id is added only for
     * video ads.
     */
    private GMViewBinder getGMViewBinder(AdRender adRender) {
        GMViewBinder.Builder viewBinderBuilder = new GMViewBinder.Builder(adRender.getNativeAdRender().getLayoutId())
                .titleId(adRender.getNativeAdRender().getTitleId())
                .descriptionTextId(adRender.getNativeAdRender().getDescriptionTextId())
                .callToActionId(adRender.getNativeAdRender().getCallToActionId())
                .iconImageId(adRender.getNativeAdRender().getIconImageId())
                .mainImageId(adRender.getNativeAdRender().getMainImageId())
                .groupImage1Id(adRender.getNativeAdRender().getGroupImage1Id())
                .groupImage2Id(adRender.getNativeAdRender().getGroupImage2Id())
                .groupImage3Id(adRender.getNativeAdRender().getGroupImage3Id())
                .sourceId(adRender.getNativeAdRender().getSourceId())
                .logoLayoutId(adRender.getNativeAdRender().getLogoLayoutId());
        if (ttMediaViewId > 0) {
            viewBinderBuilder.mediaViewIdId(ttMediaViewId);
        }
        return viewBinderBuilder.build();
    }

    /**
     * Gets a value from AdReporter.getFieldValue for ad, GMUnifiedNativeAd.class and "b", calls
     * u() on it and walks the returned TTBaseAd list. The first server-bidding entry with a
     * positive value wins. Any exception gives null.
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
                                // A missing or non-numeric platform CPM leaves price at -1.0, so
                                // it never wins against a positive CPM.
                                price = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignored) {
                            }
                            // Both branches reduce to the largest of the three values. For
                            // example, load 6.0, show 2.0 and price "4.5" give max(6.0, 4.5) =
                            // 6.0, returned as "6.0".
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
