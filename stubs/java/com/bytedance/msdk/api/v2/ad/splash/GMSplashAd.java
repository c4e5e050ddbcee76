/* Stand-in for the GroMore mediation SDK's GMSplashAd; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.k;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import standin.AdStandIn;

public class GMSplashAd extends GMBaseAd {
    private k b;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored in this stub, unlike the SDK, which reads the ad's settings from it.
     */
    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        request(() -> {
            b = loader(new k());
            callback.onSplashAdLoadSuccess();
        }, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        GMSplashAdListener l = listener;
        container.addView(AdStandIn.splash(context, l::onAdShow, l::onAdClicked, () -> {
            l.onAdSkip();
            l.onAdDismiss();
        }, l::onAdDismiss));
    }
}
