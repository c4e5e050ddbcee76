/* Stand-in for the Baidu ad SDK's MobadsPermissionSettings, the privacy switches; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

/**
 * Only stored; the real SDK limits data collection by them.
 */
public class MobadsPermissionSettings {
    static boolean readDeviceID = true;
    static boolean location = true;
    static boolean storage = true;
    static boolean appList = true;

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceID = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }
}
