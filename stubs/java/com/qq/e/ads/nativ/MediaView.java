/* Stand-in for the Tencent GDT ad SDK's MediaView, where a native ad's video goes; see standin.AdStandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
