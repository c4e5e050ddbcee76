/*
 * Mutable pair of the FrameLayout an ad is shown in and an optional NativeAdRender.
 * AdMore.doShowAd swaps the container for its proxy's container before showing.
 */
package com.platform.ta.api;

import android.widget.FrameLayout;

import androidx.annotation.Keep;

@Keep
public class AdRender {

    private FrameLayout adContainer;
    private NativeAdRender nativeAdRender;


    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public NativeAdRender getNativeAdRender() {
        return nativeAdRender;
    }

    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void setNativeAdRender(NativeAdRender nativeAdRender) {
        this.nativeAdRender = nativeAdRender;
    }
}
