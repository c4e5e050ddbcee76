/* Stand-in for the Tencent GDT ad SDK's SDKStatus; see standin.AdStandIn. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "standin-1";
    }
}
