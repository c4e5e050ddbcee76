/* Shared part of the Baidu ad SDK stand-in's ad objects: the request, price and readiness; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.AdStandIn;

abstract class BdAd {
    final Context context;
    final String adPlaceId;
    boolean ready;

    BdAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    void request(Runnable fill, AdStandIn.Fail fail) {
        AdStandIn.load(BDAdConfig.initAppsid != null, adPlaceId, () -> {
            ready = true;
            fill.run();
        }, fail);
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return String.valueOf(AdStandIn.price(adPlaceId));
    }

    /** Bidding results go to the ad server; the stand-in has none to tell. */
    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason) {
    }
}
