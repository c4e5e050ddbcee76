/* Stand-in for the GroMore mediation SDK's GMUnifiedNativeAd, the native-ad loader; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.h;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd extends GMBaseAd {
    private h b;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        request(() -> {
            b = loader(new h());
            // Load and cached fire together in this stub, which always hands back a one-ad list,
            // where the SDK can return up to the requested count.
            callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context, slot, getShowEcpm())));
        }, callback::onAdLoadedFail);
    }
}
