/* Stand-in for the Baidu ad SDK's XAdNativeResponse: its material is a video, the placeholder; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class XAdNativeResponse extends BdAd implements NativeResponse {
    AdInteractionListener listener;

    XAdNativeResponse(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    @Override
    public boolean isAdAvailable(Context context) {
        return ready;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        AdStandIn.clicks(listener::onAdClick, clickViews, creativeViews);
        AdStandIn.whenShown(container, listener::onADExposed);
    }

    @Override
    public String getAdLogoUrl() {
        // Gives null here, while the Baidu SDK gives the URL of its logo images for the ad.
        return null;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        // A fixed title, not the ad's own text as the Baidu SDK returns it.
        return AdStandIn.AD;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public MaterialType getMaterialType() {
        return MaterialType.VIDEO;
    }

    /** The video: the placeholder, a tap on which is a click. */
    View video(Context context) {
        return AdStandIn.view(context, () -> {
            if (listener != null) listener.onAdClick();
        }, null);
    }
}
