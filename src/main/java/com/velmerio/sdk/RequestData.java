/*
 * Base for every request body. Each instance gets v = 1, roleType = 3, the app's version code and
 * a timestamp in whole seconds, while token is left for the caller to set.
 */
package com.velmerio.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.net.AppConfig;
import app.net.state.SharedCounter;

import java.io.Serializable;

public class RequestData implements Serializable {
    public int v = 1;
    public int roleType = 3;
    public String token;
    public int t;
    public int version_code;

    public RequestData() {
        Context context = AppConfig.appContext;
        int versionCode = SharedCounter.versionCode;
        // The version code is looked up once and cached in SharedCounter; if the lookup throws,
        // the cache stays 0 and the next request tries again.
        if (versionCode == 0) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SharedCounter.versionCode = pInfo.versionCode;
                versionCode = SharedCounter.versionCode;
            } catch (Exception e) {
                versionCode = SharedCounter.versionCode;
            }
        }
        this.version_code = versionCode;
        // Seconds since the epoch cast to int; for example, 1700000000123 ms gives 1700000000.
        this.t = (int) (System.currentTimeMillis() / 1000);
    }
}
