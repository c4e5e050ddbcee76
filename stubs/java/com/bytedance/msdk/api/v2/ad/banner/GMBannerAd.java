/* Stand-in for the GroMore mediation SDK's GMBannerAd; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import standin.AdStandIn;

public class GMBannerAd extends GMBaseAd {
    private View view;
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot, including its banner size, is ignored in this stub, while the SDK builds its
     * request and banner from it.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        request(() -> {
            view = AdStandIn.view(context, () -> listener.onAdClicked(), () -> listener.onAdClosed());
            AdStandIn.whenShown(view, () -> listener.onAdShow());
            callback.onAdLoaded();
        }, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        return view;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }
}
