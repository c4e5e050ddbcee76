/*
 * Initializes the ad SDK with the host app's name and id, and maps the host's privacy flags onto
 * the SDK's permission switches. doInit builds and starts the config, then applies the privacy
 * config, so the switches are set on each init.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.platform.core.base.AppParams;
import com.platform.core.service.AdPlatformSdk;
import com.platform.ta.api.PrivacyConfig;

@Keep
public final class BDSdk extends AdPlatformSdk {

    private static final String TAG = "BDSdk";

    @Override
    public int getSdkSource() {
        return 5;
    }

    @Override
    public boolean doInit(Context context, PrivacyConfig privacyConfig, AppParams appParams) {
        // App name and id come from AppParams; the download dialog type and animation style are
        // both fixed at 0.
        BDAdConfig config = new BDAdConfig.Builder().setAppName(appParams.getAppName())
                .setAppsid(appParams.getAppId())
                .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0)
                        .setDlDialogAnimStyle(0).build()).build(context);
        config.init();
        setPrivacyConfig(privacyConfig);
        // Init reports success without checking any result from the SDK.
        return true;
    }

    @Override
    public String getSdkVersion() {
        return AdSettings.getSDKVersion();
    }

    @Override
    public void setPrivacyConfig(PrivacyConfig config) {
        // A null config turns all four permissions on. Otherwise each switch follows one flag:
        // device id follows canReadPhoneState, and storage follows canWriteExternalStorage.
        if (config == null) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);
        } else {
            MobadsPermissionSettings.setPermissionReadDeviceID(config.canReadPhoneState);
            MobadsPermissionSettings.setPermissionLocation(config.canReadLocation);
            MobadsPermissionSettings.setPermissionStorage(config.canWriteExternalStorage);
            MobadsPermissionSettings.setPermissionAppList(config.canReadAppList);
        }
    }
}
