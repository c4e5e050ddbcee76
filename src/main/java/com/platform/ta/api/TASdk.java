/*
 * Starts the SDK at most once at a time through a static instance. init copies SdKConfig into
 * AdConfig and other static holders, gathers device data and registers numbered ad adapters. It
 * then creates two local tables on a background thread and either sends an activation request or
 * reports the stored verify value. The inited flag makes repeat calls return early, and a failed
 * activation clears it so a later init can retry. initConfigLater and init both write
 * AdConfig.DEFAULT.initialized, so whichever runs last wins. updatePrivacyConfig pushes a new
 * PrivacyConfig to every ad platform SDK that AdService returns.
 */
package com.platform.ta.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.platform.core.log.Logger;
import com.platform.core.service.AdPlatformSdk;
import com.platform.core.service.AdService;
import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.AbModel;
import com.platform.library.loader.response.UserActiveResponse;
import com.platform.library.utils.CommonDeviceUtil;

import ad.config.AdConfig;
import app.info.AppInfo;
import app.context.AppContextHolder;
import d.j.d.device.OaidHelper;
import log.cache.LogManager;
import net.dorrenex.RequestError;
import net.dorrenex.ResponseCallback;
import d.j.d.reporter.storage.ReportManager;
import net.rentarex.UserActiveRequest;
import app.http.AdReporter;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述: sdk入口
 */
@Keep
public class TASdk {
    private static final String TAG = "TASdk";
    private static final TASdk instance = new TASdk();

    /**
     * Set on the first init and cleared only in the activation failure callback. While it is true,
     * init returns at once.
     */
    private final AtomicBoolean inited = new AtomicBoolean(false);//sdk是否初始化

    /**
     * Writes the same field that init fills from showDownloadDialog(). Called before init, the
     * value is overwritten; called after, it replaces init's value.
     */
    public static void initConfigLater(boolean sendAffect) {
        AdConfig.DEFAULT.initialized = sendAffect;
    }

    /**
     * 获取sdk的版本
     */
    public static String getSdkVersion() {
        return "1.0.0.4";
    }

    /**
     * 初始化操作
     */
    public static void init(Context context, SdKConfig config) {
        // Same as the three-argument form with no callback, so success or failure of activation is
        // not reported to the caller.
        init(context, config, null);
    }


    /**
     * 初始化操作
     */
    public static void init(
            Context context,
            SdKConfig config,
            InitCallback initCallback) {
        var sdk = TASdk.instance;
        // The flag is set before any work starts, so a second call made while this one is still
        // running also returns early.
        if (sdk.inited.get()) return;
        sdk.inited.set(true);

        var adConfig = AdConfig.DEFAULT;
        adConfig.appName = config.getAppName();
        adConfig.privacyConfig = config.getPrivacyConfig();//因为config是引用, 其属性变化, AdConfig中的privacyConfig都能自行知道
        adConfig.debug = config.isDebug();
        // The download-dialog choice is stored in AdConfig.initialized.
        adConfig.initialized = config.showDownloadDialog();

        Logger.setLevel(config.isDebug() ? Log.DEBUG : Log.ERROR);

        //设置application context
        Context previousContext = AppContextHolder.appContext;
        // Only the application context is kept in the static holder, not the Context passed in.
        AppContextHolder.appContext = context.getApplicationContext();

        AppInfo.appId = config.getAppId();
        String channel = config.getChannel();
        //收集设备信息并注册广告适配器
        try {
            // All device collection and adapter registration share one try block. An exception in
            // any step skips the steps after it, is swallowed, and init carries on.
            CommonDeviceUtil.adChannel = channel;
            CommonDeviceUtil.initOsInfo();
            CommonDeviceUtil.initAppInfo(context);
            CommonDeviceUtil.initScreenInfo(context);
            CommonDeviceUtil.getNetworkType(context);
            CommonDeviceUtil.getAndroidId(context);
            CommonDeviceUtil.initImei(context);
            CommonDeviceUtil.getLanguage(context);
            CommonDeviceUtil.initMac(context);
            CommonDeviceUtil.initCpuInfo();
            // A fixed fallback code is used when device collection left deviceCode empty or null.
            if (TextUtils.isEmpty(CommonDeviceUtil.deviceCode)) {
                CommonDeviceUtil.deviceCode = "1111";
            }
            CommonDeviceUtil.getUserAgent();
            // Each adapter class name is registered with its own number, from 1 to 5.
            CommonDeviceUtil.registerAdapter("com.platform.adapter.csj.TTSdk", 1);
            CommonDeviceUtil.registerAdapter("com.platform.adapter.gm.GMSdk", 2);
            CommonDeviceUtil.registerAdapter("com.platform.adapter.ylh.YLHSdk", 3);
            CommonDeviceUtil.registerAdapter("com.platform.adapter.ks.KSSdk", 4);
            CommonDeviceUtil.registerAdapter("com.platform.adapter.bd.BDSdk", 5);
        } catch (Exception ignored) {
        }

        //获取oaid
        OaidHelper.initOaid(context);

        // Table creation runs on a new thread, so init does not wait for it. The activation
        // request below may start before either table exists.
        new Thread() {
            @Override
            public void run() {
                ReportManager reportManager = ReportManager.getInstance(context);
                try {
                    // "if not exists" lets repeat runs pass harmlessly. Because requestId is
                    // UNIQUE with REPLACE on conflict, inserting an existing requestId replaces
                    // the old row. Errors are ignored.
                    reportManager.dbHelper.getReadableDatabase()
                            .execSQL("create table if not exists reporter(id integer primary key autoincrement, token text, requestId text UNIQUE ON CONFLICT REPLACE, placeId text, unitRId text, unitId text, placementid text, solt_id text, adType text, adFrom text, networkType text, appVersion text, preEcpm text, request integer, fill integer, show integer, valid integer, click integer, finish integer, request_time text, fill_time text, impress_time text, click_time text, fail_time text, error_code integer, update_time_long text)");
                } catch (Exception ignored) {
                }
                LogManager logManager = LogManager.getInstance(context);
                try {
                    logManager.dbHelper.getReadableDatabase()
                            .execSQL("create table if not exists tdlog(id integer primary key autoincrement, k text, v text, c text )");
                } catch (Exception ignored) {
                }
            }
        }.start();

        //未激活时请求激活接口
        if (AdReporter.getInt(context, "spu", "active", 0) == 0) {
            // Runs only while the stored "active" flag is 0, which is also the value returned when
            // it was never stored.
            UserActiveRequest request = new UserActiveRequest(
                    context, config.getAppId());
            request.send(1000, new ResponseCallback() {
                @Override
                public void onSuccess(int code, IHttpResponse response) {
                    // Cast to UserActiveResponse. The null checks below handle a null response or
                    // missing data.
                    UserActiveResponse activeResponse = (UserActiveResponse) response;

                    //记录本次请求的时间
                    AdReporter.putLong(context, "spu", "a_t_k", System.currentTimeMillis());
                    //激活标识
                    AdReporter.putInt(context, "spu", "active", 1);

                    // The verify value and the A/B entries are stored whether or not a callback
                    // was passed, so a later init reads the stored verify.
                        {
                            // The empty defaults mean that when data or list is missing, the
                            // verify value stored is "" and the A/B info is stored under an empty
                            // key.
                            String pb = "";
                            String ab_model_id = "";
                            String ab_model_info = "";
                            if (activeResponse != null && activeResponse.getData() != null
                                    && activeResponse.getData().getList() != null) {
                                pb = activeResponse.getData().getList().getVerify();
                                ab_model_id = activeResponse.getData().getList().getAb_model_id();
                                ab_model_info = activeResponse.getData().getList().getAb_model_info();
                                if (activeResponse.getData().getList().getAb_model_all() != null) {
                                    // Each non-null entry of ab_model_all is stored as an int
                                    // under its own id.
                                    for (AbModel abModel : activeResponse.getData().getList().getAb_model_all()) {
                                        if (abModel != null) {
                                            AdReporter.putInt(AppContextHolder.appContext,
                                                    "spu", abModel.getId(), abModel.getInfo());
                                        }
                                    }
                                }
                            }
                            // Stored so a later init, which skips the request once active is 1,
                            // can report the same value.
                            AdReporter.putString(AppContextHolder.appContext, "spu", "a_verify", pb);
                            AdReporter.putString(AppContextHolder.appContext, "spu", ab_model_id, ab_model_info);
                            if (initCallback != null) {
                                // The callback receives pb, which may be "" when the response
                                // lacked data.
                                initCallback.onInit(pb);
                            }
                        }
                }

                @Override
                public void onFailure(int code, String message, RequestError error) {
                    // Clearing the flag lets a later init run again. Since "active" is still 0,
                    // that run repeats the activation request.
                    sdk.inited.set(false);
                    if (initCallback != null) {
                        initCallback.onFail(code, message);
                    }
                }

                @Override
                public void onFinish(int code) {
                }
            });
        } else {
            if (initCallback != null) {
                // Already active, so there is no network call and the stored verify is reported.
                // It is "" if none was ever stored.
                initCallback.onInit(AdReporter.getString(AppContextHolder.appContext, "spu", "a_verify", ""));
            }
        }
    }

    /**
     * sdk初始化回调
     */
    @Keep
    public interface InitCallback {
        /**
         * 初始化成功之后的回调
         *
         * @param verify pb
         */
        void onInit(String verify);

        /**
         * 初始化失败的回调
         */
        void onFail(int errorCode, String errorMessage);
    }

    /**
     * 更新隐私配置
     */
    public static void updatePrivacyConfig(Context context, PrivacyConfig privacyConfig) {
        // Only the SDKs returned by AdService get the new config. AdConfig.privacyConfig is not
        // changed by this method.
        Collection<AdPlatformSdk> sdks = AdService.getAllSdk(context);
        if (!sdks.isEmpty()) {
            for (AdPlatformSdk sdk : sdks) {
                sdk.setPrivacyConfig(privacyConfig);
            }
        }
    }
}
