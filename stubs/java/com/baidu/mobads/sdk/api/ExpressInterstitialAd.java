/* Stand-in for the Baidu ad SDK's ExpressInterstitialAd; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class ExpressInterstitialAd extends BdAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, listener::onAdFailed);
    }

    public void show(Activity activity) {
        ready = false;
        AdStandIn.fullScreen(activity, listener::onADExposed, listener::onAdClick, null, null, listener::onAdClose);
    }
}
