/* Stand-in for the GroMore mediation SDK's TTMediaView, where a native ad's video goes; see standin.AdStandIn. */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
