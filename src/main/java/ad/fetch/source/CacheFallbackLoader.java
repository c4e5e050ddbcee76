/*
 * Turns a unit-configuration response into an AdUnit for a UnitListener and keeps a JSON copy
 * under keys prefixed "n_s_". A non-empty list is converted level by level, saved with a timestamp
 * and delivered. An empty list refreshes the timestamp and delivers the cached copy instead. A
 * null response or list reports error 90001. The listener is called only while the DeliveryGate is
 * pending, and a delivered unit clears it, so later results through the same gate are dropped.
 */
package ad.fetch.source;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.plm.PlmList;
import com.platform.library.loader.response.plm.PlmResponse;
import com.platform.library.loader.response.plm.PlmWaterfall;

import app.info.AppInfo;
import app.context.AppContextHolder;
import net.dorrenex.RequestError;
import net.dorrenex.ResponseCallback;
import com.alibaba.fastjson.JSON;
import app.http.AdReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CacheFallbackLoader extends ResponseCallback {
    public final String unitId;
    /**
     * pending is checked before and cleared after each delivery, so any other holder of this gate
     * sees the result as already taken.
     */
    public final DeliveryGate gate;
    public final UnitListener listener;

    public CacheFallbackLoader(final String unitId, final DeliveryGate gate,
                               final UnitListener listener) {
        this.unitId = unitId;
        this.gate = gate;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int success, IHttpResponse httpResponse) {
        PlmResponse response = (PlmResponse) httpResponse;
        // The 90001 event is reported before the gate is consulted, so it is logged even when a
        // result was already delivered.
        if (response == null || response.getList() == null) {
            AdReporter.reportEvent(AppContextHolder.appContext,
                    "unit_get", 1, unitId,
                    90001, "cloud");
            // After a delivery the error is dropped; otherwise onError is sent, but pending stays
            // set.
            if (!gate.pending) {
                return;
            }
            if (listener != null) {
                listener.onError(90001, " NO SECURE 服务端返回为null");
            }
            return;
        } else {
            // 远端请求到一个 但是对应的广告都为空 选取透出缓存
            if (response.getList().size() == 0) {
                // Even an empty answer refreshes the "_dt" timestamp; for example, unitId "u1"
                // writes the current time in milliseconds under "n_s_u1_dt".
                AdReporter.putLong(AppContextHolder.appContext,
                        "spu_id", "n_s_" + unitId + "_dt", System.currentTimeMillis());

                if (listener != null && gate.pending) {

                    // Reads the JSON saved by an earlier non-empty response under "n_s_" + unitId;
                    // an empty string means nothing is cached, and then the listener is not
                    // notified at all.
                    String unitJson = AdReporter.getString(AppContextHolder.appContext,
                            "spu_id", "n_s_" + unitId, "");
                    if (!TextUtils.isEmpty(unitJson)) {
                        // A parse or listener exception is caught and reported as 90002; pending
                        // then stays set, because it is cleared only after onLoaded returns.
                        try {
                            final AdUnit unit = JSON.parseObject(unitJson, AdUnit.class);
                            listener.onLoaded(unit);
                            gate.pending = false;
                            AdReporter.reportEvent(AppContextHolder.appContext,
                                    "unit_get", 0, unitId,
                                    "local_null");
                        } catch (Exception e) {
                            AdReporter.reportEvent(AppContextHolder.appContext,
                                    "unit_get", 1, unitId,
                                    90002, "local_null");
                        }
                    }
                }

            } else {
                // One AdUnit collects every list in the response: each list overwrites its id,
                // adds its levels and replaces its strategy, so with several lists the last id and
                // strategy remain.
                final AdUnit unit = new AdUnit();
                for (final PlmList plmList : response.getList()) {
                    unit.setUnitId(plmList.getUnit_id());
                    unit.setAppId(AppInfo.appId);
                    // Keyed by level number; for example, entries with levels 2, 1, 2 give two
                    // AdLevels, with level 2 holding two placements in waterfall order.
                    Map<Integer, AdLevel> levels = new HashMap<>();
                    for (PlmWaterfall plmWaterfall : plmList.getWaterfall()) {
                        // The level already exists, so only a new placement built from this entry
                        // is appended to it.
                        if (levels.get(plmWaterfall.getLevel()) != null) {
                            AdLevel level = levels.get(plmWaterfall.getLevel());
                            AdPlacement placement = new AdPlacement();
                            placement.setAdapter(plmWaterfall.getClass_name());
                            placement.setAppId(plmWaterfall.getAppId());
                            placement.setSolt_id(plmWaterfall.getSolt_id());
                            placement.setPrice(plmWaterfall.getPrice());
                            placement.setPlacementId(plmWaterfall.getPid());

                            placement.setAdType(plmWaterfall.getAdType());
                            placement.setAdFrom(plmWaterfall.getAd_from());
                            // Each placement gets a fresh strategy, filled together with the
                            // placement from the entry's own extend.
                            AdStrategy placementStrategy = new AdStrategy();
                            AdReporter.parsePlacementExtend(plmWaterfall.getExtend(), placement, placementStrategy);
                            placement.setStrategy(placementStrategy);
                            level.getPlacementList().add(placement);
                        } else {
                            // First entry for this level: the level's strategy is parsed from the
                            // list's extend rather than the entry's, once per level.
                            AdLevel level = new AdLevel();
                            level.setLevel(plmWaterfall.getLevel());
                            AdStrategy strategy = new AdStrategy();
                            AdReporter.parseLevelExtend(plmList.getExtend(), level, strategy);
                            level.setStrategy(strategy);

                            AdPlacement placement = new AdPlacement();
                            placement.setAdapter(plmWaterfall.getClass_name());
                            placement.setAppId(plmWaterfall.getAppId());
                            placement.setSolt_id(plmWaterfall.getSolt_id());
                            placement.setPrice(plmWaterfall.getPrice());
                            placement.setPlacementId(plmWaterfall.getPid());

                            placement.setAdType(plmWaterfall.getAdType());
                            placement.setAdFrom(plmWaterfall.getAd_from());
                            AdStrategy placementStrategy = new AdStrategy();
                            AdReporter.parsePlacementExtend(plmWaterfall.getExtend(), placement, placementStrategy);
                            placement.setStrategy(placementStrategy);
                            level.getPlacementList().add(placement);
                            levels.put(plmWaterfall.getLevel(), level);
                        }

                    }
                    //add level to unit

                    for (AdLevel adLevel : levels.values()) {
                        unit.getLevelList().add(adLevel);
                    }
                    // HashMap iteration order is unspecified, so the level list is sorted
                    // ascending by level number; it is re-sorted after each list because levels
                    // accumulate across lists.
                    Collections.sort(unit.getLevelList(), new LocalLevelComparator(this));

                    AdStrategy unitStrategy = new AdStrategy();
                    // The unit extend is a JSON object whose known keys fill the unit strategy;
                    // for example, {"WDFP_day":5} passes 5 to setShowLimitIn1Day.
                    JSONObject plUnitExtend = JSON.parseObject(plmList.getExtend());
                    Set<String> unitExtendKeys = plUnitExtend.keySet();


                    for (String key : unitExtendKeys) {

                        if ("WDFP_day".equals(key)) {
                            unitStrategy.setShowLimitIn1Day(plUnitExtend.getInteger(key));
                        } else if ("WDFP_hour".equals(key)) {

                            unitStrategy.setShowLimitIn1Hour(plUnitExtend.getInteger(key));
                        } else if ("WDFP_second".equals(key)) {
                            unitStrategy.setShowInterval(plUnitExtend.getInteger(key));
                        } else if ("total_timeout".equals(key)) {
                            unitStrategy.setLoadTimeout(plUnitExtend.getInteger(key));
                        } else if ("expired".equals(key)) {
                            // Expiry and version are stored under keys built from the response's
                            // unit id, which can differ from the constructor's unitId used for the
                            // cached JSON.
                            AdReporter.putInt(AppContextHolder.appContext,
                                    "spu_id", "n_s_" + unit.getUnitId() + "_to", plUnitExtend.getInteger(key));
                        } else if ("version".equals(key)) {
                            AdReporter.putString(AppContextHolder.appContext,
                                    "spu_id", "n_s_" + unit.getUnitId() + "_vs", plUnitExtend.getString(key));

                        } else {
                            // Any other key is kept as a string in the unit's extras.
                            unit.getExtras().put(key, plUnitExtend.getString(key));
                        }

                    }
                    unit.setStrategy(unitStrategy);


                }

                // The converted unit is cached as JSON under "n_s_" + unitId; this is the copy the
                // empty-list branch reads back.
                String unitJson = JSON.toJSONString(unit);
                AdReporter.putString(AppContextHolder.appContext,
                        "spu_id", "n_s_" + unitId, unitJson);


                AdReporter.putLong(AppContextHolder.appContext,
                        "spu_id", "n_s_" + unitId + "_dt", System.currentTimeMillis());
                // The unit is cached and timestamped even when the gate is closed; only the
                // delivery depends on pending.
                if (listener != null) {
                    if (gate.pending) {
                        listener.onLoaded(unit);
                        gate.pending = false;
                    }

                }

            }
        }
    }

    @Override
    public void onFailure(int i, String s, RequestError requestError) {
        // A failure reaches onError only while pending and never clears it; with a null listener
        // nothing happens.
        if (listener != null) {
            if (!gate.pending) {
                return;
            }
            listener.onError(i, s);
            return;
        }
    }

    @Override
    public void onFinish(int i) {

    }
}
