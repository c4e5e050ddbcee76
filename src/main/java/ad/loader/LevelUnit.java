/*
 * Runs one waterfall level of an ad unit. The level's placements load through a
 * PlacementLoaderGroup, while a PlacementChain built with the level's strategy receives every
 * result and arbitrates among them. Each fresh load, cache hit or failure reaches
 * placementChain.onPlacementLoaded with a cached flag and either the loader or the error. The load
 * timer starts once loading begins, and a timeout fails the level with a level timeout error.
 * Showing renders through placementLoader and is reported as stage 16.
 */
package ad.loader;

import android.content.Context;
import android.util.Log;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import ad.loader.cache.PlacementHolder;
import ad.event.EventFormatter;
import ad.event.EventRecord;
import d.j.e.levelchain.PlacementLoaderGroup;
import d.j.e.strategy.PlacementChain;
import app.http.AdReporter;

public  class LevelUnit extends UnitLoader {
    /**
     * Replaced on each loadAdInternal call. The group callbacks read this field when they fire, so
     * they reach the newest chain.
     */
    public PlacementChain placementChain;

    public LevelUnit(Context context, AdUnit unit, AdLevel level, LocalAdParams params) {
        super(context, unit, level, params);
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void setParams(LocalAdParams params) {
        this.params = params;
        // placementLoader must already be set, since the params are handed to it as well.
        placementLoader.params = params;
    }

    @Override
    public AdInfo getAdInfo() {
        return placementLoader.getAdInfo();
    }


    @Override
    public AdError checkDisplayLimit() {
        return null;
    }

    @Override
    public void renderAd(Context context, AdRender adRender) {
        validateAndShow(context, adRender);
    }

    @Override
    public boolean isValid() {
        return placementLoader.isValid();
    }

    /**
     * A timeout fails the load: the state becomes load_fail and the listener gets a load error.
     */
    @Override
    public void onLoadTimeout() {
        AdError error = new AdError(AdError.ERR_CODE_LEVEL_LOAD_TIMEOUT, "代码层级加载超时");
        notifyLoadError(error);
    }

    @Override
    public EventRecord createFailEvent(int type, AdError error) {
        return AdReporter.buildEvent(tag, type, params.getAdScene(), unit.getUnitId(), level.getLevel(), null, System.currentTimeMillis(), error);
    }

    @Override
    public EventRecord createEvent(int type) {
        return AdReporter.buildEvent(tag, type, params.getAdScene(), unit.getUnitId(), level.getLevel(), null, System.currentTimeMillis(), null);
    }

    // 加载底层实现
    @Override
    public void loadAdInternal(Context context) {
        // PlacementChainHost links the chain back to this unit and context. The override only adds
        // a verbose log when arbitration starts.
        placementChain = new PlacementChain(level.getPlacementList(), level.getStrategy(), new PlacementChainHost(this, context) {
            @Override
            public void onArbitrationStart() {
                if (Logger.isLogEnable(Log.VERBOSE)) {
                    Logger.v("ta_ad_event", getLogTag() + "仲裁开始");
                }
            }
        });
        PlacementLoaderGroup loaderGroup = new PlacementLoaderGroup(context,
                unit, level, params, new PlacementLoaderGroup.PlacementGroupListener() {
            @Override
            public void onCached(PlacementHolder holder) {
                if (Logger.isLogEnable(Log.DEBUG)) {
                    Logger.d("ta_ad_event", getLogTag() + "命中缓存");
                }
                // true marks a cache hit: the loader comes from the holder and no error is passed.
                placementChain.onPlacementLoaded(true, holder.placement, holder.loader, null);
            }

            @Override
            public void onLoaded(AdPlacement placement, AdPlacementLoader loader) {
                placementChain.onPlacementLoaded(false, placement, loader, null);
            }

            @Override
            public void onFailed(AdPlacement placement, AdError error) {
                // A failure reaches the chain as well, with a null loader and the error.
                placementChain.onPlacementLoaded(false, placement, null, error);

            }
        });
        loaderGroup.tag = tag;
        loaderGroup.loadPlacements();
        // The timer starts only after loadPlacements returns.
        startLoadTimer();
    }

    // 触发加载入口
    @Override
    public void startLoad(Context context) {
        reportStage(12, false);
        if (Logger.isLogEnable(Log.VERBOSE)) {
            Logger.v("ta_ad_event", getLogTag() + "准备加载第" + level.getLevel() + "层, 该层代码位数量: " + level.getPlacementList().size());
        }
        loadAdInternal(context);
    }

    @Override
    public void showAd(Context context, AdRender adRender) {
        // Needs a chosen placementLoader: the showing context is set on it before rendering.
        reportStage(16, false);
        placementLoader.context = context;
        placementLoader.renderAd(context, adRender);
    }

    @Override
    public AdStrategy getStrategy() {
        return level.getStrategy();
    }

    @Override
    public String getLogTag() {
        return EventFormatter.describeRequest(tag, params.getAdScene(), unit.getUnitId(), level.getLevel(), null);
    }

    @Override
    public void reportConsume(long consume) {
        // Integer division by 200, so 950 gives 4.
        AdReporter.reportEvent(context, "level_consume", consume / 200L);
    }

    /**
     * The level unit's side of its PlacementChain; onArbitrationStart runs when the chain starts to
     * decide among the loaded placements.
     */
    public static class PlacementChainHost implements PlacementChain.PlacementChainListener {
        public final LevelUnit levelUnit;
        public final Context context;

        public PlacementChainHost(LevelUnit levelUnit, Context context) {
            this.levelUnit = levelUnit;
            this.context = context;
        }

        /**
         * Does nothing by default; the anonymous subclass in loadAdInternal overrides it to log.
         */
        public void onArbitrationStart() {
        }
    }
}
