/*
 * Sets up the ad platform SDK and keeps the device token and consent flag. initSdk asks AdService
 * for the adapter SDK by its class name, fills AppParams with the app id and name with debug off,
 * and initialises it. Any exception there is printed and swallowed, so a failed init never reaches
 * the caller. obtainDeviceToken reuses an existing token or makes and persists a new one.
 */
package app.ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.platform.core.base.AppParams;
import com.platform.core.service.AdPlatformSdk;
import com.platform.core.service.AdService;
import com.platform.library.utils.CommonDeviceUtil;
import com.tencent.mmkv.MMKV;

import app.context.AppContextHolder;
import app.http.AdReporter;

import java.util.UUID;

/**
 * Sdk init helper
 *
 */

public class AdInitHelper {

    /**
     * 广投Sdk初始化入口
     */
    public static void initSdk(Context context, String appId, String appName) {
        try {
            AdPlatformSdk adPlatformSdk = AdService.getSdk(context, "com.platform.adapter.gm.GMSdk");
            AppParams params = new AppParams();
            params.setAppId(appId);
            params.setAppName(appName);
            params.setDebug(false);
            adPlatformSdk.init(context, null, params);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static String obtainDeviceToken() {
        String token = CommonDeviceUtil.getToken();
        if (TextUtils.isEmpty(token)) {
            // The new token is the decimal millisecond count followed directly by the UUID's
            // string form, with no separator.
            token = System.currentTimeMillis() + "" + UUID.randomUUID();
            // The token is put on the static field and also written through AdReporter under
            // "money_platform"/"t_k", so both hold the same value.
            CommonDeviceUtil.token = token;
            AdReporter.putString(AppContextHolder.appContext, "money_platform", "t_k", CommonDeviceUtil.token);
        }

        return token;
    }

    public static boolean isPermissionAgreed(Context context) {
        return AdReporter.isPrivacyAgreed();
    }

    public static void markPermissionAgreed(Context context) {
        // Sets "agree_permission" in the MMKV store "app_info" with commit, which writes
        // synchronously; the boolean it returns is ignored.
        MMKV.mmkvWithID("app_info").edit().putBoolean("agree_permission", true).commit();
    }

}
