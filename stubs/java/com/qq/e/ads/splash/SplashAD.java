/* Stand-in for the Tencent GDT ad SDK's SplashAD; see standin.AdStandIn. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAD;

import standin.AdStandIn;

public class SplashAD extends StandInAD {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    /** The stand-in's ad does not expire. */
    public void fetchAdOnly() {
        request(() -> listener.onADLoaded(Long.MAX_VALUE), listener::onNoAD);
    }

    public void showAd(ViewGroup container) {
        valid = false;
        container.addView(AdStandIn.splash(context, () -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADDismissed, listener::onADDismissed));
    }
}
