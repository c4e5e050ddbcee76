/*
 * Stand-in for the Baidu ad SDK's config and entry point BDAdConfig (com.baidu.mobads.sdk.api),
 * which can't be had here: init records the app id; ads fill through standin.AdStandIn.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    static String initAppsid;
    String appName;
    String appsid;
    BDDialogParams dialogParams;

    public void init() {
        initAppsid = appsid;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            config.dialogParams = params;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
