/* Stand-in for the Baidu ad SDK's NativeResponse, one loaded native ad; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    boolean isAdAvailable(Context context);

    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    /** 2 download, 1 and 3 details */
    int getAdActionType();

    MaterialType getMaterialType();

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
