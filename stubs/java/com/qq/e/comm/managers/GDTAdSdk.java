/*
 * Stand-in for the Tencent GDT (优量汇) ad SDK's entry point GDTAdSdk (com.qq.e), which can't be had
 * here: init records the app id; ads fill through standin.AdStandIn.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInit() {
        return appId != null;
    }
}
