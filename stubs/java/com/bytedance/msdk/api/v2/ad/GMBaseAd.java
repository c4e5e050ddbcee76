/* Stand-in for the GroMore mediation SDK's GMBaseAd, the base of its ad objects; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.Collections;
import java.util.function.Consumer;

import standin.AdStandIn;

public abstract class GMBaseAd {
    protected final Context context;
    protected final String adUnitId;
    protected boolean ready;
    private GMAdEcpmInfo showEcpm;

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    /** Posts fill once the request filled, or fail with the SDK's error. */
    protected void request(Runnable fill, Consumer<AdError> fail) {
        AdStandIn.load(GMMediationAdSdk.configLoadSuccess(), adUnitId, () -> {
            showEcpm = new GMAdEcpmInfo(String.valueOf(AdStandIn.price(adUnitId)));
            ready = true;
            fill.run();
        }, (code, message) -> fail.accept(new AdError(code, message)));
    }

    /** The mediation's loader of this load, holding its one ad at the request's price. */
    protected <T extends c_2> T loader(T loader) {
        loader.ads = Collections.singletonList(new TTBaseAd(AdStandIn.price(adUnitId)));
        return loader;
    }
}
