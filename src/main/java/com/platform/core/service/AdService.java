/*
 * Keeps a process-wide registry of ad SDK objects built by reflection from class names. getSdk
 * caches one AdPlatformSdk per class name in a map guarded by the class lock. getAllSdk and the
 * source lookup therefore see only SDKs already created through getSdk. getAdapter builds a new
 * adapter on every call and caches nothing, and a statistics sink is held alongside the map.
 */
package com.platform.core.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.statistics.IStatistics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@Keep
public class AdService {

    private final static AdService instance = new AdService();

    /**
     * 得到后台代码类
     */
    public static BaseAdapter getAdapter(Context context, String className,
                                         LocalAdParams localAdParams, CloudAdParams cloudAdParams) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The class needs a constructor taking exactly Context, LocalAdParams and CloudAdParams;
        // otherwise NoSuchMethodException reaches the caller.
        Class<?> cls = Class.forName(className);
        Constructor<?> constructor = cls.getDeclaredConstructor(Context.class, LocalAdParams.class, CloudAdParams.class);
        return (BaseAdapter) constructor.newInstance(context, localAdParams, cloudAdParams);
    }

    /**
     * 得到缓存的实例，不存在时通过反射创建
     */
    public static synchronized AdPlatformSdk getSdk(Context context, String className) throws
            ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        AdPlatformSdk sdk = instance.sdkMap.get(className);
        // The first request for a class name builds the SDK through its no-arg constructor. Later
        // requests return that same object, so its init flag carries over between callers.
        if (sdk == null) {
            Class<?> cls = Class.forName(className);
            Constructor<?> constructor = cls.getDeclaredConstructor();
            sdk = (AdPlatformSdk) constructor.newInstance();
            instance.sdkMap.put(className, sdk);
        }
        return sdk;
    }

    public static String getSdkClassName(Context context, String className) throws
            ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        // Invokes a public static no-arg method named getAdPlatformSdkClassName on the class and
        // turns an empty result into null; a non-String result throws ClassCastException.
        Method method = cls.getMethod("getAdPlatformSdkClassName");
        Object sdkClassName = method.invoke(null);
        if (TextUtils.isEmpty((String) sdkClassName)) {
            return null;
        } else {
            return (String) sdkClassName;
        }
    }

    private final Map<String, AdPlatformSdk> sdkMap = new HashMap<>();

    private AdService() {
    }

    public static synchronized Collection<AdPlatformSdk> getAllSdk(Context context) {
        // Returns a copy taken under the lock, so callers may iterate it while getSdk adds an entry.
        return new ArrayList<>(instance.sdkMap.values());
    }

    /**
     * Scans the map linearly and returns null when nothing matches. If several cached SDKs report
     * the same source, the first in HashMap iteration order wins, and that order is unspecified.
     */
    public static synchronized AdPlatformSdk getSdk(Context context, int source) {
        for (AdPlatformSdk sdk : instance.sdkMap.values()) {
            if (sdk.getSdkSource() == source) {
                return sdk;
            }
        }
        return null;
    }


    /**
     * Set and read without the class lock; it reads null until setStatistics is called.
     */
    private IStatistics statistics;

    public static IStatistics getStatistics(Context context) {
        return instance.statistics;
    }

    public static void setStatistics(IStatistics statistics) {
        instance.statistics = statistics;
    }
}
