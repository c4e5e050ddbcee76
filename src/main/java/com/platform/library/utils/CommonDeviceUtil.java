/*
 * Collects device, app and network details into public static fields, mostly filled lazily. Each
 * getter reads the platform once, caches a non-empty result in its field and returns that field
 * afterward, while the init methods fill the remaining fields eagerly. Reads of the Android id and
 * IMEI are gated by isTtPlatform and AdReporter.isPrivacyAgreed. registerAdapter feeds
 * cacheSdkVersion, which builds up one version per SDK source in a JSON string. Shared state has
 * no lock except in getUserAgent and cacheSdkVersion.
 */
package com.platform.library.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.context.AppContextHolder;
import d.j.d.device.OaidHelper;

import app.http.AdReporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class CommonDeviceUtil {

    /**
     * Never assigned in this class; null or empty makes isTtPlatform return false.
     */
    public static String adChannel = null;

    public static String token = "";
    public static String defaultValue = "";

    public static String screenSize = "";
    public static String osVersion = "";
    public static String packageName = "";
    public static String versionName = "";
    public static String language = "";

    /**
     * Starts null, unlike the other cached strings. getAndroidId turns a null read into "", and
     * because "" still counts as unfilled, the next call reads again.
     */
    public static String androidId;
    public static String timeZone = "";

    public static String vendingVersion = "";

    /**
     * nativeInt runs from 0 to 5, but MOBILE_4G is 5 while WIFI is 4, so the numbers do not rise
     * with speed.
     */
    public static enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5);

        public final int nativeInt;

        NetworkType(int ni) {
            nativeInt = ni;
        }

        public int getValue() {
            return nativeInt;
        }
    }

    /**
     * Builds a WebKit-style user agent from the release, model and build id. For example, release
     * "13", model "X1" and build "ABC" give "Mozilla/5.0 (Linux; Android 13; X1 Build/ABC)"
     * followed by the fixed browser suffix. Any empty part yields "".
     */
    public static synchronized String getUserAgent() {

        if (!TextUtils.isEmpty("")) return "";

        final String deviceAndroidVersion = Build.VERSION.RELEASE;
        final String deviceModel = Build.MODEL;
        final String deviceBuild = Build.ID;
        if (TextUtils.isEmpty(deviceAndroidVersion)
                || TextUtils.isEmpty(deviceModel)
                || TextUtils.isEmpty(deviceBuild)) return "";
        return "Mozilla/5.0 (Linux; Android "
                + deviceAndroidVersion + "; " + deviceModel
                + " Build/" + deviceBuild + ")"
                +
                " AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19";
    }


    /**
     * Joins width, height and density with "*", for example "1080*2400*440". It is computed fresh
     * on each call, unlike the cached getters.
     */
    public static String getScreenSize(Context context) {

        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels)
                + "*" + String.valueOf(context.getResources().getDisplayMetrics().heightPixels)
                + "*" + String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Stays "" until initSignatureSha1 runs. It then holds a lowercase hex digest, "error!" when
     * SHA1 is unavailable, or null when the signature array is empty.
     */
    public static String signatureSha1 = "";

    /**
     * 获取 签名 SHA1 值
     * @param context   上下文环境
     */
    public static void initSignatureSha1(Context context) {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        Signature[] signs = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signs = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String signatureSHA1 = null;
        // Only the first signing certificate is hashed.
        if (signs.length > 0) {
            Signature sign = signs[0];
            byte[] cert = sign.toByteArray();
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                if (md != null) {
                    cert = md.digest(cert);
                    StringBuilder hexString = new StringBuilder();
                    for (byte aCert : cert) {
                        // Adding 0x100 before toHexString forces three hex digits, so substring(1,
                        // 3) keeps two with any leading zero: byte 0x0A gives "10a" and then "0a".
                        // A 20-byte SHA-1 digest therefore becomes 40 characters.
                        String appendString = Integer.toHexString(0x0100 + (aCert & 0x00FF)).substring(1, 3);
                        hexString.append(appendString);
                    }
                    signatureSHA1 = hexString.toString();
                } else {
                    signatureSHA1 = "error!";

                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                signatureSHA1 = "error!";
            }
        }
        signatureSha1 = signatureSHA1;
    }


    /**
     * Calls AdReporter.getString with an empty default only while token is empty, and caches what
     * it gets. Any exception returns "" and leaves token unchanged.
     */
    public static String getToken() {

        try{
            if (TextUtils.isEmpty(token)) {
                return token = AdReporter.getString(AppContextHolder.appContext,
                        "money_platform", "t_k", "");
            }
        } catch (Exception e){
            return "";
        }

        return token;
    }

    public static String getAndroidId(Context context) {
        // On a "tt" channel without privacy consent this returns "" and reads nothing, leaving any
        // cached value in place.
        if (isTtPlatform() && !AdReporter.isPrivacyAgreed()) return "";
        try{
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if(androidId == null){
                    androidId = "";
                }
            }
        } catch (Exception e){
            androidId = "";
        }

        return androidId;
    }


    /**
     * Reads the versionName of the com.android.vending package. If the lookup throws, it returns
     * "" and the next call tries again.
     */
    public static String getGooglePlayVersion(Context context) {
        if (TextUtils.isEmpty(vendingVersion)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo("com.android.vending", 0);
                vendingVersion = pi.versionName;

            } catch (Exception e) {
                return "";
            }
        }

        return vendingVersion;
    }

    public static String getLanguage(Context context) {
        if (TextUtils.isEmpty(language)) {
            Resources resources = context.getResources();
            Configuration conf = resources.getConfiguration();
            // Cached on the first call, so a later locale change is not picked up.
            language = conf.locale.getLanguage();
        }
        return language;
    }

    /**
     * Returns NONE when no network is active or available, WIFI for Wi-Fi, a mobile generation for
     * cellular, and MOBILE for any other transport or any thrown error.
     */
    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if(info == null || !info.isAvailable()) {
                return NetworkType.NONE;
            }

            int netType = info.getType();
            if(netType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LTE maps to 4G and the listed types to 3G or 2G; every other mobile type falls
                // to MOBILE.
                switch(telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.MOBILE_2G;
                }

                return NetworkType.MOBILE;
            }

            return netType == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }catch (Throwable t){
            return NetworkType.MOBILE;
        }
    }


    /**
     * Caches the API level as text; for example, SDK_INT 33 gives "33".
     */
    public static String getOsVersionCode() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "" + Build.VERSION.SDK_INT;
        }
        return osVersion;
    }


    /**
     * Asks PackageManager for the context's own package and caches info.packageName. A failure
     * returns "" and leaves the cache empty, so the next call retries.
     */
    public static String getPackageName(Context context) {

        try {
            if (TextUtils.isEmpty(packageName)) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                packageName = info.packageName;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return packageName;
    }

    /**
     * Caches a short English name for the default zone, ignoring daylight saving. Errors are
     * swallowed, and the possibly empty field is returned.
     */
    public static String getTimezone() {

        try {
            if (TextUtils.isEmpty(timeZone)) {
                TimeZone sessionTimeZone = TimeZone.getDefault();
                timeZone = sessionTimeZone.getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
            }


        } catch (Throwable t) {
        }

        return timeZone;
    }

    /**
     * 0 doubles as "not loaded", so an app whose versionCode is 0 is looked up again on every
     * call.
     */
    public static int versionCode = 0;

    /**
     * Returns the code as a decimal string, or "" when the package lookup fails.
     */
    public static String getAppVersionCode(Context context) {
        if (versionCode == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
                return versionCode + "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return versionCode + "";
        }
    }

    /**
     * Follows the same lazy pattern as getPackageName, caching versionName and returning "" on
     * failure.
     */
    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(versionName)) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return versionName;
    }

    /**
     * A JSON object that maps each SDK source, as a string key, to its version, for example
     * {"3":"1.2.0"}. It stays null until the first cacheSdkVersion call.
     */
    public static String sdkVersionsJson;


    /**
     * Builds sdkClass with its no-arg constructor and records what its getSdkVersion returns under
     * sdkSource. Because getDeclaredMethod skips inherited methods, getSdkVersion must be declared
     * on sdkClass itself. Reflection failures are dropped, so a missing class records nothing.
     */
    public static void registerAdapter(String sdkClass, int sdkSource) {
        try {
            Class<?> sdkAdapter = Class.forName(sdkClass);
            Object obj = sdkAdapter.getDeclaredConstructor().newInstance();
            String sdkVersion = (String) sdkAdapter.getDeclaredMethod("getSdkVersion").invoke(obj);
            cacheSdkVersion(sdkSource, sdkVersion);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring test, so any channel containing "tt", such as "Tt_store" or
     * "letter", counts.
     */
    public static boolean isTtPlatform() {
        if (TextUtils.isEmpty(adChannel)) return false;
        return adChannel.toLowerCase().contains("tt");
    }

    /**
     * The first write for a source wins: if the key already exists, the call returns unchanged.
     * For example, caching source 3 with "1.0" and then "2.0" keeps "1.0". A parse error drops the
     * update silently.
     */
    public static synchronized void cacheSdkVersion(int sdkSource, String sdkVersion) {

        try {
            if (!TextUtils.isEmpty(sdkVersionsJson)) {
                JSONObject jsonObj = new JSONObject(sdkVersionsJson);
                if (jsonObj.has(String.valueOf(sdkSource))) {
                    return;
                }
                jsonObj.put(String.valueOf(sdkSource), sdkVersion);
                sdkVersionsJson = jsonObj.toString();
            } else {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(String.valueOf(sdkSource), sdkVersion);
                sdkVersionsJson = jsonObj.toString();
            }
        } catch (Exception e) {
//            ignored
        }
    }

    public static long firstInstallTime;

    /** Android's release name, e.g. "15"; getOsVersionCode gives the API level. */
    public static String osVersionName = "";
    /**
     * Filled only by loadSerialNumber.
     */
    public static String serialNumber = "";
    /**
     * Filled by initCpuInfo. It stays "" when no line starts with "Serial" or the file cannot be
     * read.
     */
    public static String deviceCode = "";

    /**
     * "unknown" where the system withholds it.
     */
    public static void loadSerialNumber(Context context) {
        serialNumber = Build.SERIAL;
    }

    /*
     * Filled once at SDK init; the getters fill the other cached values on first use.
     */

    public static void initOsInfo() {
        // Sets the release name directly and fills osVersion through its lazy getter.
        osVersionName = Build.VERSION.RELEASE;
        getOsVersionCode();
    }

    /**
     * Warms the three app caches. Once each getter succeeds, repeated calls do no further package
     * lookups.
     */
    public static void initAppInfo(Context context) {
        getPackageName(context);
        getVersionName(context);
        getAppVersionCode(context);
    }

    public static void initScreenInfo(Context context) {
        screenSize = getScreenSize(context);
    }

    /**
     * The IMEI, only with the phone-state permission and, on a "tt" channel, the privacy consent.
     */
    public static void initImei(Context context) {
        // Both conditions must hold. Consent matters only on a "tt" channel, while the
        // READ_PHONE_STATE permission is required on every channel.
        if ((!isTtPlatform() || AdReporter.isPrivacyAgreed())
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            OaidHelper.imei = AdReporter.readImei(context);
        }
    }

    public static void initMac(Context context) {
        // Reads on every call, with no channel or permission condition applied here.
        OaidHelper.mac = AdReporter.readMacAddress(context);
    }

    /**
     * The device code is the CPU's serial number, where /proc/cpuinfo gives one.
     */
    public static void initCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // When several lines start with "Serial", the last one wins. The value is the text
                // after the first colon, trimmed, so "Serial : 00000000abcd" gives "00000000abcd".
                if (line.startsWith("Serial")) {
                    deviceCode = line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
    }


}
