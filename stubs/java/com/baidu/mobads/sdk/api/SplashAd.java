/* Stand-in for the Baidu ad SDK's SplashAd; a show before the ad is ready shows nothing. See standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.AdStandIn;

public class SplashAd extends BdAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void load() {
        request(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, (code, message) -> listener.onAdFailed(message));
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.addView(AdStandIn.splash(context, listener::onAdPresent, listener::onAdClick,
                listener::onAdDismissed, listener::onAdDismissed));
    }
}
