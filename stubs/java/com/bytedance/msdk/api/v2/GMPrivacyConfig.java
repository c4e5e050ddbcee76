/* Stand-in for the GroMore mediation SDK's GMPrivacyConfig, the privacy switches; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean appList() {
        return true;
    }

    public boolean isAdult() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
