/*
 * Turns a unit-configuration response into an AdUnit for a UnitListener and caches its JSON under
 * the bare unitId. A non-empty list is built level by level, cached with a timestamp and
 * delivered. An empty list or a request failure falls back to the cached copy. A null response or
 * list reports error 90001. Every listener call happens only while the DeliveryGate is pending,
 * and a successful delivery clears it, so later results through the same gate are ignored.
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

public final class CloudUnitLoader extends ResponseCallback {
    public final String unitId;
    public final DeliveryGate gate;
    public final UnitListener listener;


    public CloudUnitLoader(final String unitId, final DeliveryGate gate,
                           final UnitListener listener, final long unitTimeout) {
        this.unitId = unitId;
        this.gate = gate;
        this.listener = listener;

    }

    @Override
    public void onSuccess(int success, IHttpResponse httpResponse) {
        PlmResponse response = (PlmResponse) httpResponse;
        // Error 90001 is reported as an event before the gate is checked, so it is logged even
        // after another result was delivered.
        if (response == null || response.getList() == null) {

            AdReporter.reportEvent(AppContextHolder.appContext,
                    "unit_get", 1, unitId,
                    90001, "cloud");


            // Only a still-pending request passes the error on, and pending stays set afterwards.
            if (!gate.pending) {
                return;
            }
            if (listener != null) {

                listener.onError(90001, "服务端返回为null");
            }
            return;
        } else {
            // 远端请求到一个 但是对应的广告都为空 选取透出缓存
            if (response.getList().size() == 0) {
                // The "_dt" timestamp is refreshed even for an empty answer; for example, unitId
                // "u1" writes the current time under "u1_dt".
                AdReporter.putLong(AppContextHolder.appContext,
                        "spu_id", unitId + "_dt", System.currentTimeMillis());
                if (listener != null && gate.pending) {
                    // A "cloud_null" event with status 0 is logged before the cache is read, so it
                    // appears even when nothing is cached.
                    AdReporter.reportEvent(AppContextHolder.appContext,
                            "unit_get", 0, unitId,
                            "cloud_null");
                    // Falls back to the JSON saved by an earlier non-empty response; if none is
                    // cached, the listener hears nothing.
                    String unitJson = AdReporter.getString(AppContextHolder.appContext,
                            "spu_id", unitId, "");
                    if (!TextUtils.isEmpty(unitJson)) {
                        // Parse or listener exceptions are reported as 90002; pending is cleared
                        // only after onLoaded returns, so a failure leaves the gate open.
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
                // The empty-list path ends here, so the conversion below always works on at least
                // one list.
                return;
            }
        }
        // One AdUnit receives every list: each list overwrites the id, appends its levels and
        // replaces the strategy, so the last list's id and strategy remain.
        final AdUnit unit = new AdUnit();
        for (final PlmList plmList : response.getList()) {
            unit.setUnitId(plmList.getUnit_id());
            unit.setAppId(AppInfo.appId);
            // For example, entries with levels 3, 1, 3 yield two AdLevels, with level 3 keeping
            // its two placements in waterfall order.
            Map<Integer, AdLevel> levels = new HashMap<>();
            //遍历中level相同的则放在一个level中
            for (PlmWaterfall plmWaterfall : plmList.getWaterfall()) {
                // The level already exists, so only a placement built from this entry is appended.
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

                    // Each placement gets a fresh strategy, filled together with the placement
                    // from the entry's own extend.
                    AdStrategy placementStrategy = new AdStrategy();
                    AdReporter.parsePlacementExtend(plmWaterfall.getExtend(), placement, placementStrategy);
                    placement.setStrategy(placementStrategy);
                    level.getPlacementList().add(placement);
                } else {
                    // The level's strategy is parsed from the list's extend, not the entry's, and
                    // only when the level is first created.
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
            // HashMap values come out in no fixed order, so levels are sorted ascending by level
            // number; the sort repeats per list because levels from all lists share one list.
            Collections.sort(unit.getLevelList(), new CloudLevelComparator(this));

            AdStrategy unitStrategy = new AdStrategy();
            // Known keys of the unit extend fill the strategy; for example, {"total_timeout":3000}
            // passes 3000 to setLoadTimeout.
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
                    // Unlike the strategy keys, "expired", "version" and "l_f" are stored outside
                    // the unit under the response's unit id; for example, id "u1" with {"l_f":1}
                    // stores 1 under "u1_lf".
                    AdReporter.putInt(AppContextHolder.appContext,
                            "spu_id", unit.getUnitId() + "_to", plUnitExtend.getInteger(key));
                } else if ("version".equals(key)) {
                    AdReporter.putString(AppContextHolder.appContext,
                            "spu_id", unit.getUnitId() + "_vs", plUnitExtend.getString(key));

                } else if ("l_f".equals(key)) {
                    AdReporter.putInt(AppContextHolder.appContext,
                            "spu_id", unit.getUnitId() + "_lf", plUnitExtend.getInteger(key));
                } else {
                    // Any remaining key is kept as a string in the unit's extras.
                    unit.getExtras().put(key, plUnitExtend.getString(key));
                }

            }
            unit.setStrategy(unitStrategy);


        }

        // The built unit is cached as JSON under the bare unitId; this is the copy the empty-list
        // and failure paths read back.
        String unitJson = JSON.toJSONString(unit);
        AdReporter.putString(AppContextHolder.appContext,
                "spu_id", unitId, unitJson);


        AdReporter.putLong(AppContextHolder.appContext,
                "spu_id", unitId + "_dt", System.currentTimeMillis());
        // Caching happens regardless of the gate; the "cloud" event and the delivery happen only
        // while pending.
        if (listener != null) {
            if (gate.pending) {
                AdReporter.reportEvent(AppContextHolder.appContext,
                        "unit_get", 0, unitId,
                        "cloud");
                listener.onLoaded(unit);
                gate.pending = false;
            }

        }

    }

    @Override
    public void onFailure(int i, String s, RequestError requestError) {
        // The failure is reported first, under unitId with "-cloud" appended, using the
        // RequestError's code and description.
        AdReporter.reportEvent(AppContextHolder.appContext,
                "unit_get", 1, unitId + "-cloud",
                requestError.code, requestError.desc);
        // Falls back to the cached unit JSON: a cached copy is delivered and closes the gate;
        // otherwise the failure's code and message go to onError.
        String unitJson = AdReporter.getString(AppContextHolder.appContext,
                "spu_id", unitId, "");
        if (!TextUtils.isEmpty(unitJson)) {
            final AdUnit unit = JSON.parseObject(unitJson, AdUnit.class);
            if (listener != null) {
                if (!gate.pending) {
                    return;
                }
                listener.onLoaded(unit);
                gate.pending = false;

            }
        } else {
            if (listener != null) {
                // Without a cache, the error is passed on only while pending, and the gate stays
                // open.
                if (!gate.pending) {
                    return;
                }
                listener.onError(i, s);
            }
        }

    }

    @Override
    public void onFinish(int i) {

    }
}
