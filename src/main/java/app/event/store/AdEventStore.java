/*
 * Static store for ad report rows and per-unit times. onRequest, insertEvent and
 * updateAndInsertEvent each add the device token, app version and network type to their arguments
 * and build ContentValues. They hand the insert as a task to the shared ReportManager's executor,
 * so the row is written by that executor, not by the caller. updateAndInsertEvent also stamps the
 * unit's lastTime in cache, which getLastTime reads back. Each getter returns 0 for a unit with no
 * entry.
 */
package app.event.store;

import android.content.ContentValues;

import com.platform.library.utils.CommonDeviceUtil;

import app.context.AppContextHolder;
import adsdk.core.data.reporter.storage.InsertRequestTask;
import app.ad.core.report.storage.InsertFailTask;
import app.ad.core.report.storage.InsertFillTask;
import d.j.d.reporter.storage.ReportManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class AdEventStore {
    /**
     * Keyed by unit id with weak keys: an entry can vanish once nothing else holds its key string,
     * after which the getters return 0.
     */
    public static WeakHashMap<String, Entry> cache;

    /**
     * lastTime holds System.currentTimeMillis() from the unit's latest updateAndInsertEvent call.
     */
    public static class Entry {
        public long firstTime;
        public long lastShowTime;
        public long lastTime;
    }

    static {
        cache = new WeakHashMap();
    }

    /**
     * Per placement request id: when it was requested and when it was first shown.
     */
    public static final Map<String, Timing> timings = new HashMap<>();

    public static class Timing {
        public long requestTime;
        public long showTime;
    }

    /**
     * Per request id of a cached loader reused by another unit: the state of its request row.
     */
    public static final Map<String, RequestState> requestStates = new HashMap<>();

    public static class RequestState {
        public long code;
    }

    /**
     * Queues the request row of a placement request, as AdPlacementLoader does for a new load.
     */
    public static void onRequest(String unitRId, String requestId, String scene, String adType, String adFrom, String placementId, String unitId, String slotId) {
        // Each put is one column of the request row. request is always 1, and request_time is the
        // current time as a string.
        ContentValues values = new ContentValues();
        values.put("adFrom", adFrom);
        values.put("adType", adType);
        values.put("unitRId", unitRId);
        values.put("appVersion", CommonDeviceUtil.getVersionName(AppContextHolder.appContext));
        values.put("networkType", "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext));
        values.put("placeId", scene);
        values.put("unitId", unitId);
        values.put("solt_id", slotId);
        values.put("placementid", placementId);
        values.put("requestId", requestId);
        values.put("token", CommonDeviceUtil.getToken());
        values.put("request", 1);
        values.put("request_time", "" + System.currentTimeMillis());
        ReportManager reportManager = ReportManager.getInstance(AppContextHolder.appContext);
        // The row is written by the queued InsertRequestTask, not during this call.
        reportManager.executor.execute(new InsertRequestTask(reportManager, values));
    }

    public static void insertEvent(String reqId, String unitId, String source, String placementId, String scene, String bizFlag, int level, String errorCode, String errorMsg) {
        String token = CommonDeviceUtil.getToken();
        String versionName = CommonDeviceUtil.getVersionName(AppContextHolder.appContext);
        String networkType = "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext);
        FailInfo failInfo = new FailInfo();
        failInfo.source = source;
        failInfo.placementId = placementId;
        failInfo.versionName = versionName;
        failInfo.networkType = networkType;
        failInfo.errorMsg = errorMsg;
        failInfo.errorCode = errorCode;
        failInfo.reqId = reqId;
        failInfo.unitId = unitId;
        failInfo.bizFlag = bizFlag;
        failInfo.scene = scene;
        failInfo.token = token;
        failInfo.level = level;
        ReportManager reportManager = ReportManager.getInstance(AppContextHolder.appContext);
        // Converting the info to values and queuing the task both hold the ReportManager's
        // monitor, so they don't interleave with the fill path below, which locks the same object.
        synchronized (reportManager) {
            ContentValues values = reportManager.toFailValues(failInfo);
            try {
                // If execute throws, for example because the executor rejects the task, the row is
                // dropped without notice.
                reportManager.executor.execute(new InsertFailTask(reportManager, values));
            } catch (Exception ignored) {
            }
        }
    }

    public static void updateAndInsertEvent(String reqId, String unitId, String source, String placementId, String scene, String bizFlag, String errorCode, String errorMsg) {
        String token = CommonDeviceUtil.getToken();
        String versionName = CommonDeviceUtil.getVersionName(AppContextHolder.appContext);
        String networkType = "" + CommonDeviceUtil.getNetworkType(AppContextHolder.appContext);
        // The cache is updated before the insert is queued, so getLastTime reflects this call even
        // if the task is rejected.
        Entry current = cache.get(unitId);
        if (current != null) {
            current.lastTime = System.currentTimeMillis();
        } else {
            Entry entry = new Entry();
            entry.lastTime = System.currentTimeMillis();
            cache.put(unitId, entry);
        }
        FillInfo fillInfo = new FillInfo();
        fillInfo.source = source;
        fillInfo.placementId = placementId;
        fillInfo.errorMsg = errorMsg;
        fillInfo.versionName = versionName;
        fillInfo.networkType = networkType;
        fillInfo.errorCode = errorCode;
        fillInfo.reqId = reqId;
        fillInfo.unitId = unitId;
        fillInfo.bizFlag = bizFlag;
        fillInfo.scene = scene;
        fillInfo.token = token;
        ReportManager reportManager = ReportManager.getInstance(AppContextHolder.appContext);
        synchronized (reportManager) {
            ContentValues values = reportManager.toFillValues(fillInfo);
            try {
                reportManager.executor.execute(new InsertFillTask(reportManager, values));
            } catch (Exception ignored) {
            }
        }
    }

    public static long getLastTime(String unitId) {
        // An unknown unit gives 0, the same as a stored zero.
        Entry entry = cache.get(unitId);
        if (entry != null) {
            return entry.lastTime;
        }
        return 0;
    }

    public static long getFirstTime(String unitId) {
        Entry entry = cache.get(unitId);
        if (entry != null) {
            return entry.firstTime;
        }
        return 0;
    }

    public static long getLastShowTime(String unitId) {
        Entry entry = cache.get(unitId);
        if (entry != null) {
            return entry.lastShowTime;
        }
        return 0;
    }
}
