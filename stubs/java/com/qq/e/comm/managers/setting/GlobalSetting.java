/* Stand-in for the Tencent GDT ad SDK's GlobalSetting, the privacy switches; see standin.AdStandIn. */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    static int personalizedState = 1;
    static boolean agreeReadAndroidId = true;
    static boolean agreeReadDeviceId = true;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }
}
