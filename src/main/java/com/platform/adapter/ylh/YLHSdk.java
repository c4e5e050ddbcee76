/*
 * Starts the ad SDK with the app id and copies the platform's PrivacyConfig into the SDK's global
 * settings. doInit applies the privacy settings right after init and always returns true.
 */
package com.platform.adapter.ylh;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.AppParams;
import com.platform.core.service.AdPlatformSdk;
import com.platform.ta.api.PrivacyConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

@Keep
public final class YLHSdk extends AdPlatformSdk {

    @Override
    public int getSdkSource() {
        // Fixed source code for this platform.
        return 3;
    }

    @Override
    public String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    @Override
    public boolean doInit(Context context, PrivacyConfig privacyConfig, AppParams appParams) {
        GDTAdSdk.init(context, appParams.getAppId());
        setPrivacyConfig(privacyConfig);
        return true;
    }

    @Override
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        // With no config, personalized ads are switched on and reading both the Android ID and the
        // device ID is allowed.
        if (privacyConfig == null) {
            GlobalSetting.setPersonalizedState(1);
            GlobalSetting.setAgreeReadAndroidId(true);
            GlobalSetting.setAgreeReadDeviceId(true);
        } else {
            GlobalSetting.setPersonalizedState(privacyConfig.enablePersonalRecommend ? 1 : 0);
            // The single canReadPhoneState flag controls both the Android ID and the device ID
            // permission.
            GlobalSetting.setAgreeReadAndroidId(privacyConfig.canReadPhoneState);
            GlobalSetting.setAgreeReadDeviceId(privacyConfig.canReadPhoneState);
        }
    }

}
