/* Stand-in for the GroMore mediation SDK's GMUnifiedDrawAd, the draw-ad loader; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.draw;

import android.content.Context;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.h;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.Collections;

public class GMUnifiedDrawAd extends GMBaseAd {
    private h b;

    public GMUnifiedDrawAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(GMAdSlotDraw slot, GMDrawAdLoadCallback callback) {
        request(() -> {
            b = loader(new h());
            // The list always holds one ad here, while the SDK can return several per request.
            callback.onAdLoadSuccess(Collections.singletonList(
                    new GMDrawAd(context, slot.width, slot.height, getShowEcpm())));
        }, callback::onAdLoadFail);
    }
}
