/* Stand-in for the Tencent GDT ad SDK's NativeAdContainer, the host of a native ad; see standin.AdStandIn. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
