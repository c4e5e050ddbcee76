/*
 * Loads one unified native ad and renders it into a layout that the app supplies through AdRender.
 * doLoadAd keeps the first loaded item in nativeAd. doShowAd inflates the app layout and wraps it
 * in a NativeAdContainer kept in nativeHostView. It then binds title, description, icon,
 * call-to-action and click views, and picks video or image rendering from the ad's pattern type. A
 * later show moves the existing host view instead of inflating and binding again. checkValid and
 * the bidding calls read nativeAd directly, so they assume a load has already succeeded.
 */
package com.platform.adapter.ylh;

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

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.log.Logger;
import com.platform.ta.api.AdRender;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import com.bumptech.glide.Glide;
import ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

@Keep
public class YLHNativeCustomAdapter extends YLHBaseAdapter<NativeUnifiedAD> {
    private static final String TAG = "YLHNativeCustomAdapter";
    /**
     * Set only in onADLoaded; every later call in this class reads this one item.
     */
    private NativeUnifiedADData nativeAd;
    /**
     * Created on the first show and reused after that; while it is non-null, doShowAd skips
     * inflating and binding.
     */
    private NativeAdContainer nativeHostView;

    public YLHNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        // Fixed type code for this adapter; the other adapters in this package return 8, 32 and
        // 128.
        return 16;
    }

    @Override
    public void doLoadAd() {
        ad = new NativeUnifiedAD(context, cloudAdParams.getAdPlacementId(), new NativeADUnifiedListener() {
            @Override public void onADLoaded(List<NativeUnifiedADData> adList) {
                // Only the first item is used, even when getAdCount asked the SDK for more than
                // one.
                nativeAd = adList.get(0);
                // The shared download-confirm listener is attached only while
                // AdConfig.DEFAULT.initialized is false.
                if (!AdConfig.DEFAULT.initialized) {
                    nativeAd.setDownloadConfirmListener(DOWNLOAD_CONFIRM_LISTENER);
                }
                notifyAdLoadSucceed();
            }

            @Override public void onNoAD(AdError adError) {
                notifyAdLoadFail(translateError(adError));
            }
        });
        // The count from the local params goes to the SDK as the number of ads to request; results
        // arrive in onADLoaded or onNoAD.
        ad.loadData(localAdParams.getAdCount());
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout adContainer = adRender.getAdContainer();
        // Reuse path: if the host already sits in this container, nothing changes and false is
        // returned; otherwise it is moved without being bound again.
        if (nativeHostView != null) {
            if (nativeHostView.getParent() == adContainer) {
                return false;
            }
            // A view may have only one parent, and addView throws IllegalStateException for a view
            // that still has one, so the host is detached first.
            if (nativeHostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeHostView.getParent()).removeView(nativeHostView);
            }
            adContainer.removeAllViews();
            adContainer.addView(nativeHostView, createLayoutParams());
            return true;
        }
        adContainer.removeAllViews();
        // Inflating with the container as parent but attachToRoot false lets the XML root get its
        // layout params without being attached yet.
        ViewGroup nativeCustomAdView = (ViewGroup) LayoutInflater.from(context).inflate(adRender.getNativeAdRender().getLayoutId(), adContainer, false);
        ViewGroup.LayoutParams layoutParams = nativeCustomAdView.getLayoutParams();
        FrameLayout.LayoutParams params;
        // Width and height from the layout's root are copied into FrameLayout params, for example
        // 360 and WRAP_CONTENT; without params the base createLayoutParams is used.
        if (layoutParams != null) {
            params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        } else {
            params = createLayoutParams();
        }

        // The host wraps the custom view, and bindAdToView in renderCommonView receives it as the
        // container, so it must exist before that call.
        nativeHostView = new NativeAdContainer(context);
        nativeHostView.addView(nativeCustomAdView);
        adContainer.addView(nativeHostView, params);

        // Maps SDK events to the base notifications: a click to notifyAdClick, an error to
        // notifyAdShowFail, an exposure to notifyAdShowSucceed; status changes are ignored.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override public void onADClicked() {
                notifyAdClick();
            }

            @Override public void onADError(AdError adError) {
                notifyAdShowFail(translateError(adError));
            }

            @Override public void onADExposed() {
                notifyAdShowSucceed();
            }

            @Override public void onADStatusChanged() {
            }
        });

        // Common text and click binding runs first; image or video binding for the pattern type
        // follows.
        renderCommonView(nativeCustomAdView, nativeAd, adRender);
        notifyAdRender(nativeCustomAdView);

        Logger.v(TAG, "image mode: " + nativeAd.getAdPatternType());
        // 2 is the video pattern; 1, 3 and 4 are image patterns
        switch (nativeAd.getAdPatternType()) {
            case 2:
                renderVideoItemView(nativeCustomAdView, nativeAd, adRender);
                break;
            case 1:
            case 3:
            case 4:
                renderImageItemView(nativeAd.getAdPatternType(), nativeCustomAdView, nativeAd, adRender);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean checkValid() {
        return nativeAd.isValid();
    }

    @Override
    public void biddingSucceed(int ecpm) {
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String adnId) {
        nativeAd.sendLossNotification(winEcpm, reason, adnId);
    }

    @Override
    public String getAdEcpm() {
        if (nativeAd != null){
            // A positive eCPM is returned as its number, for example 120 becomes "120"; 0 or less
            // falls back to the SDK's eCPM level string.
            return nativeAd.getECPM()>0? String.valueOf(nativeAd.getECPM()) : nativeAd.getECPMLevel();
        }
        return null;
    }

    /**
     * Every view is looked up by id from the render config and may be absent, so each one is
     * null-checked and missing ones are skipped.
     */
    private void renderCommonView(View adView, NativeUnifiedADData nativeAd, AdRender adRender) {
        TextView titleView = adView.findViewById(adRender.getNativeAdRender().getTitleId());
        TextView descView = adView.findViewById(adRender.getNativeAdRender().getDescriptionTextId());
        TextView ctaView = adView.findViewById(adRender.getNativeAdRender().getCallToActionId());
        ImageView iconView = adView.findViewById(adRender.getNativeAdRender().getIconImageId());
        TextView sourceView = adView.findViewById(adRender.getNativeAdRender().getSourceId());
        ViewGroup logoLayout = adView.findViewById(adRender.getNativeAdRender().getLogoLayoutId());

        // Source and logo slots are hidden with INVISIBLE, so they keep their space in the layout.
        if (sourceView != null) {
            sourceView.setVisibility(View.INVISIBLE);
        }
        if (logoLayout != null) {
            logoLayout.setVisibility(View.INVISIBLE);
        }

        // An empty title clears the text but leaves the visibility as the layout set it; the
        // description below works the same way.
        if (titleView != null) {
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                titleView.setText(nativeAd.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
            }
        }
        if (descView != null) {
            if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                descView.setText(nativeAd.getDesc());
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setText("");
            }
        }
        // An empty icon URL hides the icon with INVISIBLE; otherwise Glide loads the URL into it.
        if (iconView != null) {
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                Glide.with(context).load(nativeAd.getIconUrl()).into(iconView);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
        // The call-to-action view is bound as a click view only when the ad has CTA text; with no
        // text it is left as the layout set it.
        if (ctaView != null) {
            if (!TextUtils.isEmpty(nativeAd.getCTAText())) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(ctaView);
                nativeAd.bindCTAViews(clickViews);
                ctaView.setText(nativeAd.getCTAText());
                ctaView.setVisibility(View.VISIBLE);
            }
        }

        // 绑定广告
        nativeAd.bindAdToView(context, nativeHostView, null, adRender.getNativeAdRender().getClickViewList(adView), adRender.getNativeAdRender().getCreativeViewList(adView));
    }

    /**
     * 三图/二图/大图的渲染
     *
     * @param adType   广告样式
     * @param adView   视图
     * @param nativeAd 数据
     */
    private void renderImageItemView(int adType, View adView, NativeUnifiedADData nativeAd, AdRender adRender) {
        ImageView bigImageView = adView.findViewById(adRender.getNativeAdRender().getMainImageId());
        ImageView imageView1 = adView.findViewById(adRender.getNativeAdRender().getGroupImage1Id());
        ImageView imageView2 = adView.findViewById(adRender.getNativeAdRender().getGroupImage2Id());
        ImageView imageView3 = adView.findViewById(adRender.getNativeAdRender().getGroupImage3Id());
        ArrayList<ImageView> imageViewsList = new ArrayList<>();
        // Pattern 4, or an empty image list, takes the single-image fallback further down.
        if (adType != 4 && !nativeAd.getImgList().isEmpty()) {
            int imgSize = nativeAd.getImgList().size();
            if (imgSize <= 0) {
                bigImageView = null;
            } else {
                // Group slots are used only when the first and second image views both exist;
                // views are added by image count. For example, 2 images and three slots bind
                // imageView1 and imageView2, and imageView1 becomes the main view.
                if (imageView1 != null && imageView2 != null) {
                    imageViewsList.add(imageView1);
                    if (imgSize > 1) {
                        imageViewsList.add(imageView2);
                    }
                    if (imgSize > 2 && imageView3 != null) {
                        imageViewsList.add(imageView3);
                    }
                    bigImageView = imageView1;
                } else if (bigImageView != null) {
                    imageViewsList.add(bigImageView);
                } else {
                    bigImageView = null;
                }
            }
        } else if (bigImageView != null) {
            // Fallback order is the main image view, then the first group view; with neither, no
            // view is bound.
            imageViewsList.add(bigImageView);
        } else if (imageView1 != null) {
            bigImageView = imageView1;
            imageViewsList.add(bigImageView);
        } else {
            bigImageView = null;
        }
        if (!imageViewsList.isEmpty()) {
            // Binding happens only when at least one view was chosen.
            nativeAd.bindImageViews(imageViewsList, 0);
        }
        // Only patterns 1 and 3 may load the single image URL here; pattern 4 relies on the SDK
        // binding alone.
        boolean loadManually = (adType == 1)
                || (adType == 3);
        // Glide is used only when the image list is empty but a single URL is present; a non-empty
        // list was already handed to bindImageViews.
        if (bigImageView != null && loadManually && nativeAd.getImgList().isEmpty() && !TextUtils.isEmpty(nativeAd.getImgUrl())) {
            Glide.with(context).load(nativeAd.getImgUrl()).into(bigImageView);
        }
    }

    /**
     * 视屏广告视图渲染
     *
     * @param adView   广告视图
     * @param nativeAd 数据
     */
    private void renderVideoItemView(View adView, NativeUnifiedADData nativeAd, AdRender adRender) {
        // Without a media view slot in the layout, the video is never bound and the method
        // returns.
        FrameLayout videoView = adView.findViewById(adRender.getNativeAdRender().getMediaViewId());
        if (videoView == null) {
            return;
        }
        // Clears any earlier MediaView so the slot holds exactly one.
        videoView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MediaView mediaView = new MediaView(context);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.addView(mediaView, params);
        // Autoplay is set with sound on, not muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .build();
        // Every video callback is empty, so playback events are not passed to the base
        // notifications.
        nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override public void onVideoInit() {
            }

            @Override public void onVideoLoading() {
            }

            @Override public void onVideoReady() {
            }

            @Override public void onVideoLoaded(int duration) {
            }

            @Override public void onVideoStart() {
            }

            @Override public void onVideoPause() {
            }

            @Override public void onVideoResume() {
            }

            @Override public void onVideoCompleted() {
            }

            @Override public void onVideoStop() {
            }

            @Override public void onVideoClicked() {
            }

            @Override public void onVideoError(AdError adError) {
            }
        });
        videoView.setVisibility(View.VISIBLE);
    }
}
