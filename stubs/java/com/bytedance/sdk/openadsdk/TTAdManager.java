/* Stand-in for the CSJ (Pangle) ad SDK's TTAdManager; see standin.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    String getSDKVersion();
}
