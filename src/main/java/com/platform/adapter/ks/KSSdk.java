/*
 * Initializes KsAdSDK with the app ID, name, debug flag and download-notification choice. A custom
 * controller answers the SDK's permission checks from the current PrivacyConfig. curPrivacyConfig
 * is shared by doInit, setPrivacyConfig and the controller callbacks, so a later setPrivacyConfig
 * changes the answers without re-initializing. While it is null, each check falls back to the
 * SDK's own default. setPrivacyConfig also pushes the personalized-recommendation switch whenever
 * the config is non-null.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.location.Location;

import androidx.annotation.Keep;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.platform.core.base.AppParams;
import com.platform.core.service.AdPlatformSdk;
import com.platform.ta.api.PrivacyConfig;

import java.util.List;

/**
 * 快手SDK
 */
@Keep
public final class KSSdk extends AdPlatformSdk {

    /**
     * 用户隐私
     */
    private PrivacyConfig curPrivacyConfig;

    @Override
    public boolean doInit(Context context, final PrivacyConfig privacyConfig, final AppParams appParams) {

        // 是否展示下载通知栏
        boolean showNotification = true;
        // If show_notify is absent, notifications stay on. An Integer 1 turns them on and any
        // other Integer turns them off. A String "1" makes the cast throw ClassCastException,
        // which is caught, so the value stays true.
        if (appParams.getExtra() != null &&
                appParams.getExtra().get("show_notify") != null) {
            try {
                Object show = appParams.getExtra().get("show_notify");
                showNotification = show != null && (int) show == 1;
            } catch (Exception e) {
                // ignore
            }
        }
        // Stored before the builder is made so controller callbacks during init see the new
        // config.
        curPrivacyConfig = privacyConfig;
        SdkConfig.Builder builder = new SdkConfig.Builder().appId(appParams.getAppId())
                .appName(appParams.getAppName())
                .showNotification(showNotification)
                .debug(appParams.isDebug());

        // canUseMacAddress and canUseNetworkState both follow canReadWifiState, and canUseOaid and
        // canUsePhoneState both follow canReadPhoneState.
        builder.customController(new KsCustomController(){

            @Override
            public boolean canReadLocation() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadLocation : super.canReadLocation();
            }

            @Override
            public boolean canUseMacAddress() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadWifiState : super.canUseMacAddress();
            }

            @Override
            public boolean canUseNetworkState() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadWifiState : super.canUseNetworkState();
            }

            @Override
            public boolean canUseOaid() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadPhoneState : super.canUseOaid();
            }

            // The value getters here only delegate to super, so only the can-checks are changed.
            @Override
            public String getOaid() {
                return super.getOaid();
            }

            @Override
            public boolean canUsePhoneState() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadPhoneState : super.canUsePhoneState();
            }

            @Override
            public String getImei() {
                return super.getImei();
            }

            @Override
            public String[] getImeis() {
                return super.getImeis();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean canUseStoragePermission() {
                // Storage use follows canWriteExternalStorage.
                return curPrivacyConfig != null ? curPrivacyConfig.canWriteExternalStorage : super.canUseStoragePermission();
            }

            @Override
            public boolean canReadInstalledPackages() {
                // Reading installed packages follows canReadAppList.
                return curPrivacyConfig != null ? curPrivacyConfig.canReadAppList : super.canReadInstalledPackages();
            }

            @Override
            public List<String> getInstalledPackages() {
                return super.getInstalledPackages();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public Location getLocation() {
                return super.getLocation();
            }
        });

        // The controller is bound into the config here, so it must be set on the builder before
        // build.
        KsAdSDK.init(context, builder.build());

        // Called after init so setPersonalRecommend reaches an initialized SDK. It also stores the
        // same config again.
        setPrivacyConfig(privacyConfig);
        // Always reports success once init returns.
        return true;
    }

    @Override
    public String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public int getSdkSource() {
        return 4;
    }

    @Override
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        // The field is stored even when null, so the controller reverts to defaults. A null config
        // skips setPersonalRecommend and leaves the earlier setting in place.
        curPrivacyConfig = privacyConfig;
        if (privacyConfig == null)
            return;
        KsAdSDK.setPersonalRecommend(privacyConfig.enablePersonalRecommend);
    }
}
