/*
 * Stand-in for the GroMore mediation SDK's entry point GMMediationAdSdk (com.bytedance.msdk), which
 * can't be had here: initialize records the config, which counts as loaded at once; the
 * registered config callbacks hear of it on the main thread. Ads fill through standin.AdStandIn.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class GMMediationAdSdk {
    static GMAdConfig config;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static String getSdkVersion() {
        return "standin-1";
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        AdStandIn.post(() -> {
            for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
                callback.configLoad();
            }
        });
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void updatePangleConfig(GMAdConfig adConfig) {
        config.pangleOption = adConfig.pangleOption;
        config.privacyConfig = adConfig.privacyConfig;
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }
}
