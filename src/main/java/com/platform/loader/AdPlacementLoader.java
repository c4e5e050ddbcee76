/*
 * Loads and tracks one ad placement through a third-party adapter. startLoad resolves the SDK for
 * the placement's adapter and then initializes or updates it. It then checks the display limit
 * and, if loading is allowed, calls loadAdInternal. loadAdInternal obtains the adapter, attaches a
 * listener, records the request time and a request row, and then calls loadAd. The listener
 * callbacks stamp placement and request ids onto each AdInfo and forward events to the base
 * class's notify methods. They also write click, expose and valid-show rows through ReportManager.
 * AdEventStore.timings, keyed by requestId, is the state these callbacks share. adapter stays null
 * until loadAdInternal succeeds, so isValid, getAdInfo, showAd and sendBiddingResult depend on
 * that call having succeeded.
 */
package com.platform.loader;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.AppParams;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.core.service.AdPlatformSdk;
import com.platform.core.service.AdService;
import com.platform.library.utils.CommonDeviceUtil;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import app.http.AdReporter;
import ad.config.AdConfig;
import ad.listener.AdListener;
import app.context.AppContextHolder;
import app.event.store.AdEventStore;
import adsdk.core.data.reporter.event.ExposeInfo;
import adsdk.core.data.reporter.event.LoadInfo;
import adsdk.core.data.reporter.event.SkipInfo;
import adsdk.core.data.reporter.storage.InsertExposeTask;
import adsdk.core.data.reporter.storage.InsertLoadTask;
import adsdk.core.data.reporter.storage.InsertRequestTask;
import adsdk.core.data.reporter.storage.InsertSkipTask;
import d.j.d.reporter.storage.ReportManager;
import ad.event.EventFormatter;
import ad.event.EventRecord;
import d.j.e.strategy.ShowLimitChecker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Binds one placement of a unit at a given level to an adapter. context, params, tag, listener and
 * loadState, and the notify, report and timer helpers, are not declared here and come from
 * AbsAdLoader's side.
 */
public class AdPlacementLoader extends AbsAdLoader {
    public AdLevel adLevel;
    public AdUnit adUnit;
    public AdPlacement adPlacement;
    /**
     * Assigned only in loadAdInternal; every method that dereferences it fails if called before a
     * successful load attempt.
     */
    public BaseAdapter adapter;
    /**
     * Set once per instance as the current time in milliseconds, an underscore and a random UUID.
     * It keys AdEventStore.timings and is written into every row and AdInfo this loader produces,
     * unlike tag, which is the unit-level id.
     */
    public String requestId;

    public AdPlacementLoader(Context context, AdUnit adUnit, AdLevel adLevel, AdPlacement adPlacement, LocalAdParams localParams) {
        super(context, localParams);
        this.adUnit = adUnit;
        this.adLevel = adLevel;
        this.adPlacement = adPlacement;
        //每个广告位请求唯一id
        requestId = System.currentTimeMillis() + "_" + UUID.randomUUID();
        // The id is copied into the local params' extras under "reqId" only when both the params
        // and their extras are non-null.
        if (localParams != null && localParams.getExtras() != null)
            localParams.getExtras().put("reqId", requestId);
    }

    public final boolean isBidding() {
        // Level 0 marks a bidding placement; this drives the l_to timeout override, biddingType in
        // the cloud params and the bidding flag in the show report.
        return adLevel.getLevel() == 0;
    }

    /**
     * 预估ecpm乘以 extras 中 unit_ecpm 的倍数
     */
    public float getEcpmValue() {
        // The multiplier defaults to 1 and stays 1 if unit_ecpm is missing or not an integer. For
        // example, preEcpm "1.5" with unit_ecpm "3" gives 4.5, while unit_ecpm "2.5" gives 1.5. A
        // null or unparseable preEcpm, or a null adInfo, falls into the catch and yields 0.
        AdInfo adInfo = getAdInfo();
        int ecpmMultiplier = 1;
        if (adPlacement.getExtras() != null) {
            String value = adPlacement.getExtras().get("unit_ecpm");
            if (value != null) {
                try {
                    ecpmMultiplier = Integer.parseInt(value);
                } catch (Exception e) {
                }
            }
        }
        float ecpm = 0;
        try {
            ecpm = Float.parseFloat(adInfo.getPreEcpm()) * ecpmMultiplier;
        } catch (Exception e) {
        }
        return ecpm;
    }

    //[竞价返回结果]
    public void sendBiddingResult(final int status, final float winEcpm) {
        // An anonymous HashMap subclass with an instance initializer carries winEcpm under
        // "win_ecpm"; status is passed to the adapter unchanged.
        adapter.setBiddingResult(status, new HashMap<String, Object>() {{
            put("win_ecpm", winEcpm);
        }});
    }

    @Override
    public void reportConsume(long timeMs) {
        // Integer division, so 1150 ms is reported as 5 and anything under 200 ms as 0.
        AdReporter.reportEvent(context, "placement_consume", getAdInfo().getAdSource(), timeMs / 200);
    }

    @Override
    public void loadAdInternal(final Context context) {
        try {
            // On failure, the timeout is cancelled, the state is set to load_fail and the listener
            // is told directly rather than through notifyLoadError. The early return keeps the
            // rest of the method from running with a null adapter.
            adapter = AdService.getAdapter(context, adPlacement.getAdapter(), params, buildCloudParams());
        } catch (Exception e) {
            AdError error = new AdError(AdError.ERR_CODE_NOT_FOUND_ADAPTER, "找不到广告适配器, " + e.getMessage());
            cancelTimeout();
            loadState = AbsAdLoader.LoadState.load_fail;
            if (listener != null)
                listener.onLoadError(error);
            AdReporter.reportEvent(context, "adapter_init_fail", adPlacement.getAdapter(), adPlacement.getPlacementId(), e.getMessage());
            return;
        }
        // The adapter gets tag, the unit-level id, not this loader's requestId.
        adapter.setReqId(tag);
        adapter.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(AdInfo ad) {
                // Each AdInfo callback stamps the placement and request ids before forwarding, so
                // downstream listeners see which placement produced the event.
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                // The flag is read before notifyClicked runs. The click record is inserted only
                // when it was false, so a repeated onAdClicked does not insert twice.
                boolean wasNotified = clickNotified;
                notifyClicked();
                if (!wasNotified) {
                    String token = CommonDeviceUtil.getToken();
                    String appVersion = CommonDeviceUtil.getVersionName(AppContextHolder.appContext);
                    String networkType = "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext);
                    if (AdEventStore.timings.get(requestId) != null) {
                        AdEventStore.Timing timing = AdEventStore.timings.get(requestId);
                        Objects.requireNonNull(timing);
                    } else {
                        // Creates an empty Timing when none exists, so the requestId always has an
                        // entry after a click.
                        AdEventStore.Timing timing = new AdEventStore.Timing();
                        AdEventStore.timings.put(requestId, timing);
                    }
                    LoadInfo info = new LoadInfo();
                    info.adFrom = adPlacement.getAdFrom();
                    info.adType = adPlacement.getAdType();
                    info.appVersion = appVersion;
                    info.networkType = networkType;
                    info.unitId = adUnit.getUnitId();
                    info.unitRequestId = tag;
                    info.adScene = params.getAdScene();
                    info.soltId = adPlacement.getSolt_id();
                    info.placementId = adPlacement.getPlacementId();
                    info.requestId = requestId;
                    info.token = token;
                    info.preEcpm = ad.getPreEcpm();
                    // Values are built while holding the manager singleton's lock, and the insert
                    // runs on the manager's executor. A failure to submit is dropped so the click
                    // notification already sent is not undone.
                    ReportManager manager = ReportManager.getInstance(AppContextHolder.appContext);
                    synchronized (manager) {
                        ContentValues values = manager.buildClickValues(info);
                        try {
                            manager.executor.execute(new InsertLoadTask(manager, values));
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onAdClosed(AdInfo ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                notifyClosed();
            }

            @Override
            public void onLoadError(AdError error) {
                // A zero platform code falls back to the third-party code; code 0 with
                // thirdSdkErrorCode 40020 stores 40020.
                int errorCode = error.code == 0 ? error.thirdSdkErrorCode : error.code;
                AdEventStore.insertEvent(tag, requestId, params.getAdScene(),
                        adPlacement.getAdType(), adPlacement.getAdFrom(), adPlacement.getPlacementId(),
                        errorCode, adUnit.getUnitId(), adPlacement.getSolt_id());
                // Event type 23 is the same type used here for SDK init failures and display-limit
                // failures.
                reportFailEvent(23, error, false);
                notifyLoadError(error);
                // The second argument, 1 here and 0 in onAdLoaded, separates failure from success
                // under the same event name; the raw codes are sent rather than the merged one.
                AdReporter.reportEvent(context, "placement_load", 1, adPlacement.getPlacementId(), error.code, error.thirdSdkErrorCode);
            }

            @Override
            public void onAdLoaded(AdInfo ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                // The event store is updated before loadSucceed, so the record exists by the time
                // the base class handles success.
                AdEventStore.updateAndInsertEvent(tag, requestId, params.getAdScene(),
                        adPlacement.getAdType(), adPlacement.getAdFrom(), adPlacement.getPlacementId(),
                        adUnit.getUnitId(), adPlacement.getSolt_id());
                reportStage(22, false);
                loadSucceed(ad);
                AdReporter.reportEvent(context, "placement_load", 0, adPlacement.getPlacementId());
            }

            @Override
            public void onAdRewarded(AdInfo ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                notifyRewarded();
            }

            @Override
            public void onAdFailed(AdInfo ad, AdError error) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                reportFailEvent(27, error, false);
                notifyShowError(error);
                int errorCode = error.code == 0 ? error.thirdSdkErrorCode : error.code;
                AdEventStore.insertEvent(tag, requestId, params.getAdScene(),
                        adPlacement.getAdType(), adPlacement.getAdFrom(), adPlacement.getPlacementId(),
                        errorCode, adUnit.getUnitId(), adPlacement.getSolt_id());
                // firstShow is sent as 1 or 0 and reflects the adapter validity seen at the first
                // showAd call.
                AdReporter.reportEvent(context, "placement_show", 1, firstShow ? 1 : 0, adPlacement.getPlacementId(), error.code, error.thirdSdkErrorCode);
            }

            @Override
            public void onAdExposed(AdInfo ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                // isShowSucceed() is read before notifyExposed runs. The expose row, the show time
                // and the success report are written only while it is still false.
                reportStage(26, !isShowSucceed());
                if (!isShowSucceed()) {
                    String token = CommonDeviceUtil.getToken();
                    String appVersion = CommonDeviceUtil.getVersionName(AppContextHolder.appContext);
                    String networkType = "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext);
                    // 记录展示时间
                    if (AdEventStore.timings.get(requestId) != null) {
                        // The stamped showTime is what onAdShowValid later requires to be non-zero
                        // before writing its row.
                        AdEventStore.timings.get(requestId).showTime = System.currentTimeMillis();
                    } else {
                        AdEventStore.Timing timing = new AdEventStore.Timing();
                        timing.showTime = System.currentTimeMillis();
                        AdEventStore.timings.put(requestId, timing);
                    }
                    ExposeInfo info = new ExposeInfo();
                    info.adFrom = adPlacement.getAdFrom();
                    info.adType = adPlacement.getAdType();
                    info.soltId = adPlacement.getSolt_id();
                    info.appVersion = appVersion;
                    info.networkType = networkType;
                    info.unitId = adUnit.getUnitId();
                    info.unitRequestId = tag;
                    info.adScene = params.getAdScene();
                    info.placementId = adPlacement.getPlacementId();
                    info.requestId = requestId;
                    info.token = token;
                    info.preEcpm = ad.getPreEcpm();
                    ReportManager manager = ReportManager.getInstance(AppContextHolder.appContext);
                    synchronized (manager) {
                        ContentValues values = manager.buildExposeValues(info);
                        try {
                            manager.executor.execute(new InsertExposeTask(manager, values));
                        } catch (Exception e) {
                        }
                    }
                    // The report carries the bidding flag, level and the multiplied ecpm from
                    // getEcpmValue, which reads the adapter's AdInfo.
                    AdReporter.reportEvent(context, "placement_show", 0, firstShow ? 1 : 0,
                            adPlacement.getPlacementId(), isBidding(), adLevel.getLevel(), getEcpmValue());
                }
                notifyExposed(ad);
            }

            @Override
            public void onAdShowValid(AdInfo ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                // showValid is set before the check, so at most one valid show is handled per loader.
                boolean wasShowValid = showValid;
                // The flag is set whether or not a row is written, so a valid-show that arrives
                // before any exposure never produces a row later.
                showValid = true;
                if (!wasShowValid) {
                    // 仅在已记录展示时间后入库
                    if (AdEventStore.timings.get(requestId) != null && AdEventStore.timings.get(requestId).showTime != 0L) {
                        String token = CommonDeviceUtil.getToken();
                        String appVersion = CommonDeviceUtil.getVersionName(AppContextHolder.appContext);
                        String networkType = "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext);
                        SkipInfo info = new SkipInfo();
                        info.adFrom = adPlacement.getAdFrom();
                        info.adType = adPlacement.getAdType();
                        info.soltId = adPlacement.getSolt_id();
                        info.appVersion = appVersion;
                        info.networkType = networkType;
                        info.unitId = adUnit.getUnitId();
                        info.unitRequestId = tag;
                        info.adScene = params.getAdScene();
                        info.placementId = adPlacement.getPlacementId();
                        info.requestId = requestId;
                        info.token = token;
                        info.preEcpm = ad.getPreEcpm();
                        ReportManager manager = ReportManager.getInstance(AppContextHolder.appContext);
                        synchronized (manager) {
                            // The valid-show values are built from a SkipInfo and queued as an
                            // InsertSkipTask.
                            ContentValues values = manager.buildValidValues(info);
                            try {
                                manager.executor.execute(new InsertSkipTask(manager, values));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdSkipped(AdInfo ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                ad.setRequestId(requestId);
                notifySkipped();
            }

            @Override
            public void onDislikeDismiss() {
                notifyDislikeDismiss();
            }

            @Override
            public void onDislikeShow() {
                notifyDislikeShow();
            }

            @Override
            public void onDislikeSelect(int position, String option) {
                notifyDislikeSelect(position, option);
            }
        });
        String token = CommonDeviceUtil.getToken();
        String appVersion = CommonDeviceUtil.getVersionName(AppContextHolder.appContext);
        String networkType = "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext);
        // 记录请求时间
        if (AdEventStore.timings.get(requestId) != null) {
            AdEventStore.timings.get(requestId).requestTime = System.currentTimeMillis();
        } else {
            AdEventStore.Timing timing = new AdEventStore.Timing();
            timing.requestTime = System.currentTimeMillis();
            AdEventStore.timings.put(requestId, timing);
        }
        ReportManager manager = ReportManager.getInstance(AppContextHolder.appContext);
        synchronized (manager) {
            // The request row is built inline: "placeId" holds the ad scene, "request" is 1, and
            // request_time is a separate timestamp string taken after the Timing stamp.
            ContentValues values = new ContentValues();
            values.put("adFrom", adPlacement.getAdFrom());
            values.put("adType", adPlacement.getAdType());
            values.put("unitRId", tag);
            values.put("appVersion", appVersion);
            values.put("networkType", networkType);
            values.put("placeId", params.getAdScene());
            values.put("unitId", adUnit.getUnitId());
            values.put("solt_id", adPlacement.getSolt_id());
            values.put("placementid", adPlacement.getPlacementId());
            values.put("requestId", requestId);
            values.put("token", token);
            values.put("request", 1);
            values.put("request_time", "" + System.currentTimeMillis());
            try {
                manager.executor.execute(new InsertRequestTask(manager, values));
            } catch (Exception e) {
            }
        }
        // loadAd is called only after the listener is attached and the request row is queued;
        // startLoadTimer follows it.
        adapter.loadAd();
        startLoadTimer();
    }

    @Override
    public boolean isValid() {
        // Requires a non-null adapter; it is undefined before loadAdInternal succeeds.
        return adapter.isValid();
    }

    @Override
    public void onLoadTimeout() {
        // Only notifies the error; unlike onLoadError, it writes no event-store record and sends
        // no placement_load report.
        AdError error = new AdError(AdError.ERR_CODE_PLACEMENT_LOAD_TIMEOUT, "代码位加载超时");
        notifyLoadError(error);
    }

    @Override
    public AdInfo getAdInfo() {
        return adapter.getAdInfo();
    }

    /**
     * Starts true. showAd replaces it with adapter.isValid() only while it is still true, so once
     * false it stays false for this loader.
     */
    public boolean firstShow = true;
    /**
     * Set by the first onAdShowValid and never cleared, so at most one valid-show row per loader.
     */
    public boolean showValid;

    @Override
    public void showAd(Context context, AdRender adRender) {
        // For example, if the first showAd finds the adapter invalid, firstShow becomes false and
        // is never rechecked; if valid, it stays true and is checked again on the next call.
        if (firstShow)
            firstShow = adapter.isValid();
        adapter.showAd(context, adRender);
    }

    @Override
    public void renderAd(Context context, AdRender adRender) {
        // Rendering goes through the base class's validateAndShow rather than calling the adapter
        // directly.
        validateAndShow(context, adRender);
    }

    @Override
    public EventRecord createFailEvent(int eventType, AdError error) {
        // Same fields as createEvent; the only difference is that the error is passed instead of
        // null.
        return AdReporter.buildEvent(tag, eventType, params.getAdScene(),
                adUnit.getUnitId(), adLevel.getLevel(), adPlacement.getPlacementId(), System.currentTimeMillis(), error);
    }

    @Override
    public EventRecord createEvent(int eventType) {
        return AdReporter.buildEvent(tag, eventType, params.getAdScene(),
                adUnit.getUnitId(), adLevel.getLevel(), adPlacement.getPlacementId(), System.currentTimeMillis(), null);
    }

    @Override
    public AdStrategy getStrategy() {
        return adPlacement.getStrategy();
    }

    @Override
    public String getLogTag() {
        // The prefix identifies the request by tag, scene, unit, level and placement in log lines
        // such as the one in startLoad.
        return EventFormatter.describeRequest(tag, params.getAdScene(), adUnit.getUnitId(), adLevel.getLevel(), adPlacement.getPlacementId());
    }

    @Override
    public int getLoadTimeout() {
        // l_to is read only for bidding placements and used only if it parses to more than 2000.
        // "3000" gives 3000, while "1500" or "abc" falls back to the base timeout.
        if (isBidding() && adPlacement.getExtras() != null) {
            String value = adPlacement.getExtras().get("l_to");
            if (value != null) {
                try {
                    int timeout = Integer.parseInt(value);
                    if (timeout > 2000)
                        return timeout;
                } catch (Exception ignored) {
                }
            }
        }
        return super.getLoadTimeout();
    }

    @Override
    public void startLoad(Context context) {
        // Stage 20 is reported before SDK resolution, so it is recorded even when startup fails.
        reportStage(20, false);
        AdError error = null;
        AdPlatformSdk sdk = null;
        String invalidReason = null;
        try {
            if (Logger.isLogEnable(Logger.VERBOSE))
                Logger.v("ta_ad_event", getLogTag() + "adapter: " + adPlacement.getAdapter());
            // Any exception here leaves sdk null. The reason is chosen by whether the adapter name
            // is empty. If getSdk returns null without throwing, no reason is set and loading
            // continues to the limit check.
            sdk = AdService.getSdk(this.context, AdService.getSdkClassName(this.context, adPlacement.getAdapter()));
        } catch (Exception e) {
            invalidReason = TextUtils.isEmpty(adPlacement.getAdapter()) ? "未设置adapter" : "第三方SDK实例化失败";
        }
        if (sdk != null) {
            // An SDK that is not yet initialized is set up with app id, app name, debug flag and
            // extras. One already initialized only receives the new extras, and failures there are
            // logged but not fatal.
            if (!sdk.isInit()) {
                // This local AppParams hides the inherited params field inside the block.
                AppParams params = new AppParams();
                params.setAppId(adPlacement.getAppId());
                params.setAppName(AdConfig.DEFAULT.appName);
                params.setDebug(AdConfig.DEFAULT.debug);

                if (Logger.isLogEnable(Logger.VERBOSE))
                    Logger.d("AdPlacementLoader", "extra:" + adPlacement.getExtras());

                params.setExtra(adPlacement.getExtras());
                try {
                    // An init failure is fatal to this load, but an update failure below is only
                    // printed when DEBUG logging is on.
                    sdk.init(this.context, AdConfig.DEFAULT.privacyConfig, params);
                } catch (Exception e) {
                    invalidReason = "第三方SDK初始化失败";
                }
            } else {
                try {
                    sdk.update(this.context, adPlacement.getExtras());
                } catch (Exception e) {
                    if (Logger.isLogEnable(Logger.DEBUG)) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Any reason becomes a single THIRD_SDK_INIT_FAIL error that records the adapter,
        // placement id and reason.
        if (invalidReason != null)
            error = new AdError(AdError.ERR_CODE_THIRD_SDK_INIT_FAIL, String.format(Locale.getDefault(), "第三方sdk初始化失败, clazz: %s, id: %s, reason: %s", adPlacement.getAdapter(), adPlacement.getPlacementId(), invalidReason));
        if (error == null) {
            // checkDisplayLimit already reports its own fail event, so this branch only notifies.
            error = checkDisplayLimit();
            if (error != null) {
                notifyLoadError(error);
            } else {
                loadAdInternal(context);
            }
        } else {
            // The init-failure path reports event type 23, notifies and sends sdk_init_fail with
            // the formatted message.
            reportFailEvent(23, error, false);
            notifyLoadError(error);
            AdReporter.reportEvent(context, "sdk_init_fail", error.message);
        }
    }

    /**
     * Passed to AdService.getAdapter. biddingType is 1 for level 0 and 0 otherwise, and the
     * placement price becomes the default ecpm.
     */
    public final CloudAdParams buildCloudParams() {
        CloudAdParams params = new CloudAdParams();
        params.setAppId(adPlacement.getAppId());
        params.setAppName(AdConfig.DEFAULT.appName);
        params.setAdPlacementId(adPlacement.getPlacementId());
        params.setDefaultEcpm(adPlacement.getPrice());
        params.setExtra(adPlacement.getExtras());
        params.setCloudAdType(adPlacement.getAdType());
        params.setBiddingType(isBidding() ? 1 : 0);
        return params;
    }

    @Override
    public AdError checkDisplayLimit() {
        AdError error = null;
        // The checker is queried with 26, the unit id, the placement id and the strategy. A true
        // result produces a count-limit error and a type-23 fail event, and a false result returns
        // null.
        if (ShowLimitChecker.isShowLimited(context, 26, adUnit.getUnitId(),
                adPlacement.getPlacementId(), adPlacement.getStrategy())) {
            error = new AdError(AdError.ERR_CODE_PLACEMENT_SHOW_COUNT_LIMIT, "代码位达到展示限制");
            reportFailEvent(23, error, false);
        }
        return error;
    }
}
