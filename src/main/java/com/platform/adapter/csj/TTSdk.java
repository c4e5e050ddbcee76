/*
 * Starts the CSJ ad SDK for the platform layer. doInit keeps the privacy config and calls
 * TTAdSdk.init with the app's id, name and debug flag, plus a custom controller. The controller
 * answers the SDK's location, phone-state and storage questions from curPrivacyConfig each time it
 * is asked. That field is the one piece of state the SDK and setPrivacyConfig share.
 */
package com.platform.adapter.csj;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.platform.core.base.AppParams;
import com.platform.core.service.AdPlatformSdk;
import com.platform.ta.api.PrivacyConfig;

/**
 * Initializes the CSJ SDK; the sibling of GMSdk. Privacy flags are read live through
 * curPrivacyConfig, so a later setPrivacyConfig takes effect without a new init.
 */
@Keep
public final class TTSdk extends AdPlatformSdk {

    private PrivacyConfig curPrivacyConfig;

    @Override
    public int getSdkSource() {
        return 1;
    }

    @Override
    public String getSdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public boolean doInit(Context context, PrivacyConfig privacyConfig, AppParams appParams) {
        // Set before init so the controller already has the config when the SDK first asks.
        curPrivacyConfig = privacyConfig;
        // The application context keeps the SDK from holding on to the caller's activity.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(appParams.getAppId())
                .appName(appParams.getAppName())
                .debug(appParams.isDebug())
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // With no config, the answer is whatever TTCustomController gives by
                        // default.
                        return curPrivacyConfig != null ? curPrivacyConfig.canReadLocation : super.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return curPrivacyConfig != null ? curPrivacyConfig.canReadPhoneState : super.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return curPrivacyConfig != null ? curPrivacyConfig.canWriteExternalStorage : super.isCanUseWriteExternal();
                    }
                })
                .build());
        return true;
    }

    @Override
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        // Null is accepted and sends the controller back to the SDK defaults.
        this.curPrivacyConfig = privacyConfig;
    }
}
