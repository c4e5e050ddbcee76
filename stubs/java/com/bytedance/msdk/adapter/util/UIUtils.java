/* Stand-in for the GroMore mediation SDK's UIUtils; see standin.AdStandIn. */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
