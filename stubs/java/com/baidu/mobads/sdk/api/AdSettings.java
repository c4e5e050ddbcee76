/* Stand-in for the Baidu ad SDK's AdSettings; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "standin-1";
    }
}
