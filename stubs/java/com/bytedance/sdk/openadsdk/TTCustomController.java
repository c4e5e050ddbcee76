/* Stand-in for the CSJ (Pangle) ad SDK's TTCustomController, the privacy switches; see standin.AdStandIn. */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
