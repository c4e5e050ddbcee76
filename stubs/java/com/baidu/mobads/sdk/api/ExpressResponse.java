/* Stand-in for the Baidu ad SDK's ExpressResponse, one loaded express ad; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface ExpressResponse {
    boolean isAdAvailable();

    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason);

    View getExpressAdView();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
