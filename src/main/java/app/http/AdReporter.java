/*
 * Collects static helpers for the app's ad and UI code. Network calls are posted to one lazily
 * started background HandlerThread, and buildPostRequest turns a fastjson body into a Base64 form
 * field signed by an MD5 hex digest for the shared OkHttpClient. Device probes cover IMEI, MAC,
 * system properties, root, emulator, ROM and OAID; readOaid answers synchronously when it can and
 * otherwise hands the callback to pool tasks. Shared state is four static fields: the client and
 * handler, created under the class lock, and the ROM name and version cached by isRom.
 */
package app.http;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;

import ad.event.EventRecord;
import app.net.CostTask;
import app.net.ReportTask;
import app.net.ResultCallback;
import app.net.WechatLoginTask;
import app.common.remote.codec.Base64Encoding;
import app.common.remote.codec.HexEncoding;
import app.common.statusbar.FlymeStatusBar;
import app.context.AppContextHolder;
import app.platform.core.oaid.OaidCallback;
import app.platform.core.oaid.OaidListener;
import app.platform.core.oaid.OaidReader;
import app.platform.core.oaid.OaidReceiver;
import app.platform.core.oaid.OaidTask;
import app.platform.core.oaid.VendorOaidTask;
import d.j.d.device.concurrent.ThreadPoolManager;
import net.dorrenex.RequestError;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.ResponseData;
import com.velmerio.sdk.WechatLoginResponse;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.textfield.TextInputLayout;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.service.AdService;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.statistics.IStatistics;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class AdReporter {
    /**
     * Created on the first getClient call and reused by every later caller; reads and writes
     * happen under the AdReporter class lock.
     */
    public static OkHttpClient httpClient = null;
    /**
     * Handler bound to the single background HandlerThread that runOnWorkThread starts on first
     * use; nothing here quits that thread, so it lives for the rest of the process.
     */
    public static Handler workHandler = null;

    /**
     * Last value isRom assigned while probing: the matching property value, Build.DISPLAY, an
     * empty string when the manufacturer-property branch wins, or "unknown" in the fallback.
     */
    public static String romVersion = null;
    /**
     * Cached ROM tag; null until the first isRom call sets it, after which every call only tests
     * this value.
     */
    public static String romName = null;

    /**
     * Creates the thread inside the class lock, so concurrent first callers end up sharing one
     * handler instead of starting two threads. Runnables run one at a time in posting order, so a
     * slow task delays every task posted after it.
     */
    public static void runOnWorkThread(Runnable runnable) {
        Handler handler;
        synchronized (AdReporter.class) {
            if (workHandler == null) {
                HandlerThread workThread = new HandlerThread("fr_sd");
                workThread.start();
                workHandler = new Handler(workThread.getLooper());
            }
            handler = workHandler;
        }
        // Posting happens outside the synchronized block, so the lock is held only while the
        // handler is looked up or created.
        handler.post(runnable);
    }

    /**
     * queryString is appended verbatim with no separator, so any "?" or "&" must already be in one
     * of the two strings.
     */
    public static Request buildGetRequest(String url, String queryString) {
        return new Request.Builder()
                .url(url + queryString)
                .get()
                .build();
    }

    /**
     * Euclidean distance; Math.hypot avoids overflow in the intermediate squares. Example: (0,0)
     * to (3,4) gives 5.
     */
    public static float distance(float startX, float startY, float endX, float endY) {
        return (float) Math.hypot(endX - startX, endY - startY);
    }

    /**
     * Linear blend: fraction 0 returns startValue, 1 returns stopValue, and 0.25 between 0 and 100
     * gives 25; fractions outside 0..1 are not clamped and extrapolate.
     */
    public static float lerp(
            float startValue, float stopValue, float fraction) {
        return fraction * stopValue + (1.0f - fraction) * startValue;
    }

    /**
     * Copies only the first entry the iterator yields into an immutable map; an empty map makes
     * next() throw NoSuchElementException, and further entries are not copied.
     */
    public static final <K, V> Map<K, V> toSingletonMap(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Map.Entry<? extends K, ? extends V> single = map.entrySet().iterator().next();
        Map<K, V> singletonMap = Collections.singletonMap(single.getKey(), single.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Inverse sRGB transfer on a 0..1 channel: a straight division up to 0.04045, the 2.4 power
     * curve above it. Example: 0.5 maps to about 0.214. evaluateArgb decodes channels with it
     * before blending.
     */
    public static float srgbToLinear(float srgb) {
        return srgb <= 0.04045f ? srgb / 12.92f : (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Arrays.copyOf with the Kotlin non-null checks: a larger newSize pads with nulls, a smaller
     * one truncates, and a negative one throws NegativeArraySizeException.
     */
    public static final <T> T[] copyOf(T[] array, int newSize) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        T[] copy = Arrays.copyOf(array, newSize);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
        return copy;
    }

    /**
     * Picks a HashMap initial capacity that holds i entries under the default 0.75 load factor
     * without resizing. Example: 10 gives (int)(10 / 0.75 + 1) = 14, and 2 gives 3. Negative input
     * passes through unchanged, and from 2^30 upward the result is Integer.MAX_VALUE so the float
     * division cannot overflow the int.
     */
    public static final int mapCapacity(int i) {
        if (i < 0) return i;
        if (i < 3) return i + 1;
        if (i < 1073741824) {
            return (int) ((float) i / .75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * toIndex is exclusive, so a value equal to size passes and only a larger one throws.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Queues a CostTask on the shared work thread and returns at once; the callback is handed to
     * the task, so when and on which thread it fires is up to CostTask.
     */
    public static void spendGold(String uToken, int gold, int taskType, int taskId, ResultCallback<ResponseData> callback) {
        runOnWorkThread(new CostTask(uToken, gold, taskId, taskType, callback));
    }

    /**
     * Same queuing as spendGold: a ReportTask carrying the ad type, eCPM floor, cpm and the two
     * ids is posted behind any task already waiting on the work thread.
     */
    public static void reportAdShow(String uToken, FriendSdk.Report.Type type,
                          FriendSdk.Report.AdType adType,
                          float ecpmFloor, float cpm, String thirdId,
                          String orderId,
                          ResultCallback<ReportResponse> callback) {
        runOnWorkThread(new ReportTask(uToken, type,
                adType,
                ecpmFloor,
                cpm,
                orderId,
                thirdId, callback));
    }

    /**
     * Joins args with "-" into the single argument string the statistics API takes. Example: args
     * (3, "splash") become "3-splash", and no args send null. A null IStatistics from AdService
     * makes the whole call a no-op.
     */
    public static void reportEvent(Context context, String event, Object... args) {
        IStatistics statistics = AdService.getStatistics(context);
        if (statistics == null) {
            return;
        }

        String argument = null;
        if (args.length > 0) {
            StringBuilder argumentBuilder = new StringBuilder(String.valueOf(args[0]));
            for (int i = 1; i < args.length; i++) {
                argumentBuilder.append("-");
                argumentBuilder.append(args[i]);
            }
            argument = argumentBuilder.toString();
        }

        statistics.report(context, event, argument);
    }


    /**
     * Maps a format code to a type name: 3 and 4 share one name, 10 is split by advSubFormat, and
     * any unlisted code (such as 6, or 10 with another sub-format) returns null.
     */
    public static String adFormatName(int adFormat, int advSubFormat) {
        String adTypeStr = null;
        switch (adFormat) {
            case 1:
                adTypeStr = "Banner";
                break;
            case 2:
                adTypeStr = "Interstitial";
                break;
            case 3:
            case 4:
                adTypeStr = "Splash";
                break;
            case 5://native  还需要看offer信息
                adTypeStr = "Native";
                break;
            case 7:
                adTypeStr = "RewardVideo";
                break;
            case 8:
                adTypeStr = "FullVideo";
                break;
            case 9:
                adTypeStr = "Draw";
                break;
            case 10:
                if (advSubFormat == 1) {
                    adTypeStr = "Interstitial";
                } else if (advSubFormat == 2) {
                    adTypeStr = "FullVideo";
                }
                break;
        }
        return adTypeStr;
    }

    /**
     * Unlisted ids return an empty string rather than null, so the result is never null.
     */
    public static String adNetworkName(int adNetworkId) {
        String adNetworkName = "";
        if (adNetworkId == 3) {
            adNetworkName = "gdt";
        } else if (adNetworkId == 2) {
            adNetworkName = "admob";
        } else if (adNetworkId == 1) {
            adNetworkName = "pangle";
        } else if (adNetworkId == 4) {
            adNetworkName = "mintegral";
        } else if (adNetworkId == 5) {
            adNetworkName = "unity";
        } else if (adNetworkId == 6) {
            adNetworkName = "baidu";
        } else if (adNetworkId == 7) {
            adNetworkName = "ks";
        } else if (adNetworkId == 8) {
            adNetworkName = "sigmob";
        } else if (adNetworkId == 9) {
            adNetworkName = "klevin";
        } else if (adNetworkId == -1) {
            adNetworkName = "custom";
        }
        return adNetworkName;
    }

    /**
     * Case-insensitive match onto the lowercase names adNetworkName produces, so "GDT" becomes
     * "gdt". Null, empty and unrecognized names come back unchanged; "custom" has no case here, so
     * "CUSTOM" keeps its case.
     */
    public static String normalizeAdNetworkName(String adNetworkName) {
        String newAdNetworkName = adNetworkName;
        if (!TextUtils.isEmpty(adNetworkName)) {
            if (adNetworkName.equalsIgnoreCase("gdt")) {
                newAdNetworkName = "gdt";
            } else if (adNetworkName.equalsIgnoreCase("admob")) {
                newAdNetworkName = "admob";
            } else if (adNetworkName.equalsIgnoreCase("pangle")) {
                newAdNetworkName = "pangle";
            } else if (adNetworkName.equalsIgnoreCase("mintegral")) {
                newAdNetworkName = "mintegral";
            } else if (adNetworkName.equalsIgnoreCase("unity")) {
                newAdNetworkName = "unity";
            } else if (adNetworkName.equalsIgnoreCase("baidu")) {
                newAdNetworkName = "baidu";
            } else if (adNetworkName.equalsIgnoreCase("ks")) {
                newAdNetworkName = "ks";
            } else if (adNetworkName.equalsIgnoreCase("sigmob")) {
                newAdNetworkName = "sigmob";
            } else if (adNetworkName.equalsIgnoreCase("klevin")) {
                newAdNetworkName = "klevin";
            }
        }
        return newAdNetworkName;
    }

    /**
     * Returns true as soon as any single heuristic matches: fingerprint, model, manufacturer,
     * brand and device, product, operator name, or a dial intent nothing resolves.
     * AppContextHolder.appContext must be set before the call. The two branches differ only in
     * that releases before O also count a Build.SERIAL equal to Build.UNKNOWN.
     */
    public static boolean isEmulator() {
        boolean isEmulator = false;
        Intent telIntent = new Intent();
        telIntent.setData(Uri.parse("tel:123456"));
        telIntent.setAction(Intent.ACTION_DIAL);
        // a device that cannot resolve the dialer is treated as an emulator
        boolean isPhone = telIntent.resolveActivity(AppContextHolder.appContext.getPackageManager()) != null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The || chain stops at the first true test, so the operator-name lookup and the dial
            // check run only when every build-property test has failed.
            isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox") || Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android")
                    || !isPhone;
        } else {
            isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox") || Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.SERIAL.equalsIgnoreCase(Build.UNKNOWN) || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android")
                    || !isPhone;
        }
        return isEmulator;
    }


    /**
     * Goes through ViewCompat, so the direction is read the same way on every supported release.
     */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Must run after the click listener is set, since it reads hasOnClickListeners from the
     * button; the long-click listener is only tested for presence and is not attached here. A
     * long-click listener alone makes the icon focusable and long-clickable but neither clickable
     * nor pressable, and with no listener at all it is hidden from accessibility.
     */
    public static void setIconClickable(
            @NonNull CheckableImageButton button, @Nullable View.OnLongClickListener onLongClickListener) {
        boolean hasOnClickListener = ViewCompat.hasOnClickListeners(button);
        boolean longClickable = onLongClickListener != null;
        boolean clickable = hasOnClickListener || longClickable;
        button.setFocusable(clickable);
        button.setClickable(hasOnClickListener);
        button.setPressable(hasOnClickListener);
        button.setLongClickable(longClickable);
        ViewCompat.setImportantForAccessibility(
                button, clickable ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Returns 1 as soon as any of the six directories holds an su file, else 0; an exception
     * during the scan is printed and the value found so far is returned.
     */
    public static int isRooted() {
        int isRooted = 0;

        try {
            String path = "";
            String suChar = "su";
            // The file must both exist and be executable; an su file without execute permission is
            // not counted.
            String[] binPaths = new String[]{"/system/bin/",
                    "/system/xbin/",
                    "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};

            for (String binPath : binPaths) {
                path = binPath + suChar;
                File file = new File(path);
                if (file.exists() && file.canExecute()) {
                    isRooted = 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRooted;
    }

    /**
     * Chooses the lookup by API level: below 23 the single device id, 23 to 25 the reflective
     * dual-slot map, 26 and up getImei per slot. Any Throwable, such as a SecurityException when
     * the phone-state permission is missing, yields an empty string, while a map with no imei1
     * entry yields null.
     */
    public static String readImei(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT < 23) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    return tm.getDeviceId();//IMEI
                }
                return "";
            } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                Map imeiMap = readImeisApi23(context);
                return (String) imeiMap.get("imei1");
            } else {
                Map imeiMap = readImeisApi26(context);
                return (String) imeiMap.get("imei1");
            }
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Prefers the comma-separated property list, taking entry 0 as imei1 and entry 1 as imei2, or
     * the slot-1 device id when only one entry is listed; an empty property falls back to the
     * per-slot device ids. A Throwable is swallowed and the map is returned with whatever was
     * stored before it.
     */
    @TargetApi(23)
    public static Map readImeisApi23(Context context) {
        Map imeiMap = new HashMap();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Method get;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            get = c.getMethod("get", String.class, String.class);

            // Both properties are read with an empty default, so an unset property gives "" rather
            // than null.
            String deviceidGemini = (String) (get.invoke(c, "ril.gsm.imei", ""));
            String devicemeid = (String) (get.invoke(c, "ril.cdma.meid", ""));
            imeiMap.put("meid", devicemeid);
            if (!TextUtils.isEmpty(deviceidGemini)) {
                String[] dualIMEI = deviceidGemini.split(",");
                if (dualIMEI != null && dualIMEI.length > 0) {
                    imeiMap.put("imei1", dualIMEI[0]);
                    if (dualIMEI.length > 1) {
                        imeiMap.put("imei2", dualIMEI[1]);
                    } else {
                        imeiMap.put("imei2", tm.getDeviceId(1));
                    }
                } else {
                    imeiMap.put("imei1", tm.getDeviceId(0));
                    imeiMap.put("imei2", tm.getDeviceId(1));
                }
            } else {
                imeiMap.put("imei1", tm.getDeviceId(0));
                imeiMap.put("imei2", tm.getDeviceId(1));
            }


        } catch (Throwable e) {

        }
        return imeiMap;
    }

    /**
     * When both slots report nothing, the MEID is stored under the imei1 key so readImei still
     * finds a value. A Throwable is swallowed and the map is returned as filled so far, which may
     * be empty.
     */
    @TargetApi(26)
    public static Map readImeisApi26(Context context) {
        Map imeiMap = new HashMap();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei1 = tm.getImei(0);
            String imei2 = tm.getImei(1);
            if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
                imeiMap.put("imei1", tm.getMeid());
                return imeiMap;
            }
            imeiMap.put("imei1", imei1);
            imeiMap.put("imei2", imei2);
            return imeiMap;
        } catch (Throwable e) {

        }
        return imeiMap;
    }

    /**
     * Before M it reads the Wi-Fi connection info and upper-cases the address; from M on it scans
     * the network interfaces for wlan0 and formats its hardware bytes. No wlan0, a wlan0 without
     * an address, or an exception in the scan returns the empty string. On the older path
     * macString is reset to null first, so missing connection info returns null.
     */
    public static String readMacAddress(Context context) {
        String macString = "";
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                macString = null;
                WifiInfo mWifiInfo = null;
                try {
                    mWifiInfo = wifiManager.getConnectionInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mWifiInfo != null) {
                    macString = mWifiInfo.getMacAddress();
                    if (!TextUtils.isEmpty(macString)) {
                        macString = macString.toUpperCase(Locale.ENGLISH);
                    }
                }
            }
        } else {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInterface : interfaces) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        if (macBytes == null) {
                            return macString;
                        }

                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two upper-case hex digits plus a colon; Formatter
                            // prints a negative byte as unsigned, so 0xAB gives "AB:".
                            res1.append(String.format("%02X:", b));
                        }

                        if (!TextUtils.isEmpty(res1)) {
                            // Removes the trailing colon, so the bytes 02 00 AB end up as
                            // "02:00:AB".
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return macString;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection. When that fails or returns
     * an empty value, it runs getprop and keeps the first line of output. The result is never
     * null: a missing or unreadable property comes back as an empty string.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String systemProperty;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method m = systemProperties.getDeclaredMethod("get", String.class);
            systemProperty = (String) m.invoke(systemProperties, propName);
        } catch (Exception e) {
            e.printStackTrace();
            systemProperty = "";
        }

        if (TextUtils.isEmpty(systemProperty)) {
            // fall back to the getprop command
            BufferedReader input = null;
            try {
                Process p = Runtime.getRuntime().exec("getprop " + propName);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                systemProperty = input.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return systemProperty != null ? systemProperty : "";
    }

    /**
     * Uses the two-argument get, so an unset property yields "unknown" instead of an empty string.
     * A reflection failure returns null, so callers test for both, as readOaid does.
     */
    public static String getSystemPropertyOrUnknown(String propName) {
        String systemProperty = null;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method m = systemProperties.getMethod("get", new Class[]{String.class, String.class});
            systemProperty = (String) m.invoke(systemProperties, new Object[]{propName, "unknown"});
        } catch (Exception e) {
        }
        return systemProperty;
    }


    /**
     * Binds the Glide request to the activity's lifecycle through the request-manager retriever. A
     * null activity makes requireNonNull throw; that exception, like any other here, is caught and
     * only printed, so the image simply stays unset.
     */
    public static void loadImage(Activity activity, ImageView imageView, String imageUrl) {
        try {
            Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.get(activity)
                    .getRequestManagerRetriever()
                    .get(activity)
                    .load(imageUrl)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resource-id variant: Glide.with ties the request to whatever lifecycle the context offers,
     * and any exception is printed and ignored.
     */
    public static void loadImage(Context activity, ImageView imageView, int imageResId) {
        try {
            Glide.with(activity)
                    .load(imageResId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a color from the given theme attribute, or returns the default color.
     */
    @ColorInt
    public static int getThemeColor(@NonNull Context context, @AttrRes int attribute, @ColorInt int defaultColor) {
        // resolveAttribute follows references, so value.data is already the final value and is
        // returned without checking its type.
        TypedValue value = resolveAttribute(context, attribute);
        if (value != null) {
            return value.data;
        }
        return defaultColor;
    }

    /**
     * resolveRefs is true, so an attribute that points at another attribute or resource is
     * followed to its final value; null means the current theme does not define it. getThemeColor,
     * resolveOrThrow and resolveBoolean all build on it.
     */
    @Nullable
    public static TypedValue resolveAttribute(@NonNull Context context, @AttrRes int attribute) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attribute, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * Loads by resource id through AppCompatResources first, which can inflate compat drawables
     * such as vectors, and falls back to the TypedArray's own getDrawable when there is no id or
     * that load returns null.
     */
    @Nullable
    public static Drawable getAttrDrawable(@NonNull Context originContext, @NonNull TypedArray tArray, @StyleableRes int attrId) {
        if (tArray.hasValue(attrId)) {
            int drawableId = tArray.getResourceId(attrId, 0);
            if (drawableId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(originContext, drawableId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return tArray.getDrawable(attrId);
    }

    /**
     * Same fallback order as getAttrDrawable, for color state lists; a plain color value without a
     * resource id goes straight to the TypedArray.
     */
    @Nullable
    public static ColorStateList getAttrColorStateList(@NonNull Context originContext, @NonNull TypedArray tArray, @StyleableRes int attrId) {
        if (tArray.hasValue(attrId)) {
            int colorId = tArray.getResourceId(attrId, 0);
            if (colorId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(originContext, colorId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return tArray.getColorStateList(attrId);
    }

    /**
     * Unlike getThemeColor there is no default: a missing attribute throws
     * IllegalArgumentException whose message includes the caller's suffix and the attribute's
     * resource name.
     */
    public static int resolveOrThrow(@NonNull Context context, @AttrRes int attribute, @NonNull String errorMessageSuffix) {
        TypedValue tv = resolveAttribute(context, attribute);
        if (tv != null) {
            return tv.data;
        }
        throw new IllegalArgumentException(
                String.format(
                        "%1$s requires a value for the %2$s attribute to be set in your app theme. You "
                                + "can either set the attribute in your theme or update your theme to inherit from "
                                + "Theme.MaterialComponents (or a descendant).",
                        errorMessageSuffix, context.getResources().getResourceName(attribute)));
    }

    /**
     * Passes the view's canonical class name as the suffix, so the exception names the widget that
     * needed the attribute.
     */
    @ColorInt
    public static int getThemeColorOrThrow(@NonNull View view, @AttrRes int colorAttr) {
        return resolveOrThrow(view.getContext(), colorAttr, view.getClass().getCanonicalName());
    }

    /**
     * Acts only when the background is a MaterialShapeDrawable and its elevation differs; any
     * other background is left alone.
     */
    public static void setShapeElevation(@NonNull View view, float elevation) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) drawable;
            if (materialShapeDrawable.getElevation() != elevation) {
                materialShapeDrawable.setElevation(elevation);
            }
        }
    }

    /**
     * Adds up the elevation of every View ancestor up the parent chain, so parents at 4 and 2 give
     * 6. Runs only when the drawable's elevation overlay is enabled, and writes the sum only when
     * it changed.
     */
    public static void setParentAbsoluteElevation(@NonNull View view, @NonNull MaterialShapeDrawable materialShapeDrawable) {
        if (materialShapeDrawable.isElevationOverlayEnabled()) {
            float elevationSum = 0;
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                elevationSum += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
            }
            if (materialShapeDrawable.getParentAbsoluteElevation() != elevationSum) {
                materialShapeDrawable.setParentAbsoluteElevation(elevationSum);
            }
        }
    }

    /**
     * Checks whether the detected ROM name contains the given tag.
     */
    public static boolean isRom(String targetRom) {
        // Detection runs once per process; after romName is set, every call is just this contains
        // test.
        if (romName != null) {
            return romName.contains(targetRom);
        }
        // Probes the properties in a fixed order and the first non-empty one wins, so a device
        // exposing two of them is named by the earlier one; each test also stores the value it
        // read in romVersion.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.product.system.manufacturer"))) {
            romName = "OnePlus";
            // Oneplus
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else if (getSystemProperty("ro.product.manufacturer").toUpperCase().contains("SAMSUNG")) {
            romName = "SAMSUNG";
        } else if ((romVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            romName = "FLYME";
        } else {
            romVersion = "unknown";
            romName = Build.MANUFACTURER.toUpperCase();
        }
        // Case-sensitive substring match, so a tag contained in the detected name also counts; the
        // fallback stores the manufacturer upper-cased.
        return romName.contains(targetRom);
    }

    /**
     * 是否已同意权限
     */
    public static boolean isPrivacyAgreed() {
        // Reads the app_info MMKV instance, so MMKV must already be initialized; the answer is
        // false until something stores true under agree_permission.
        MMKV mmkv = MMKV.mmkvWithID("app_info");
        return mmkv.getBoolean("agree_permission", false);
    }

    /**
     * Base64 编码请求内容并附加 MD5 签名后构建请求
     *
     * @param url         服务器地址
     * @param bodyContent 请求内容
     */
    public static Request buildPostRequest(String url, Object bodyContent) {
        // fastjson serializes the body; an empty result skips encoding and leaves the data field
        // empty.
        String content = JSON.toJSONString(bodyContent);
        String encodedData = "";
        if (!TextUtils.isEmpty(content)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = content.getBytes();
            char[] alphabet = Base64Encoding.ALPHABET;
            StringBuffer sb = new StringBuffer();
            int len = data.length;
            int i = 0;
            int b1, b2, b3;
            // Standard Base64 over groups of three bytes; each & 0xff turns a signed byte into
            // 0..255 before shifting.
            while (i < len) {
                b1 = data[i++] & 0xff;
                // One byte left: two characters plus "==". Example: "M" (77) gives 77 >>> 2 = 19
                // 'T' and (77 & 3) << 4 = 16 'Q', so "TQ==".
                if (i == len) {
                    sb.append(alphabet[b1 >>> 2]);
                    sb.append(alphabet[(b1 & 0x3) << 4]);
                    sb.append("==");
                    break;
                }
                b2 = data[i++] & 0xff;
                // Two bytes left: three characters plus "=". Example: "Ma" (77, 97) gives 19 'T',
                // (1 << 4) | 6 = 22 'W' and (97 & 0x0f) << 2 = 4 'E', so "TWE=".
                if (i == len) {
                    sb.append(alphabet[b1 >>> 2]);
                    sb.append(alphabet[((b1 & 0x03) << 4) | ((b2 & 0xf0) >>> 4)]);
                    sb.append(alphabet[((b2 & 0x0f) << 2)]);
                    sb.append("=");
                    break;
                }
                b3 = data[i++] & 0xff;
                // A full group of three bytes gives four 6-bit indexes into the alphabet.
                sb.append(alphabet[b1 >>> 2]);
                sb.append(alphabet[((b1 & 0x03) << 4) | ((b2 & 0xf0) >>> 4)]);
                sb.append(alphabet[((b2 & 0x0f) << 2) | ((b3 & 0xc0) >>> 6)]);
                sb.append(alphabet[b3 & 0x3f]);
            }
            encodedData = sb.toString();
        }

        // The sign is computed over the encoded data plus a fixed version suffix; v is not added
        // as a form part of its own.
        String content2md5 = "data=" + encodedData
                + "&v=1";
        String sign = "";
        // If MD5 is unavailable, the exception is swallowed and the request goes out with an empty
        // sign.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content2md5.getBytes());
            byte[] src = digest.digest();
            int l = src.length;
            // l << 1 leaves room for two hex characters per digest byte, 32 for the 16-byte MD5.
            char[] out = new char[l << 1];
            char[] encodingTable = HexEncoding.DIGITS;

            // Masking with 0xf0 before the unsigned shift avoids sign extension: byte 0xA5 (-91)
            // gives 0xA0 >>> 4 = 10 'a' and then 5, so "a5".
            for (int i = 0; i < l; i++) {
                out[2 * i] = encodingTable[(0xf0 & src[i]) >>> 4];
                out[2 * i + 1] = encodingTable[0x0f & src[i]];
            }
            sign = new String(out).toLowerCase();
        } catch (Exception e) {
        }
        Log.d("FriendSdk", "buildHttpRequest: sign: " + sign);
        // HashMap iteration order is unspecified, so the sign and data parts may be written in
        // either order.
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("sign", sign);
        objectMap.put("data", encodedData);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // 使用 objectMap 来构建参数.
        for (String item : objectMap.keySet()) {
            //创建表单请求体
            builder.addFormDataPart(item, objectMap.get(item) + "");
        }
        return new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
    }

    /**
     * Lazily creates one shared OkHttpClient under the class lock, so every caller reuses its
     * connection pool and dispatcher.
     */
    public static OkHttpClient getClient() {
        synchronized (AdReporter.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            return httpClient;
        }
    }

    /**
     * Splits the placement's JSON config: the three WDFP keys set the strategy's daily, hourly and
     * interval limits, and every other key is copied into the placement extras as a string.
     * Example: {"WDFP_hour":3,"pos":1} sets the hourly limit to 3 and stores pos = "1". Malformed
     * JSON makes fastjson throw.
     */
    public static void parsePlacementExtend(String placementConfig, AdPlacement placement, AdStrategy adStrategy) {
        JSONObject config = JSON.parseObject(placementConfig);
        for (String k : config.keySet()) {
            if ("WDFP_day".equals(k)) {
                adStrategy.setShowLimitIn1Day(config.getInteger(k));
            } else if ("WDFP_hour".equals(k)) {
                adStrategy.setShowLimitIn1Hour(config.getInteger(k));
            } else if ("WDFP_second".equals(k)) {
                adStrategy.setShowInterval(config.getInteger(k));
            } else {
                placement.getExtras().put(k, config.getString(k));
            }
        }
    }

    /**
     * layer_timeout becomes the strategy's load timeout, expired and version are dropped, and all
     * other keys land in the level extras as strings.
     */
    public static void parseLevelExtend(String levelConfig, AdLevel adLevel, AdStrategy adStrategy) {
        JSONObject config = JSON.parseObject(levelConfig);
        for (String k : config.keySet()) {
            if ("layer_timeout".equals(k)) {
                adStrategy.setLoadTimeout(config.getInteger(k));
            } else if (!"expired".equals(k) && !"version".equals(k)) {
                adLevel.getExtras().put(k, config.getString(k));
            }
        }
    }


    /**
     * 获取oaid
     */
    public static void readOaid(Context context, OaidCallback callback) {
        // First tries the synchronous OaidReader; if it yields a value, the callback fires at once
        // with false and nothing else runs.
        String oaid = "";
        try {
            oaid = new OaidReader(context).oaid;
        } catch (Throwable throwable) {
        }
        try {
            if (!TextUtils.isEmpty(oaid)) {
                callback.onOaid(oaid, false);
                return;
            }

            // Two system properties can override Build.MANUFACTURER; the second is read only when
            // the first does not match, and its "unknown" default is ignored.
            String manufacturer = Build.MANUFACTURER;

            // 不同 ROM,可以在系统属性解析出 OAID
            String prop = getSystemPropertyOrUnknown("ro.build.freeme.label");
            if (!TextUtils.isEmpty(prop) && prop.equalsIgnoreCase("FREEMEOS")) {
                manufacturer = "FERRMEOS";
            } else {
                prop = getSystemPropertyOrUnknown("ro.ssui.product");
                if (!TextUtils.isEmpty(prop) && !prop.equalsIgnoreCase("unknown")) {
                    manufacturer = "SSUI";
                }
            }

            // With an empty manufacturer nothing is looked up and the callback is never called.
            if (!TextUtils.isEmpty(manufacturer)) {
                // 系统是否在目前已知的系列中
                final String upperCase = manufacturer.toUpperCase();
                // 目前已知的系列，返回指定品牌的解析结果
                if (Arrays.asList(
                        "ASUS",
                        "HUAWEI",
                        "OPPO",
                        "ONEPLUS",
                        "ZTE",
                        "FERRMEOS",
                        "SSUI",
                        "SAMSUNG",
                        "MEIZU",
                        "MOTOLORA",
                        "LENOVO"
                ).contains(upperCase)) {
                    // For the listed vendors a VendorOaidTask runs on the shared pool; this method
                    // then ends with an empty oaid, leaving any result to that task.
                    ThreadPoolManager.getInstance().execute(new VendorOaidTask(callback, context, upperCase));
                } else if ("VIVO".equals(upperCase)) { // 处理 VIVO 解析
                    // Queries the vendor content provider synchronously and reads the value column
                    // of the first row; a missing provider or an empty cursor leaves oaid null, so
                    // no callback follows.
                    String oaid_ = null;
                    try {
                        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                        Cursor oaidCursor = context.getContentResolver().query(uri, null, null, null, null);
                        if (oaidCursor != null) {
                            if (oaidCursor.moveToNext()) {
                                oaid_ = oaidCursor.getString(oaidCursor.getColumnIndex("value"));
                            }
                            oaidCursor.close();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    oaid = oaid_;
                } else if ("NUBIA".equals(upperCase)) { // 中兴系列
                    // Calls the provider's getOAID method and keeps the id only when the bundle
                    // reports code 0; the client is closed from N on and released before that.
                    String oaid_ = "";
                    try {
                        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                        ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(uri);
                        Bundle bundle = contentProviderClient.call("getOAID", null, null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            contentProviderClient.close();
                        } else {
                            contentProviderClient.release();
                        }
                        // A null bundle is treated like a failure code.
                        int code = (bundle != null) ? bundle.getInt("code", -1) : -1;
                        if (code == 0) {
                            oaid_ = bundle.getString("id");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    oaid = oaid_;
                } else {
                    // Any other manufacturer falls back to the generic OaidTask on the shared
                    // pool.
                    ThreadPoolManager.getInstance().execute(new OaidTask(context, callback));
                }
            }
        } catch (Throwable e) {
        }
        // Fires the callback for the two synchronous provider paths; on the pool-task paths oaid
        // is still empty here, so this method makes no call for them.
        if (!TextUtils.isEmpty(oaid)) {
            callback.onOaid(oaid, false);
        }
    }

    /**
     * 在后台线程中获取 OAID
     */
    public static void readOaidInBackground(final Context context, final OaidCallback callback) {
        // Skips the synchronous reader and vendor checks and always uses the generic OaidTask on
        // the shared pool.
        ThreadPoolManager.getInstance().execute(new OaidTask(context, callback));
    }

    /**
     * Starts MdidSdkHelper with the application context and an OaidListener wrapping the receiver;
     * any Throwable, including a missing or failing library, is swallowed, so the receiver may
     * never be called.
     */
    public static void initMdidSdk(Context context, OaidReceiver oaidCallback) {
        try {
            MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new OaidListener(oaidCallback));
        } catch (Throwable t) {
        }
    }

    /**
     * Scales color2's alpha by ratio and composites it over color1. Example: opaque black over
     * white at 0.25 gives alpha 64 and about 0xFFBFBFBF; at ratio 0 color1 shows unchanged.
     */
    @ColorInt
    public static int layerColor(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0, to = 1.0) float ratio) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)), color1);
    }

    /**
     * Does nothing below API 23. With darkIcons it clears translucent status, enables drawing the
     * bar backgrounds and runs the ROM-specific dark-icon calls before the flags and color are
     * written; without darkIcons only the layout flags and the color are set.
     */
    public static void setStatusBarStyle(@NonNull Activity activity, int statusBarColor, boolean darkIcons) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            Window window = activity.getWindow();
            // layout fullscreen | layout stable
            int uiFlags = 1280;
            if (sdkInt >= 21) {
                if (darkIcons && sdkInt >= 23) {
                    // additionally light status bar
                    uiFlags = 9472;
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Sets the ROM's dark-mode extra flag through reflection, passing the same
                    // value as both flags and mask; a missing class or field is printed and the
                    // standard light-status flag still applies.
                    if (isRom("MIUI")) {
                        Class windowClass = activity.getWindow().getClass();
                        try {
                            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            windowClass.getMethod("setExtraFlags", parameterTypes).invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (isRom("FLYME")) {
                        // Prefers the cached dark-icon method; otherwise it ORs the light-status
                        // flag into the decor view and zeroes the layout params' statusBarColor
                        // field, writing attributes back only when that field was nonzero.
                        Method darkIconMethod = FlymeStatusBar.darkIconMethod;
                        if (darkIconMethod != null) {
                            try {
                                darkIconMethod.invoke(activity, Boolean.TRUE);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Window flymeWindow = activity.getWindow();
                            if (sdkInt < 23) {
                                WindowManager.LayoutParams attributes = flymeWindow.getAttributes();
                                try {
                                    Field darkIconField = attributes.getClass()
                                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                                    darkIconField.setAccessible(true);
                                    int darkIconFlag = darkIconField.getInt(attributes);
                                    Field meizuFlagsField = attributes.getClass().getDeclaredField("meizuFlags");
                                    meizuFlagsField.setAccessible(true);
                                    int meizuFlags = meizuFlagsField.getInt(attributes);
                                    int newFlags = darkIconFlag | meizuFlags;
                                    if (meizuFlags != newFlags) {
                                        meizuFlagsField.setInt(attributes, newFlags);
                                    }
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                View decorView = flymeWindow.getDecorView();
                                if (decorView != null) {
                                    int systemUiVisibility = decorView.getSystemUiVisibility();
                                    int newVisibility = FlymeStatusBar.lightStatusBarFlag | systemUiVisibility;
                                    if (newVisibility != systemUiVisibility) {
                                        decorView.setSystemUiVisibility(newVisibility);
                                    }
                                    WindowManager.LayoutParams attributes = flymeWindow.getAttributes();
                                    Field statusBarField = FlymeStatusBar.statusBarField;
                                    if (statusBarField != null) {
                                        try {
                                            if (statusBarField.getInt(attributes) != 0) {
                                                FlymeStatusBar.statusBarField.set(attributes, 0);
                                                flymeWindow.setAttributes(attributes);
                                            }
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Replaces the decor view's whole visibility mask, so any flags set on it earlier
                // are overwritten by uiFlags.
                window.getDecorView().setSystemUiVisibility(uiFlags);
                window.setStatusBarColor(statusBarColor);
                window.setNavigationBarColor(window.getNavigationBarColor());
            } else {
                window.getDecorView().setSystemUiVisibility(1280);
            }
        }
    }

    /**
     * The context is only null-checked, never used; MMKV is opened by id, and any Exception or
     * Error, such as MMKV not yet being initialized, returns defaultValue.
     */
    public static int getInt(Context context, String mmkvId, String key, int defaultValue) {
        int result = defaultValue;
        if (null == context) {
            return result;
        }

        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId);
            result = mmkv.getInt(key, defaultValue);
        } catch (Error e) {
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }

        return result;
    }

    /**
     * Ignores a null context and swallows any storage failure, so callers get no sign that the
     * value was not written.
     */
    public static void putInt(Context context, String mmkvId, String key, int value) {
        if (null == context) {
            return;
        }

        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId);
            SharedPreferences.Editor editor = mmkv.edit();
            editor.putInt(key, value);
            editor.apply();

        } catch (Error e) {
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Same lookup as getInt with a boxed Long default; an Exception or Error from MMKV returns
     * defaultValue.
     */
    public static Long getLong(Context context, String mmkvId, String key, Long defaultValue) {
        Long result = defaultValue;
        if (null == context) {
            return 0L;
        }

        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId);
            result = mmkv.getLong(key, defaultValue);
        } catch (Error e) {
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }

        return result;
    }

    /**************************************************
     * sp类型数据存储区
     *************************************************/

    public static void putLong(Context context, String mmkvId, String key, long value) {
        // Mirror of putInt for long values; storage failures are swallowed without a trace.
        if (null == context) {
            return;
        }

        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId);
            SharedPreferences.Editor editor = mmkv.edit();
            editor.putLong(key, value);
            editor.apply();

        } catch (Error e) {
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Same lookup as getInt for strings; an Exception or Error from MMKV returns defaultValue.
     */
    public static String getString(Context context, String mmkvId, String key, String defaultValue) {
        String result = defaultValue;
        if (null == context) {
            return null;
        }

        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId);
            result = mmkv.getString(key, defaultValue);
        } catch (Error e) {
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }

        return result;
    }

    /**
     * String.valueOf turns a null value into the text "null" instead of removing the key; unlike
     * the other setters, failures are printed before being ignored.
     */
    public static void putString(Context context, String mmkvId, String key, String value) {
        if (null == context) {
            return;
        }

        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId);
            SharedPreferences.Editor editor = mmkv.edit();
            editor.putString(key, String.valueOf(value));
            editor.apply();

        } catch (Error e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Plain assembly with no validation: every argument is stored on the new record exactly as
     * given.
     */
    public static EventRecord buildEvent(String reqId, int type, String scene, String unitId, int level, String placementId,
                                  long time, AdError error) {
        EventRecord record = new EventRecord(type);
        record.scene = scene;
        record.reqId = reqId;
        record.unitId = unitId;
        record.level = level;
        record.placementId = placementId;
        record.time = time;
        record.error = error;
        return record;
    }

    /**
     * The result type depends on length: empty gives the shared EmptyList, one element an
     * immutable singleton list, and more a mutable copy from toMutableList. Only the last kind
     * accepts add or set.
     */
    public static final <T> List<T> arrayToList(T[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        int length = array.length;
        List list;
        if (length != 0) {
            if (length != 1) {
                Intrinsics.checkNotNullParameter(array, "<this>");
                Intrinsics.checkNotNullParameter(array, "<this>");
                list = ArraysKt.toMutableList(array);
            } else {
                list = listOf(array[0]);
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    /**
     * Only CornerFamily.CUT yields a cut corner; ROUNDED and any unrecognized value give a rounded
     * one.
     */
    @NonNull
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        if (cornerFamily != CornerFamily.ROUNDED) {
            if (cornerFamily != CornerFamily.CUT) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Thin delegate to Lottie's AnimatableValueParser; the two-argument overload passes true for
     * useScale.
     */
    public static AnimatableFloatValue parseFloatValue(JsonReader reader, LottieComposition composition, boolean useScale) throws IOException {
        return AnimatableValueParser.parseFloat(reader, composition, useScale);
    }

    /**
     * Scales by the display density: 16 dp on a density-3 screen gives 48 px. The float result is
     * not rounded.
     */
    public static float dpToPx(@NonNull Context context, @Dimension(unit = Dimension.DP) int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Interpolates alpha linearly but red, green and blue in linear light: each channel is decoded
     * with srgbToLinear, blended, then re-encoded with linearToSrgb. Example: halfway from opaque
     * black to white gives about 188 (0xBC) per channel, not 128. Equal endpoints return at once.
     */
    public static int evaluateArgb(float fraction, int startValue, int endValue) {
        if (startValue == endValue) {
            return startValue;
        }
        float startA = (startValue >> 24 & 0xff) / 255.0F;
        float startR = srgbToLinear((startValue >> 16 & 0xff) / 255.0F);
        float startG = srgbToLinear((startValue >> 8 & 0xff) / 255.0F);
        float startB = srgbToLinear((startValue & 0xff) / 255.0F);
        float endR = srgbToLinear((endValue >> 16 & 0xff) / 255.0F);
        float endG = srgbToLinear((endValue >> 8 & 0xff) / 255.0F);
        float endB = srgbToLinear((endValue & 0xff) / 255.0F);
        float alpha = ((endValue >> 24 & 0xff) / 255.0F - startA) * fraction + startA;
        float red = (endR - startR) * fraction + startR;
        float green = (endG - startG) * fraction + startG;
        float blue = (endB - startB) * fraction + startB;
        float redScaled = linearToSrgb(red) * 255.0F;
        float greenScaled = linearToSrgb(green) * 255.0F;
        float blueScaled = linearToSrgb(blue) * 255.0F;
        // Each component is rounded and shifted into place; an alpha of 255 sets the sign bit,
        // which the bitwise OR keeps.
        int alphaBits = Math.round(alpha * 255.0F) << 24;
        int argb = Math.round(redScaled) << 16 | alphaBits | Math.round(greenScaled) << 8;
        return Math.round(blueScaled) | argb;
    }

    /**
     * Translates the integer tintMode value into a PorterDuff mode; any value not listed returns
     * defaultMode.
     */
    public static PorterDuff.Mode parseTintMode(int tintMode, PorterDuff.Mode defaultMode) {
        switch (tintMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Finds the longest duration plus start delay among items and prepends a do-nothing animator
     * of that length. Example: 200 ms with a 100 ms delay next to 250 ms gives 300 ms. items is
     * changed in place, so it must support add.
     */
    public static void playTogether(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> items) {
        int size = items.size();
        long totalDuration = 0L;
        for (int index = 0; index < size; index++) {
            Animator animator = items.get(index);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // placeholder animator that makes the set last as long as its longest child
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(totalDuration);
        items.add(0, spacer);
        animatorSet.playTogether(items);
    }

    /**
     * Overload for TintTypedArray with the same compat-first fallback as the TypedArray version.
     */
    @Nullable
    public static ColorStateList getAttrColorStateList(@NonNull Context context, @NonNull TintTypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Acts only for a stateful tint: it resolves one color for the merged layout and icon states,
     * then wraps and mutates the drawable so the tint stays on this icon's copy.
     */
    public static void refreshIconDrawableState(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton iconView,
                          ColorStateList colorStateList) {
        Drawable icon = iconView.getDrawable();
        if (iconView.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int color = colorStateList.getColorForState(mergeIconState(textInputLayout, iconView), colorStateList.getDefaultColor());
            Drawable tintedIcon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(tintedIcon, ColorStateList.valueOf(color));
            iconView.setImageDrawable(tintedIcon);
        }
    }

    /**
     * Bounds are inclusive, so 0 and 1 pass. A non-numeric entry throws NumberFormatException and
     * a bad index throws ArrayIndexOutOfBoundsException before the range check.
     */
    public static float getControlPoint(String[] values, int index) {
        float value = Float.parseFloat(values[index]);
        if (value < 0.0F || value > 1.0F) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
                    + value);
        }
        return value;
    }

    /**
     * Uses integer halves, so odd sizes lose a pixel: width 25 centred at 50 spans 38 to 62, which
     * is 24 wide.
     */
    public static Rect centeredBounds(int centerX, int centerY, Drawable drawable) {
        return new Rect(centerX - drawable.getIntrinsicWidth() / 2, centerY - drawable.getIntrinsicHeight() / 2,
                drawable.getIntrinsicWidth() / 2 + centerX, drawable.getIntrinsicHeight() / 2 + centerY);
    }

    /**
     * Maps a string code to a RequestError with a fixed message and passes the platform code and
     * message through. Unlisted codes become -9999 "unknown", and a null code throws
     * NullPointerException from the string switch.
     */
    public static RequestError createError(String code, String platformCode, String platformMsg) {
        switch (code) {
            case "1001":
                return new RequestError("1001", "Network is unavailable.", platformCode, platformMsg);
            case "1002":
                return new RequestError("1002", "Server is unavailable.", platformCode, platformMsg);
            case "2001":
                return new RequestError("2001", "Ad load time out.", platformCode, platformMsg);
            case "2002":
                return new RequestError("2002", "Adapter does not exist.", platformCode, platformMsg);
            case "2003":
                return new RequestError("2003", "Not satisfy the Placement's Cap configuration.", platformCode, platformMsg);
            case "2004":
                return new RequestError("2004", "Not satisfy the Placement's Placing configuration.", platformCode, platformMsg);
            case "2005":
                return new RequestError("2005", "Placement's Ad is loading.", platformCode, platformMsg);
            case "2006":
                return new RequestError("2006",
                        "Please check if your network sdk version is correct and all the network plugin has been put in your package.",
                        platformCode, platformMsg);
            case "2007":
                return new RequestError("2007", "Not satisfy the Fail-request's Placing configuration.", platformCode, platformMsg);
            case "2008":
                return new RequestError("2008",
                        "The placement load too frequent within the specified time period after the previous load failure.",
                        platformCode, platformMsg);
            case "2009":
                return new RequestError("2009", "The placement load too many times within the specified time period.",
                        platformCode, platformMsg);
            case "3001":
                return new RequestError("3001",
                        "Get placement strategy error, please check your network or your appid\u3001appkey and placementid is availiable.",
                        platformCode, platformMsg);
            case "3002":
                return new RequestError("3002", "AppId or PlacementId is empty.", platformCode, platformMsg);
            case "3003":
                return new RequestError("3003", "Mismatched ad placement and ad format", platformCode, platformMsg);
            case "4001":
                return new RequestError("4001", "Return Ad is empty.", platformCode, platformMsg);
            case "4002":
                return new RequestError("4002", "Context or activity has been destory.", platformCode, platformMsg);
            case "4003":
                return new RequestError("4003", "Placement Ads switch is close.", platformCode, platformMsg);
            case "4004":
                return new RequestError("4004",
                        "The placement strategy does not contain any ad sources, please check the mediation configuration in TopOn",
                        platformCode, platformMsg);
            case "4005":
                return new RequestError("4005", "Ad sources are filtered, no ad source is currently available", platformCode, platformMsg);
            case "4006":
                return new RequestError("4006", "Video playback failed", platformCode, platformMsg);
            case "9990":
                return new RequestError("9990", "Https status exception.", platformCode, platformMsg);
            case "9991":
                return new RequestError("9991", "Service status error.", platformCode, platformMsg);
            case "9992":
                return new RequestError("9992",
                        "Upload data level is FORBIDDEN, must called 'ATSDK.setGDPRUploadDataLevel' to set the level.",
                        platformCode, platformMsg);
            case "9999":
                return new RequestError("9999", "Exception in sdk.", platformCode, platformMsg);
            case "10001":
                return new RequestError("10001", "Please check your appkey.", platformCode, platformMsg);
            case "10003":
                return new RequestError("10003", "Please check your appid.", platformCode, platformMsg);
            case "10004":
                return new RequestError("10004", "Please check your placementid.", platformCode, platformMsg);
            default:
                return new RequestError("-9999", "unknown", platformCode, platformMsg);
        }
    }

    /**
     * Nulls one slot so the array stops holding that element.
     */
    public static final <E> void resetAt(E[] array, int index) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        array[index] = null;
    }

    /**
     * fromIndex is inclusive and toIndex exclusive; when fromIndex >= toIndex nothing is cleared.
     */
    public static final <E> void resetRange(E[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        for (int index = fromIndex; index < toIndex; index++) {
            resetAt(array, index);
        }
    }

    /**
     * Counts only a boolean-typed attribute; a missing one, or one that resolves to another type
     * such as an integer, returns defaultValue.
     */
    public static boolean resolveBoolean(@NonNull Context context, @AttrRes int attribute, boolean defaultValue) {
        TypedValue value = resolveAttribute(context, attribute);
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /**
     * Gives -1 for an empty array.
     */
    public static final <T> int lastIndex(T[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length - 1;
    }

    /**
     * Searches only the fields declared on clazz itself, not inherited ones, and returns null when
     * none matches. A failed setAccessible is ignored, so field.get may then throw
     * IllegalAccessException to the caller. target may be null for a static field.
     */
    public static Object getFieldValue(Object target, Class<?> clazz, String fieldName) throws IllegalAccessException {
        Field[] declaredFields = clazz.getDeclaredFields();
        Field field = null;
        for (Field candidate : declaredFields) {
            if (TextUtils.equals(candidate.getName(), fieldName)) {
                field = candidate;
                break;
            }
        }
        if (field != null) {
            try {
                field.setAccessible(true);
            } catch (Exception e) {
            }
            return field.get(target);
        }
        return null;
    }

    /**
     * Exactly one element is required: an empty array throws NoSuchElementException and a longer
     * one IllegalArgumentException.
     */
    public static final char single(char[] chars) {
        Intrinsics.checkNotNullParameter(chars, "<this>");
        int length = chars.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length != 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return chars[0];
    }

    /**
     * Sorts in place by natural order; lists of zero or one element are never touched, so an
     * immutable single-element list is accepted.
     */
    public static final <T extends Comparable<? super T>> void sortList(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }

    /**
     * Rethrows the exception held by a Kotlin Result failure without wrapping it; any other value
     * returns normally. The outer throw is never reached, because sneakyThrow throws first.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    /**
     * Joda weeks run Monday to Sunday, so the Sunday of the previous week is the one just before
     * the input. Example: a Wednesday steps back one week and then forward to that week's Sunday,
     * three days before the input.
     */
    public static LocalDate sundayOnOrBefore(LocalDate date) {
        // previous Sunday, or the date itself when it is a Sunday
        if (date.dayOfWeek().get() == DateTimeConstants.SUNDAY) {
            return date;
        }
        return date.minusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY);
    }

    /**
     * False for null, finishing or destroyed activities; isDestroyed needs API 17 or later.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            return !activity.isDestroyed();
        }
        return false;
    }

    /**
     * Needs both tint and mode; the color is picked for the drawable's current state and falls
     * back to transparent 0 when the list has no match.
     */
    @Nullable
    public static PorterDuffColorFilter createTintFilter(@NonNull Drawable drawable, @Nullable ColorStateList tint,
                                           @Nullable PorterDuff.Mode tintMode) {
        if (tint != null && tintMode != null) {
            int color = tint.getColorForState(drawable.getState(), 0);
            return new PorterDuffColorFilter(color, tintMode);
        }
        return null;
    }

    /**
     * Forward sRGB transfer: slope 12.92 up to 0.0031308, then 1.055 times x to the power 1/2.4,
     * minus 0.055. Example: 0.5 becomes about 0.735.
     */
    public static float linearToSrgb(float linear) {
        return linear <= 0.0031308F ? linear * 12.92F
                : (float) (Math.pow(linear, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    /**
     * Transparent 0 is never light; otherwise relative luminance above 0.5 counts as light.
     */
    public static boolean isColorLight(@ColorInt int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Example: text "cubic-bezier(0.4, 0, 0.2, 1)" with name "cubic-bezier" matches; text is not
     * trimmed, so a trailing space makes it fail.
     */
    public static boolean isEasingType(String text, String name) {
        return text.startsWith(name + "(") && text.endsWith(")");
    }

    /**
     * Inclusive threshold: a font scale of exactly 1.3 already counts as large.
     */
    public static boolean isLargeFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    /**
     * Inclusive threshold: a scale of exactly 2.0 counts as extra large.
     */
    public static boolean isExtraLargeFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0F;
    }

    /**
     * Needs both the content scheme and the media authority; content URIs from any other provider
     * return false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Integer.MIN_VALUE dimensions are rejected first; 512 by 384 is the largest size accepted, so
     * 513 wide fails.
     */
    public static boolean isThumbnailSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Skips self-suppression, which Throwable.addSuppressed would reject with
     * IllegalArgumentException.
     */
    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    /**
     * Invisible or gone views fail at once. With a ViewGroup parent, the on-screen part must be at
     * least half the parent's width, using integer division so a 301 px parent needs 150; height
     * is not checked. Without such a parent, any visible part is enough.
     */
    public static boolean isHalfVisible(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            int parentWidth = ((ViewGroup) parent).getWidth();
            Rect rect = new Rect();
            boolean globalVisible = view.getGlobalVisibleRect(rect);
            int visibleWidth = rect.width();
            return globalVisible && visibleWidth >= parentWidth / 2;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Always wraps and mutates the icon: a stateful tint is reduced to the color for the current
     * merged state, and a non-stateful one is applied as is. The image is replaced only when
     * wrapping produced a different drawable.
     */
    public static void applyIconTint(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton iconView,
                         ColorStateList iconTintList, PorterDuff.Mode iconTintMode) {
        Drawable icon = iconView.getDrawable();
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            if (iconTintList != null && iconTintList.isStateful()) {
                DrawableCompat.setTintList(icon,
                        ColorStateList.valueOf(iconTintList.getColorForState(mergeIconState(textInputLayout, iconView), iconTintList.getDefaultColor())));
            } else {
                DrawableCompat.setTintList(icon, iconTintList);
            }
            if (iconTintMode != null) {
                DrawableCompat.setTintMode(icon, iconTintMode);
            }
        }
        if (iconView.getDrawable() != icon) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Negative capacity throws; otherwise an Object[] comes back behind an unchecked cast, so
     * assigning it to a narrower array type would throw ClassCastException.
     */
    public static final <E> E[] newArray(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return (E[]) new Object[capacity];
    }

    /**
     * Delegates to Kotlin's lazy, whose default mode synchronizes so the initializer runs at most
     * once.
     */
    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }

    /**
     * Encodes as PNG, which ignores the quality argument. With recycle true the bitmap is freed
     * after encoding and must not be used again. Closing a ByteArrayOutputStream has no effect, so
     * the close only guards the call.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Immutable one-element list: set and add throw UnsupportedOperationException.
     */
    public static final <T> List<T> listOf(T element) {
        List<T> list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * Throws IllegalArgumentException carrying message when condition is false.
     */
    public static void checkArgument(boolean condition, @NonNull String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the exact size for a Collection and defaultSize for any other iterable, which is
     * never iterated.
     */
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    /**
     * Queues the user-binding login task on the shared work thread, behind any cost or report
     * tasks already posted.
     */
    public static void bindWechatUser(String uToken, String city, String country, String headimgurl, String nickname,
                          String openid, String province, String sex, String unionid,
                          ResultCallback<WechatLoginResponse> callback) {
        runOnWorkThread(new WechatLoginTask(city, country, headimgurl, nickname, openid, province, sex, unionid, uToken, callback));
    }

    /**
     * The same reference, including two nulls, gives 0; a single null sorts first; otherwise
     * first.compareTo(second) decides.
     */
    public static final <T extends Comparable<?>> int compareValues(T first, T second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return ((Comparable) first).compareTo(second);
    }

    /**
     * Acts only on API 31 and up, and only when the configuration carries a defined nonzero
     * adjustment, with Integer.MAX_VALUE meaning undefined. Example: weight 400 with adjustment
     * 300 gives 700, clamped to 1..1000. Returns null when nothing changes.
     */
    @Nullable
    public static Typeface adjustFontWeight(@NonNull Configuration configuration, @NonNull Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31) {
            int fontWeightAdjustment = configuration.fontWeightAdjustment;
            if (fontWeightAdjustment != Integer.MAX_VALUE && fontWeightAdjustment != 0) {
                return Typeface.create(typeface,
                        MathUtils.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000),
                        typeface.isItalic());
            }
        }
        return null;
    }

    /**
     * Concatenates the layout's drawable states followed by the icon's, so a tint list can match
     * states from either.
     */
    public static int[] mergeIconState(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton iconView) {
        int[] layoutState = textInputLayout.getDrawableState();
        int[] iconState = iconView.getDrawableState();
        int index = layoutState.length;
        int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + iconState.length);
        System.arraycopy(iconState, 0, mergedState, index, iconState.length);
        return mergedState;
    }

    /**
     * Always animates the widget's reveal property. On API 21 and up it also plays a native
     * circular reveal from the widget's current radius, so a RevealInfo must be set first and the
     * widget must be a View.
     */
    @NonNull
    public static Animator createCircularReveal(@NonNull CircularRevealWidget view, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(view, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius)});
        if (Build.VERSION.SDK_INT >= 21) {
            CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
            if (revealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }
            float startRadius = revealInfo.radius;
            Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal((View) view, (int) centerX,
                    (int) centerY, startRadius, endRadius);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(revealInfoAnimator, circularRevealAnimator);
            return set;
        }
        return revealInfoAnimator;
    }

    /**
     * Defaults useScale to true.
     */
    public static AnimatableFloatValue parseFloatValue(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloatValue(reader, composition, true);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // whether it is checked or not, and the method never returns.
        throw (T) thrown;
    }
}
