/*
 * Initializes the GM mediation SDK with app and privacy settings, rebuilds its Pangle options on
 * later updates, and holds callers until the SDK reports its config loaded. doInit stores the app
 * params, builds the config and registers this object as the config callback. update reuses those
 * stored params, so doInit must run first. A non-null extra map at init freezes the Pangle
 * options, and update then stops rebuilding them. waitConfig runs a callback at once or queues it,
 * and configLoad drains the queue on the main thread.
 */
package com.platform.adapter.gm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.platform.core.base.AppParams;
import com.platform.core.log.Logger;
import com.platform.core.service.AdPlatformSdk;
import com.platform.ta.api.PrivacyConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Keep
public final class GMSdk extends AdPlatformSdk implements GMSettingConfigCallback {

    private static final String TAG = "GMSdk";
    /**
     * Set by doInit and reused by update; it is null until doInit runs.
     */
    private AppParams curAppParams = null;
    /**
     * Read on every getter call of the privacy object built in buildGMPrivacyConfig, so a later
     * change here alters what that object reports.
     */
    private PrivacyConfig curPrivacyConfig;
    /**
     * Created by waitConfig on its first queued callback; configLoad empties it as it runs each
     * entry.
     */
    private List<ConfigLoadCallback> configCallbackList;
    private boolean hasExtra = false;

    @Override
    public int getSdkSource() {
        return 2;
    }

    @Override
    public String getSdkVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }

    @Override
    public boolean doInit(Context context, PrivacyConfig privacyConfig, AppParams appParams) {
        Logger.d(TAG, "doInit: start");
        this.curAppParams = appParams;
        //在config配置已经包含extra
        hasExtra = appParams.getExtra() != null;
        GMMediationAdSdk.initialize(context.getApplicationContext(),
                buildGMAdConfig(context, privacyConfig, curAppParams, appParams.getExtra()));
        GMMediationAdSdk.registerConfigCallback(this);
        return true;
    }

    @Override
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        // Only stores the value; it takes effect through the privacy object, which reads this
        // field at call time, and on the next update.
        this.curPrivacyConfig = privacyConfig;
    }

    @Override
    public void update(Context context, Map<String, String> map) {
        // super.update runs even when hasExtra blocks the rebuild below.
        super.update(context, map);
        // 如果init的config带了extra,则认为extra规则优先级更高,后续不允许再更改参数
        if (hasExtra) return;
        GMMediationAdSdk.updatePangleConfig(buildGMAdConfig(context, curPrivacyConfig, curAppParams, map));
    }

    private GMAdConfig buildGMAdConfig(Context context,
                                       PrivacyConfig privacyConfig,
                                       AppParams appParams,
                                       Map<String, String> extra) {
        // Default list of network IDs for direct download; entries named in download_hint_net are
        // removed from it.
        final List<Integer> networkList = new ArrayList<Integer>() {{
            add(2);
            add(3);
            add(5);
            add(4);
            add(6);
        }};
        boolean showNotify = true;
        if (extra != null) {
            Object showNotifyObj = extra.get("show_notify");
            if (showNotifyObj != null) {
                try {
                    // Only 1 enables notifications and any other integer disables them; an
                    // unparsable value or a missing key keeps the default true. Example: " 0 "
                    // trims to 0 and gives false.
                    showNotify = Integer.parseInt(String.valueOf(showNotifyObj).trim()) == 1;
                } catch (Exception e) {
                    showNotify = true;
                }
            }
            Object directDownloadNetworkObj = extra.get("download_hint_net");
            if (directDownloadNetworkObj != null) {
                // Comma-separated IDs. Example: "3,6" leaves [2, 5, 4]. Blank pieces and
                // non-numbers are skipped, and an ID that is not in the list changes nothing.
                String[] split = ((String) directDownloadNetworkObj).split(",");
                if (split.length > 0) {
                    for (String networkId : split) {
                        if (!TextUtils.isEmpty(networkId)) {
                            try {
                                // The Integer cast makes remove match by value; passing an int
                                // would remove by index instead.
                                networkList.remove((Integer) Integer.parseInt(networkId.trim()));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }
        GMPangleOption.Builder builder = new GMPangleOption.Builder()
                .setTitleBarTheme(1) //设置落地页标题栏颜色 0 白色 1 黑色
                .setAllowShowNotify(showNotify);
        // If every default ID was removed, the direct download type is not set at all.
        if (!networkList.isEmpty()) {
            int[] directDownloadNetwork = new int[networkList.size()];
            for (int i = 0; i < networkList.size(); i++) {
                directDownloadNetwork[i] = networkList.get(i);
            }
            builder.setDirectDownloadNetworkType(directDownloadNetwork);
        }
        // This overwrites curPrivacyConfig, so the config passed to doInit replaces any value
        // stored earlier by setPrivacyConfig.
        this.curPrivacyConfig = privacyConfig;
        return new GMAdConfig.Builder()
                .setAppId(appParams.getAppId())
                .setAppName(appParams.getAppName())
                .setDebug(appParams.isDebug())
                .setPangleOption(builder.build())
                .setPrivacyConfig(buildGMPrivacyConfig(curPrivacyConfig))
                .build();
    }

    private GMPrivacyConfig buildGMPrivacyConfig(PrivacyConfig privacyConfig) {
        this.curPrivacyConfig = privacyConfig;
        // Each getter uses the stored config's flag when one is set and falls back to the SDK
        // default when it is null.
        return new GMPrivacyConfig() {

            @Override
            public boolean appList() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadAppList : super.appList();
            }

            @Override
            public boolean isAdult() {
                return curPrivacyConfig != null ? curPrivacyConfig.isAdult : super.isAdult();
            }

            @Override
            public boolean isCanUseLocation() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadLocation : super.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadPhoneState : super.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return curPrivacyConfig != null ? curPrivacyConfig.canReadWifiState : super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return curPrivacyConfig != null ? curPrivacyConfig.canWriteExternalStorage : super.isCanUseWriteExternal();
            }

            @Override
            public boolean isLimitPersonalAds() {
                return curPrivacyConfig != null ? curPrivacyConfig.limitPersonalAds : super.isLimitPersonalAds();
            }

            @Override
            public boolean isProgrammaticRecommend() {
                return curPrivacyConfig != null ? curPrivacyConfig.enablePersonalRecommend : super.isProgrammaticRecommend();
            }

        };
    }

    @Override
    public void configLoad() {
        Logger.d(TAG, "configLoad");
        // Callbacks are posted to the main looper, so they run on the main thread whichever thread
        // calls configLoad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "doConfigLoad");
                if (configCallbackList != null) {
                    Iterator<ConfigLoadCallback> iterator = configCallbackList.iterator();
                    // Callbacks run in registration order and each is removed after it returns,
                    // leaving the list empty; a callback that throws stops the loop, and it stays
                    // queued along with those after it.
                    while (iterator.hasNext()) {
                        iterator.next().onConfigLoaded();
                        iterator.remove();
                    }
                }
            }
        });
    }

    public void waitConfig(ConfigLoadCallback configLoadCallback) {
        Logger.v(TAG, "waitConfig");
        // When the config is already loaded, the callback runs at once on the caller's thread
        // instead of being queued.
        if (GMMediationAdSdk.configLoadSuccess()) {
            configLoadCallback.onConfigLoaded();
        } else {
            Logger.v(TAG, "doWaitConfig");
            if (configCallbackList == null) {
                configCallbackList = new ArrayList<>();
            }
            configCallbackList.add(configLoadCallback);
        }
    }

    /**
     * Implemented by callers of waitConfig; each registration gets onConfigLoaded at most once.
     */
    public interface ConfigLoadCallback {
        void onConfigLoaded();
    }

}
