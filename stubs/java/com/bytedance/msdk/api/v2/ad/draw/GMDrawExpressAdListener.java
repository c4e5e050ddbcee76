/* Stand-in for the GroMore mediation SDK's GMDrawExpressAdListener; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.draw;

import android.view.View;

public interface GMDrawExpressAdListener {
    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(float width, float height);

    void onAdShow();

    void onAdClick();
}
