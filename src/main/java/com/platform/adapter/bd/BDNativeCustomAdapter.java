/*
 * Loads a single feed ad from the ad SDK, then on show inflates the host's layout, fills it from
 * the NativeResponse and registers it for clicks and exposure. doLoadAd stores the first returned
 * response in the inherited ad field and reports success or failure, and checkValid, the bidding
 * calls and doShowAd all read that field, so they assume a load has finished. doShowAd builds the
 * view once and caches it in nativeContentView; later calls move that same view into the new
 * container instead of rendering again. Rendering runs the shared text, icon and logo pass first,
 * then a video or image pass chosen by material type.
 */
package com.platform.adapter.bd;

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

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.minutekh.androidcts.R;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import com.bumptech.glide.Glide;

import java.util.List;

@Keep
public class BDNativeCustomAdapter extends BDBaseAdapter<NativeResponse> {

    public BDNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public boolean checkValid() {
        return ad.isAdAvailable(context);
    }

    @Override
    public int getAdType() {
        return 16;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until a load has stored a response, so callers may ask before any load.
        if (ad != null) {
            return ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public void doLoadAd() {
        // Each call creates a new manager for the configured placement and requests feed ads;
        // results arrive through the listener below, not from this call.
        new BaiduNativeManager(context, cloudAdParams.getAdPlacementId()).loadFeedAd(new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response of the list is kept; any others are dropped, and a
                // previously loaded ad is replaced.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int error, String message) {
                // No-fill and request failure both go through translateError and end in the same
                // load-failure notification.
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
        // Bidding results go straight to the stored response, so a load must have succeeded first.
        ad.biddingSuccess(ecpm);
    }

    @Override
    public void biddingFail(String reason) {
        ad.biddingFail(reason);
    }

    /**
     * Inflated ad view kept after the first show; a non-null value is what makes doShowAd reuse it
     * rather than render and register again.
     */
    private ViewGroup nativeContentView;

    /**
     * Each slot is looked up by the id the host render supplies; a slot the layout lacks comes
     * back null and is skipped, so a layout may omit any of them.
     */
    private void renderCommonView(View customView, NativeResponse nativeResponse, AdRender render) {
        TextView titleView = customView.findViewById(render.getNativeAdRender().getTitleId());
        TextView descriptionView = customView.findViewById(render.getNativeAdRender().getDescriptionTextId());
        TextView actionView = customView.findViewById(render.getNativeAdRender().getCallToActionId());
        ImageView iconImg = customView.findViewById(render.getNativeAdRender().getIconImageId());
        TextView sourceView = customView.findViewById(render.getNativeAdRender().getSourceId());
        ViewGroup adLogo = customView.findViewById(render.getNativeAdRender().getLogoLayoutId());

        // The source slot, when present, is always hidden, whatever the response holds.
        if (sourceView != null) {
            sourceView.setVisibility(View.INVISIBLE);
        }

        if (adLogo != null) {
            String adLogoUrl = nativeResponse.getAdLogoUrl();
            String baiduLogoUrl = nativeResponse.getBaiduLogoUrl();

            // With no ad logo URL the logo slot is hidden; an ad logo plus a second logo URL
            // inflates the two-image logo layout, and an ad logo alone gets a plain ImageView.
            // Views are appended to the slot without clearing it first.
            if (!TextUtils.isEmpty(adLogoUrl)) {
                if (!TextUtils.isEmpty(baiduLogoUrl)) {
                    View logoView = LayoutInflater.from(context).inflate(R.layout.layout_ad_logo_bd, adLogo, false);
                    ImageView imageView = logoView.findViewById(R.id.ad_logo_icon);
                    Glide.with(context).load(baiduLogoUrl).into(imageView);
                    ImageView logoTextIcon = logoView.findViewById(R.id.ad_logo_text_icon);
                    Glide.with(context).load(adLogoUrl).into(logoTextIcon);
                    adLogo.addView(logoView);
                } else {
                    ImageView logoView = new ImageView(context);
                    adLogo.addView(logoView);
                    Glide.with(context).load(adLogoUrl).into(logoView);
                }
                adLogo.setVisibility(View.VISIBLE);
            } else {
                adLogo.setVisibility(View.INVISIBLE);
            }
        }

        if (titleView != null) {
            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                titleView.setText(nativeResponse.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                // An empty title clears the text but leaves visibility as the layout set it,
                // unlike the icon below, which is hidden when its URL is empty.
                titleView.setText("");
            }
        }

        if (descriptionView != null) {
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                descriptionView.setText(nativeResponse.getDesc());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setText("");
            }
        }

        if (iconImg != null) {
            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                Glide.with(context).load(nativeResponse.getIconUrl()).into(iconImg);
                iconImg.setVisibility(View.VISIBLE);
            } else {
                iconImg.setVisibility(View.INVISIBLE);
            }
        }

        if (actionView != null) {
            String textAction = null;
            int type = nativeResponse.getAdActionType();
            // Action type 2 gets one fixed label and types 1 and 3 another; any other type leaves
            // textAction null, so the view shows no text yet is still made visible.
            switch(type) {
                case 2:
                    textAction = "立即下载";
                    break;
                case 1:
                case 3:
                    textAction = "查看详情";
                    break;
            }
            actionView.setText(textAction);
            actionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single main image URL wins; only when it is empty does the multi-picture list get used.
     */
    private void renderImageItemView(View customView, NativeResponse response, AdRender render) {
        ImageView imageOriginal = customView.findViewById(render.getNativeAdRender().getMainImageId());
        ImageView image1 = customView.findViewById(render.getNativeAdRender().getGroupImage1Id());
        ImageView image2 = customView.findViewById(render.getNativeAdRender().getGroupImage2Id());
        ImageView image3 = customView.findViewById(render.getNativeAdRender().getGroupImage3Id());

        if (!TextUtils.isEmpty(response.getImageUrl())) {
            if (imageOriginal != null) {
                Glide.with(context).load(response.getImageUrl()).into(imageOriginal);
            } else if (image1 != null) {
                Glide.with(context).load(response.getImageUrl()).into(image1);
            }
        } else if (response.getMultiPicUrls() != null && !response.getMultiPicUrls().isEmpty()) {
            final int count = response.getMultiPicUrls().size();
            if (count <= 0) {
                return;
            }
            // Spreading pictures needs at least the first two group slots. E.g. three URLs and
            // three slots give one URL per slot, while two URLs leave the third slot untouched.
            // Without those two slots, only the first URL goes into the main image.
            if(image1 != null && image2 != null){
                Glide.with(context).load(response.getMultiPicUrls().get(0)).into(image1);
                if (count > 1) {
                    Glide.with(context).load(response.getMultiPicUrls().get(1)).into(image2);
                }
                if (count > 2 && image3 != null) {
                    Glide.with(context).load(response.getMultiPicUrls().get(2)).into(image3);
                }
            }else if(imageOriginal != null){
                Glide.with(context).load(response.getMultiPicUrls().get(0)).into(imageOriginal);
            }
        }
    }

    /**
     * Returns quietly when the layout has no media slot, so a video ad then shows only the common
     * fields.
     */
    private void renderVideoItemView(View customView, NativeResponse response, AdRender render) {
        FrameLayout mediaView = customView.findViewById(render.getNativeAdRender().getMediaViewId());
        if (mediaView == null) {
            return;
        }
        // A new player fills the slot's width; the margins of 10 are pixels, as LayoutParams takes
        // them, while the progress bar height is given in dp.
        XNativeView nativeVideoView = new XNativeView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        nativeVideoView.setLayoutParams(params);
        nativeVideoView.setShowProgress(true);
        nativeVideoView.setProgressBarColor(Color.GRAY);
        nativeVideoView.setProgressBackgroundColor(Color.BLACK);
        nativeVideoView.setProgressHeightInDp(1);

        nativeVideoView.setNativeVideoListener(new INativeVideoListener() {
            @Override
            public void onRenderingStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onError() {

            }
        });

        nativeVideoView.setNativeItem(response);

        mediaView.addView(nativeVideoView);
        mediaView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean doShowAd(AdRender render) {
        FrameLayout adContainer = render.getAdContainer();
        // The cached view already sits in this container, so nothing changes and false reports
        // that no new show happened.
        if (nativeContentView != null) {
            if (nativeContentView.getParent() == adContainer) {
                return false;
            }
            // A view can have only one parent, so it is detached from its previous container
            // first; adding it while still attached elsewhere would throw.
            if (nativeContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeContentView.getParent()).removeView(nativeContentView);
            }
            adContainer.removeAllViews();
            adContainer.addView(nativeContentView, createLayoutParams());
        } else {
            adContainer.removeAllViews();
            // First show: inflating with attachToRoot false lets the view be added exactly once
            // below, and all rendering and registration happen only on this path.
            nativeContentView = (ViewGroup) LayoutInflater.from(context).inflate(render.getNativeAdRender().getLayoutId(), adContainer, false);
            adContainer.addView(nativeContentView);
            renderCommonView(nativeContentView, ad, render);
            // The render notification fires after the common fields are filled but before the
            // media pass.
            notifyAdRender(nativeContentView);
            // VIDEO goes to the player pass, HTML and NORMAL to the image pass; any other material
            // type gets no media.
            switch (ad.getMaterialType()) {
                case VIDEO:
                    renderVideoItemView(nativeContentView, ad, render);
                    break;
                case HTML:
                case NORMAL:
                    renderImageItemView(nativeContentView, ad, render);
                    break;
            }
            // Interaction is registered on the container with the host's click and creative view
            // lists; only click and exposure are forwarded, and exposure is what reports a
            // successful show.
            ad.registerViewForInteraction(adContainer, render.getNativeAdRender().getClickViewList(nativeContentView),
                    render.getNativeAdRender().getCreativeViewList(nativeContentView),
                    new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            notifyAdClick();
                        }

                        @Override
                        public void onAdUnionClick() {

                        }

                        @Override
                        public void onADExposed() {
                            notifyAdShowSucceed();
                        }

                        @Override
                        public void onADExposureFailed(int reason) {

                        }

                        @Override
                        public void onADStatusChanged() {

                        }
                    });
        }
        return true;
    }
}
