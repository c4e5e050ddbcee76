/*
 * Stand-in for the GroMore mediation SDK's GMNativeAd, one loaded native ad (express when the slot
 * asked for style 1); see standin.AdStandIn. Its material is a video: the placeholder goes into the
 * app's media view.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class GMNativeAd {
    private final GMAdSlotNative slot;
    private final GMAdEcpmInfo ecpm;
    private View view;
    private GMNativeAdListener listener;
    private GMDislikeCallback dislikeCallback;

    GMNativeAd(Context context, GMAdSlotNative slot, GMAdEcpmInfo ecpm) {
        this.slot = slot;
        this.ecpm = ecpm;
        // The close control picks the first dislike option at once, while the SDK shows its
        // dislike dialog and waits for the user.
        view = AdStandIn.view(context, () -> listener.onAdClick(), () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, AdStandIn.CLOSE);
            }
        });
    }

    public boolean isExpressAd() {
        return slot.adStyleType == 1;
    }

    public View getExpressView() {
        return isExpressAd() ? view : null;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Rendering always succeeds here, while the SDK can fail to render an express ad.
     */
    public void render() {
        AdStandIn.post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(slot.width, slot.height);
            }
            AdStandIn.whenShown(view, () -> listener.onAdShow());
        });
    }

    /** 5: video */
    public int getAdImageMode() {
        return 5;
    }

    public String getSource() {
        return "";
    }

    /**
     * A fixed title, empty texts and null URLs take the place of the ad's own material, which the
     * SDK returns.
     */
    public String getTitle() {
        return AdStandIn.AD;
    }

    public String getDescription() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getActionText() {
        return "";
    }

    /** 3: opens a web page */
    public int getInteractionType() {
        return 3;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, GMViewBinder binder) {
        AdStandIn.clicks(() -> listener.onAdClick(), clickViews, creativeViews);
        View media = container.findViewById(binder.mediaViewId);
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).addView(AdStandIn.view(activity, () -> listener.onAdClick(), null));
        }
        // The app sets its listener after registerView.
        AdStandIn.post(() -> AdStandIn.whenShown(container, () -> listener.onAdShow()));
    }

    /** The placeholder video reports no playback. */
    public void setVideoListener(GMVideoListener listener) {
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }
}
