/* Stand-in for the GroMore mediation SDK's TTNativeAdView, the host of a native ad; see standin.AdStandIn. */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
