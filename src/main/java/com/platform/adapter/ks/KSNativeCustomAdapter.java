/*
 * Loads one KS native ad and renders its content into a layout supplied by the caller's native
 * renderer, rather than into an SDK-built view. On the first show, the layout is inflated into the
 * container and renderCommonView fills its text, icon, source and logo. It then gets video or
 * images according to the material type and is registered with the SDK for impressions and clicks.
 * The filled view is cached in nativeContentView, so later shows only move it between containers.
 * doLoadAd must succeed first, since every render step reads the ad it stores.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.minutekh.androidcts.R;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import com.bumptech.glide.Glide;

import java.util.List;

@Keep
public class KSNativeCustomAdapter extends KSBaseAdapter<KsNativeAd> {
    /**
     * Null until the first show; once set, every later doShowAd reuses it without rendering or
     * registering it again.
     */
    private ViewGroup nativeContentView;

    public KSNativeCustomAdapter(@NonNull Context context, @NonNull LocalAdParams localAdParams, @NonNull CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingFail(int winEcpm) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winEcpm;
        ad.reportAdExposureFailed(2, reason);
    }

    @Override
    public void biddingSucceed(int ecpm) {
        ad.setBidEcpm(ecpm);
    }

    @Override
    public void doLoadAd() {
        // The placement id must parse as a long, or Long.parseLong throws before the request; the
        // local ad count is requested, but only the first returned ad is kept.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .adNum(localAdParams.getAdCount())
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty list is reported as a load failure through the same SDK error
                // wrapper.
                if (list == null || list.isEmpty()) {
                    notifyAdLoadFail(translateError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
                } else {
                    ad = list.get(0);
                    notifyAdLoadSucceed();
                }
            }
        });
    }

    @Override
    public String getAdEcpm() {
        return ad == null ? null : String.valueOf(ad.getECPM());
    }

    @Override
    public int getAdType() {
        return 16;
    }

    @Override
    public boolean doShowAd(@NonNull AdRender adRender) {
        FrameLayout frameLayout = adRender.getAdContainer();

        // Reuse path: false is returned when the view is already in this container. Otherwise it
        // is detached from its old parent, since a view can have only one parent, and becomes the
        // container's only child.
        if (nativeContentView != null) {
            if (nativeContentView.getParent() == frameLayout) {
                return false;
            }
            if (nativeContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeContentView.getParent()).removeView(nativeContentView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(nativeContentView, createLayoutParams());
            return true;
        }

        frameLayout.removeAllViews();
        // The layout is inflated with the container as parent, for its layout params, but not
        // attached; it is then added explicitly, so the container ends up with the ad view as its
        // only child.
        frameLayout.addView(nativeContentView = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(adRender.getNativeAdRender().getLayoutId(), frameLayout, false));
        renderCommonView(nativeContentView, ad, adRender);
        // At this point the common fields are filled but no video or image has been added yet.
        notifyAdRender(nativeContentView);
        // material type: 1 = video, 2 = single image, 3 = image group
        switch (ad.getMaterialType()) {
            // Material types other than 1, 2 and 3 get no media. Both image types share one
            // method, which branches on the type again.
            case 1:
                renderVideoItemView(nativeContentView, ad, adRender);
                break;
            case 3:
            case 2:
                renderImageItemView(ad.getMaterialType(), nativeContentView, ad, adRender);
                break;
            default:
                break;
        }

        // Registration makes the SDK report impressions and clicks through the listener below. The
        // click views come from the renderer's list for this layout, and the context must be an
        // Activity for the cast.
        ad.registerViewForInteraction((Activity) context,
                nativeContentView,
                adRender.getNativeAdRender().getClickViewList(nativeContentView),
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        notifyAdShowSucceed();
                    }

                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        notifyAdClick();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
                        return false;
                    }
                });
        return true;
    }

    /**
     * Fills image views for material type 2 or 3 from the ad's image list. Views are left blank
     * when the list is null or empty, or when an image is null or invalid. Each view id comes from
     * the renderer and a layout may lack any of them, so each case falls back to whichever views
     * exist.
     */
    private void renderImageItemView(int materialType, View view, KsNativeAd ksNativeAd, AdRender adRender) {
        if (ksNativeAd.getImageList() == null || ksNativeAd.getImageList().isEmpty()) {
            return;
        }
        ImageView mainImageView = view.findViewById(adRender.getNativeAdRender().getMainImageId());
        ImageView groupImageView1 = view.findViewById(adRender.getNativeAdRender().getGroupImage1Id());
        ImageView groupImageView2 = view.findViewById(adRender.getNativeAdRender().getGroupImage2Id());
        ImageView groupImageView3 = view.findViewById(adRender.getNativeAdRender().getGroupImage3Id());
        KsImage image;
        switch (materialType) {
            // A single image goes to the main image view, or to the first group view when the
            // layout has no main view; with neither view, nothing is shown.
            case 2:
                image = ksNativeAd.getImageList().get(0);
                if (image == null || !image.isValid()) {
                    return;
                }
                if (mainImageView == null) {
                    if (groupImageView1 != null) {
                        Glide.with(context).load(image.getImageUrl()).into(groupImageView1);
                    }
                    return;
                }
                Glide.with(context).load(image.getImageUrl()).into(mainImageView);
                break;
            case 3:
                int imageSize = ksNativeAd.getImageList().size();
                if (imageSize <= 0) {
                    return;
                }
                // Without the first two group views, the layout cannot show a group, so the first
                // image goes to the main view instead, if there is one.
                if (groupImageView1 == null || groupImageView2 == null) {
                    if (mainImageView == null) {
                        return;
                    }
                    image = ksNativeAd.getImageList().get(0);
                    if (image == null || !image.isValid()) {
                        return;
                    }
                    Glide.with(context).load(image.getImageUrl()).into(mainImageView);
                    return;
                }
                // Images are loaded in order, and the first null or invalid one stops the rest.
                // With three valid images and all group views, images 0, 1 and 2 fill group views
                // 1, 2 and 3. With two images, the size check returns after group view 2. If image
                // 1 is invalid, group views 2 and 3 stay empty.
                KsImage ksImage1 = ksNativeAd.getImageList().get(0);
                if (ksImage1 == null || !ksImage1.isValid()) {
                    return;
                }
                Glide.with(context).load(ksImage1.getImageUrl()).into(groupImageView1);
                if (imageSize > 1) {
                    KsImage ksImage2 = ksNativeAd.getImageList().get(1);
                    if (ksImage2 == null || !ksImage2.isValid()) {
                        return;
                    }
                    Glide.with(context).load(ksImage2.getImageUrl()).into(groupImageView2);
                }
                if (imageSize <= 2 || groupImageView3 == null) {
                    return;
                }
                KsImage ksImage3 = ksNativeAd.getImageList().get(2);
                if (ksImage3 == null || !ksImage3.isValid()) {
                    return;
                }
                Glide.with(context).load(ksImage3.getImageUrl()).into(groupImageView3);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the SDK's video view to the layout's media container and makes that container visible.
     * Without a media container, no video is shown and no play listener is set.
     */
    private void renderVideoItemView(View view, KsNativeAd ksNativeAd, AdRender adRender) {
        FrameLayout frameLayout = view.findViewById(adRender.getNativeAdRender().getMediaViewId());
        if (frameLayout == null) {
            return;
        }
        // 用于监听来自快手SDK内部的各种播放状态回调
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayPause() {
            }

            @Override
            public void onVideoPlayResume() {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayReady() {
            }
        });
        View ksVideoView = ksNativeAd.getVideoView(context, null);
        frameLayout.addView(ksVideoView, createLayoutParams());
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the shared text and image fields of the layout; each field is optional and is skipped
     * when its view is absent. Empty ad data hides the source label, logo and icon with INVISIBLE,
     * which keeps their space. An empty title or description only clears the text and keeps the
     * visibility the layout gave it.
     */
    private void renderCommonView(View view, KsNativeAd ksNativeAd, AdRender adRender) {
        TextView titleView = view.findViewById(adRender.getNativeAdRender().getTitleId());
        TextView descriptionView = view.findViewById(adRender.getNativeAdRender().getDescriptionTextId());
        TextView actionView = view.findViewById(adRender.getNativeAdRender().getCallToActionId());
        ImageView iconView = view.findViewById(adRender.getNativeAdRender().getIconImageId());
        TextView sourceView = view.findViewById(adRender.getNativeAdRender().getSourceId());
        ViewGroup logoLayout = view.findViewById(adRender.getNativeAdRender().getLogoLayoutId());

        if (sourceView != null) {
            sourceView.setText(ksNativeAd.getAdSource());
            if (!TextUtils.isEmpty(ksNativeAd.getAdSource())) {
                sourceView.setVisibility(View.VISIBLE);
            } else {
                sourceView.setVisibility(View.INVISIBLE);
            }
        }
        if (logoLayout != null) {
            // Only the first source logo URL, at index 0, is used. The logo row is inflated from
            // this module's own layout, filled with the logo image and a fixed label, and appended
            // to the logo container.
            String url = ksNativeAd.getAdSourceLogoUrl(0);
            if (!TextUtils.isEmpty(url)) {
                View logoView = LayoutInflater.from(context).inflate(R.layout.layout_ad_logo_ks, logoLayout, false);
                Glide.with(context).load(url).into((ImageView) logoView.findViewById(R.id.ad_logo_icon));
                ((TextView) logoView.findViewById(R.id.ad_logo_text)).setText("广告");
                logoLayout.addView(logoView);
                logoLayout.setVisibility(View.VISIBLE);
            } else {
                logoLayout.setVisibility(View.INVISIBLE);
            }
        }

        // interaction type 1: app download
        if (ksNativeAd.getInteractionType() == 1) {
            // Download ads show the app name as the title, and all other ads show the product
            // name.
            if (titleView != null) {
                if (TextUtils.isEmpty(ksNativeAd.getAppName())) {
                    titleView.setText("");
                } else {
                    titleView.setText(ksNativeAd.getAppName());
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (titleView != null) {
                if (TextUtils.isEmpty(ksNativeAd.getProductName())) {
                    titleView.setText("");
                } else {
                    titleView.setText(ksNativeAd.getProductName());
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (descriptionView != null) {
            if (!TextUtils.isEmpty(ksNativeAd.getAdDescription())) {
                descriptionView.setText(ksNativeAd.getAdDescription());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setText("");
            }
        }
        if (iconView != null) {
            if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                Glide.with(context).load(ksNativeAd.getAppIconUrl()).into(iconView);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
        if (actionView != null) {
            String text = ksNativeAd.getActionDescription();
            // An empty action text falls back to a fixed label chosen by interaction type, so a
            // present call-to-action view always ends up visible with some text.
            if (TextUtils.isEmpty(text)) {
                if (ksNativeAd.getInteractionType() != 1) {
                    text = "查看详情";
                } else {
                    text = "立即下载";
                }
            }
            actionView.setText(text);
            actionView.setVisibility(View.VISIBLE);
        }
    }
}
