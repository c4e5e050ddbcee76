/* Stand-in for the Baidu ad SDK's AdView, the banner: it requests its ad when made; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.AdStandIn;

public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        AdStandIn.load(BDAdConfig.initAppsid != null, adPlaceId, () -> {
            addView(AdStandIn.view(context, () -> listener.onAdClick(new JSONObject()), () -> {
                AdStandIn.detach(this);
                listener.onAdClose(new JSONObject());
            }));
            listener.onAdReady(this);
            AdStandIn.whenShown(this, () -> listener.onAdShow(new JSONObject()));
        }, (code, message) -> listener.onAdFailed(message));
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
