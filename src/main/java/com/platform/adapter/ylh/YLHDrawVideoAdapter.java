/*
 * Loads one native unified ad and renders it as a draw-feed item in the host's container. doLoadAd
 * keeps the first returned item in nativeAd, so doShowAd, bidding, checkValid and price calls all
 * need a finished load. On first show, doShowAd inflates the host layout inside a
 * NativeAdContainer and binds the text, icon and click views. It then branches on the ad's pattern
 * type to bind images or a media view. The container is cached in nativeHostView, so later shows
 * only move that same view into the new host container.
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

import ad.config.AdConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

@Keep
public class YLHDrawVideoAdapter extends YLHBaseAdapter<NativeUnifiedAD> {
    private static final String TAG = "YLHDrawVideoAdapter";

    /**
     * The first item of the last successful load. It stays null until onADLoaded runs, and the
     * render, bidding and validity methods dereference it.
     */
    private NativeUnifiedADData nativeAd;
    /**
     * Created on the first show and reused on every later show; it is also the root passed to
     * bindAdToView.
     */
    private NativeAdContainer nativeHostView;

    public YLHDrawVideoAdapter(Context context,
                               LocalAdParams localAdParams,
                               CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        ad = new NativeUnifiedAD(context, cloudAdParams.getAdPlacementId(),
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        // Only the first item is kept, even when more than one was requested.
                        nativeAd = list.get(0);
                        // Download prompts are auto-confirmed only when
                        // AdConfig.DEFAULT.initialized is false; otherwise no listener is set
                        // here.
                        if (!AdConfig.DEFAULT.initialized) {
                            nativeAd.setDownloadConfirmListener(DOWNLOAD_CONFIRM_LISTENER);
                        }
                        notifyAdLoadSucceed();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        notifyAdLoadFail(translateError(adError));
                    }
                });
        // Asks for localAdParams.getAdCount() items; the result or failure arrives later through
        // the listener above.
        ad.loadData(localAdParams.getAdCount());
    }

    @Override
    public boolean doShowAd(AdRender render) {
        FrameLayout container = render.getAdContainer();
        // Later shows reuse the wrapper that is already bound instead of inflating and binding
        // again.
        if (nativeHostView != null) {
            //noinspection ConstantConditions
            if (nativeHostView.getParent() == container) return false;
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            if (nativeHostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeHostView.getParent()).removeView(nativeHostView);
            }
            container.removeAllViews();
            //noinspection ConstantConditions
            container.addView(nativeHostView, createLayoutParams());
            return true;
        }

        // First show. The container is passed only to resolve the root's layout params, because
        // attachToRoot is false.
        container.removeAllViews();
        @SuppressWarnings("SpellCheckingInspection") ViewGroup nativeDataView =
                (ViewGroup) LayoutInflater.from(context).inflate(render.getNativeAdRender().getLayoutId(),
                        container, false);
        // Keeps the width and height declared on the layout's root, and uses createLayoutParams
        // when inflation gives none.
        ViewGroup.LayoutParams layoutParams = nativeDataView.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (layoutParams != null) {
            params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        } else {
            params = createLayoutParams();
        }

        // Nests the inflated layout in a NativeAdContainer. renderCommonView later hands this
        // wrapper to bindAdToView, so it must exist before that call.
        nativeHostView = new NativeAdContainer(context);
        nativeHostView.addView(nativeDataView);

        container.addView(nativeHostView, params);

        // Maps the SDK's exposure, click and error callbacks to show-succeed, click and show-fail
        // notifications; status changes are ignored.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShowSucceed();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError adError) {
                notifyAdShowFail(translateError(adError));
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // Common fields and bindAdToView run before any image or media binding, and the host is
        // notified with the inflated layout.
        renderCommonView(nativeDataView, nativeAd, render);
        notifyAdRender(nativeDataView);

        Logger.v(TAG, "image mode: " + nativeAd.getAdPatternType());
        // Pattern types 1, 3 and 4 go to image rendering and 2 goes to video. Any other value
        // leaves only the common fields filled.
        switch (nativeAd.getAdPatternType()) {
            case 1:
            case 3:
            case 4:
                renderImageItemView(nativeAd.getAdPatternType(), nativeDataView, nativeAd, render);
                break;
            case 2:
                renderVideoItemView(nativeDataView, nativeAd, render);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Looks up each view by the id the host render gives. A missing id yields null, and that field
     * is then skipped. Brand and logo views are always hidden. An empty title or description
     * clears the text but keeps the layout's visibility. An empty icon URL makes the icon
     * INVISIBLE.
     */
    private void renderCommonView(View nativeAdView,
                                  NativeUnifiedADData nativeAd,
                                  AdRender render) {
        TextView titleView = nativeAdView.findViewById(render.getNativeAdRender().getTitleId());
        TextView descView = nativeAdView.findViewById(render.getNativeAdRender().getDescriptionTextId());
        TextView ctaView = nativeAdView.findViewById(render.getNativeAdRender().getCallToActionId());
        ImageView iconView = nativeAdView.findViewById(render.getNativeAdRender().getIconImageId());
        TextView brandNameView = nativeAdView.findViewById(render.getNativeAdRender().getSourceId());
        ViewGroup logoLayoutView = nativeAdView.findViewById(render.getNativeAdRender().getLogoLayoutId());
        if (brandNameView != null) {
            brandNameView.setVisibility(View.INVISIBLE);
        }
        if (logoLayoutView != null) {
            logoLayoutView.setVisibility(View.INVISIBLE);
        }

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
        if (iconView != null) {
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                Glide.with(context).load(nativeAd.getIconUrl()).into(iconView);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
        // 将 CTA 按钮注册为可点击的 View
        if (ctaView != null && !TextUtils.isEmpty(nativeAd.getCTAText())) {
            // The CTA view is bound, filled and shown only when the ad has CTA text; otherwise it
            // keeps its layout state.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaView);
            nativeAd.bindCTAViews(clickableViews);
            ctaView.setText(nativeAd.getCTAText());
            ctaView.setVisibility(View.VISIBLE);
        }

        // Binds the whole ad to the cached wrapper with the host's click and creative view lists,
        // and passes null as the third argument.
        nativeAd.bindAdToView(context, nativeHostView, null,
                render.getNativeAdRender().getClickViewList(nativeAdView),
                render.getNativeAdRender().getCreativeViewList(nativeAdView));
    }

    /**
     * Picks which image views go to the SDK. Example: type 3 with three images and all of
     * img1..img3 present binds [img1, img2, img3], with img1 as main. With two images it binds
     * [img1, img2]. If img1 or img2 is missing, main alone is bound. For type 4 or an empty image
     * list it binds main, or img1 when main is absent.
     */
    private void renderImageItemView(int type,
                                     View nativeAdView,
                                     NativeUnifiedADData nativeAd,
                                     AdRender render) {
        ImageView main = nativeAdView.findViewById(render.getNativeAdRender().getMainImageId());
        ImageView img1 = nativeAdView.findViewById(render.getNativeAdRender().getGroupImage1Id());
        ImageView img2 = nativeAdView.findViewById(render.getNativeAdRender().getGroupImage2Id());
        ImageView img3 = nativeAdView.findViewById(render.getNativeAdRender().getGroupImage3Id());
        List<ImageView> imageViews = new ArrayList<>();

        if (type != 4 && !nativeAd.getImgList().isEmpty()) {
            int imageCount;
            if ((imageCount = nativeAd.getImgList().size()) <= 0) {
                main = null;
            } else if (img1 != null && img2 != null) {
                //多图/组图广告,添加到容器中,显示多张图片
                imageViews.add(img1);
                if (imageCount > 1) {
                    imageViews.add(img2);
                }
                if (imageCount > 2 && img3 != null) {
                    imageViews.add(img3);
                }
                main = img1;
            } else if (main != null) {
                imageViews.add(main);
            }
        } else {
            if (main == null) {
                if (img1 != null) {
                    main = img1;
                    imageViews.add(img1);
                } else {
                    main = null;
                }
            } else {
                imageViews.add(main);
            }
        }
        // Nothing is bound when the layout has none of the expected image views.
        if (!imageViews.isEmpty()) {
            nativeAd.bindImageViews(imageViews, 0);
        }
        // A direct Glide load runs only for types 1 and 3 with an empty image list. In that case
        // main came from the else branch above, as main or img1.
        if (main != null
                && (type == 1 || type == 3)) {
            if (nativeAd.getImgList().isEmpty() && !TextUtils.isEmpty(nativeAd.getImgUrl())) {
                //单图广告
                Glide.with(context)
                        .load(nativeAd.getImgUrl())
                        .into(main);
            }
        }
    }

    /**
     * Replaces the holder's children with a new MediaView that fills it on a black background,
     * then binds the video. Returns quietly if the layout has no media holder.
     */
    private void renderVideoItemView(View nativeAdView,
                                     NativeUnifiedADData nativeAd,
                                     AdRender render) {
        FrameLayout mediaViewHolder = nativeAdView.findViewById(render.getNativeAdRender().getMediaViewId());
        if (mediaViewHolder == null) return;
        mediaViewHolder.removeAllViews();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        MediaView virtualMediaView = new MediaView(context);
        mediaViewHolder.setBackgroundColor(Color.BLACK);
        mediaViewHolder.addView(virtualMediaView, layoutParams);

        // Playback starts unmuted under auto-play policy 1. Every media callback is empty, so
        // video events are not reported to the platform.
        nativeAd.bindMediaView(virtualMediaView, new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .build(), new NativeADMediaListener() {
            @SuppressWarnings("SpellCheckingInspection")
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoLoaded(int duration) {
            }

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
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoStop() {
            }

            @SuppressWarnings("SpellCheckingInspection")
            @Override
            public void onVideoClicked() {
            }
        });
        mediaViewHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the price that setBiddingResult parsed and truncated; nativeAd must already be
     * loaded.
     */
    @Override
    public void biddingSucceed(int ecpm) {
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String adnId) {
        nativeAd.sendLossNotification(winEcpm, reason, adnId);
    }

    /**
     * Replaces the base's constant true with the SDK's validity check, so it needs a finished
     * load.
     */
    @Override
    public boolean checkValid() {
        return nativeAd.isValid();
    }

    /**
     * Returns the exact price as a string when it is positive, else the SDK's level string, and
     * null before load. Example: getECPM 150 gives "150", while 0 gives getECPMLevel().
     */
    @Override
    public String getAdEcpm() {
        if (nativeAd != null) {
            return nativeAd.getECPM() > 0 ?
                    String.valueOf(nativeAd.getECPM()) : nativeAd.getECPMLevel();
        }
        return null;
    }

    @Override
    public int getAdType() {
        return 16;
    }

}
