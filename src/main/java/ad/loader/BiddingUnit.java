/*
 * Runs one bidding level of an ad unit, where every placement of the level loads at once through a
 * PlacementLoaderGroup. Each fresh or cached result comes back to handleBiddingLoaded, and each
 * failure to onPlacementFailed. These keep the highest-ecpm loader as placementLoader, tell each
 * outbid loader through sendBiddingResult(1, price) that it lost, and record each finished
 * placement in loadedPlacements. When every placement has reported, onAllSuccess hands over the
 * winner, or onAllFailed ends the load if none won. A timeout ends the round early: handleTimeout
 * settles on the current leader if there is one, otherwise onLoadTimeout fails the unit.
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
import com.platform.loader.AbsAdLoader;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import ad.loader.cache.PlacementCache;
import ad.loader.cache.PlacementHolder;
import ad.event.EventFormatter;
import ad.event.EventRecord;
import d.j.e.levelchain.PlacementLoaderGroup;
import app.http.AdReporter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Bidding
 */
public class BiddingUnit extends UnitLoader {

    /**
     * Placements that have reported in the live round, won or lost. A second report for a
     * placement already here is logged and ignored, and the set's size against the level's
     * placement count decides when the round ends.
     */
    public final Set<AdPlacement> loadedPlacements = new HashSet<>();
    /**
     * Cast to d.j.e.levelchain.LevelListener whenever a bid takes the lead, so it must be of that
     * type by then or the cast throws.
     */
    public BiddingHost host;

    /**
     * Best loader whose ecpm fell below its placement's floor. It is not made the winner;
     * onAllSuccess tells it that it lost, then clears it.
     */
    public AdPlacementLoader fallbackLoader;

    public BiddingUnit(Context context, AdUnit unit, AdLevel level, LocalAdParams params) {
        super(context, unit, level, params);
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void setParams(LocalAdParams params) {
        this.params = params;
        placementLoader.params = params;
    }

    public final boolean isAllLoaded() {
        return loadedPlacements.size() == level.getPlacementList().size();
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
     * Ends the round as failed with the given error. That error comes from the last failing
     * placement or from the timeout. With no listener, only the report and the state change.
     */
    public final void onAllFailed(AdError error) {
        if (Logger.isLogEnable(Log.DEBUG)) {
            Logger.d("ta_ad_event", getLogTag() + "所有竞价失败");
        }
        // 上报加载结果
        reportStage(31, false);
        // 取消定时器
        cancelTimeout();
        // 更新状态
        loadState = AbsAdLoader.LoadState.load_fail;
        if (listener != null) {
            listener.onLoadError(error);
        }
    }

    /**
     * Also reached from handleTimeout, so it can run more than once for one unit.
     */
    public final void onAllSuccess() {
        if (Logger.isLogEnable(Log.DEBUG)) {
            Logger.d("ta_ad_event", getLogTag() + "所有竞价完成，已成功");
        }
        // 上报加载结果
        reportStage(30, false);
        // 接管胜出代码位的回调
        placementLoader.listener = new BiddingListener(this);
        // placementLoader is non-null here: onPlacementFailed and handleTimeout check it, and
        // handleBiddingLoaded sets it before calling.
        loadSucceed(placementLoader.getAdInfo());
        // 向兜底候选通知竞价失败
        if (fallbackLoader != null) {
            // The fallback loses against the winner's ecpm. Clearing it keeps a repeated
            // onAllSuccess from telling it a second time.
            fallbackLoader.sendBiddingResult(1, placementLoader.getEcpmValue());
            fallbackLoader = null;
        }


    }

    /**
     * Counts one placement as finished without a usable bid. It runs for load errors and from
     * handleBiddingLoaded for a missing or below-floor ecpm.
     */
    public final void onPlacementFailed(AdPlacement placement, AdError error) {
        // 同一代码位重复上报时忽略
        if (loadedPlacements.contains(placement)) {
            Logger.e("ta_ad_event", getLogTag() + "多次上报加载失败, 请检查代码逻辑");
            return;
        }
        // 竞价失败上报
        AdReporter.reportEvent(context, "bidding_load", 1, placement.getPlacementId(), error.code, error.thirdSdkErrorCode);
        if (isLoadDone()) {
            return;
        }
        // 保存状态
        loadedPlacements.add(placement);
        if (!isAllLoaded()) {
            return;
        }
        // 加载失败
        if (placementLoader == null) {
            onAllFailed(error);
            return;
        }
        onAllSuccess();
    }

    /**
     * Sorts one loaded placement by its ecpm. Zero or less fails it. Below the floor makes it a
     * fallback candidate and also fails it. Otherwise it competes for placementLoader, or goes
     * into PlacementCache if the round is already over.
     */
    public static void handleBiddingLoaded(BiddingUnit unit, AdPlacement placement, AdPlacementLoader loader) {
        if (unit.loadedPlacements.contains(placement)) {
            Logger.e("ta_ad_event", unit.getLogTag() + "多次上报加载成功, 请检查代码逻辑");
        } else {
            float ecpm = loader.getEcpmValue();
            if (Logger.isLogEnable(Log.DEBUG)) {
                Logger.d("ta_ad_event", unit.getLogTag() + "竞价返回成功, ecpm: " + ecpm);
            }
            AdReporter.reportEvent(unit.context, "bidding_load_ecpm", placement.getPlacementId(), ecpm);
            // Floor in ecpm units is the configured price times 100: price "1.5" gives 150, so a
            // bid of 120 counts as below the floor. A missing or non-numeric price leaves the
            // floor at 0, so no positive bid falls below it.
            float lowEcpm = 0F;
            // 增加未上报竞价的判断
            if (ecpm <= 0) {
                AdError error = new AdError(AdError.ERR_CODE_BIDDING_LOAD_FAIL_NO_ECPM, String.format("Bidding失败，ecpm返回错误: %s，请检查代码位是否支持Bidding", loader.getAdInfo().getPreEcpm()));
                unit.onPlacementFailed(placement, error);
            } else {
                try {
                    lowEcpm = Float.parseFloat(placement.getPrice()) * 100;
                } catch (Exception ignore) {
                }
                if (Logger.isLogEnable(Log.DEBUG)) {
                    Logger.d("ta_ad_event", unit.getLogTag() + "竞价ecpm: " + ecpm + ", 最小ecpm: " + lowEcpm);
                }
                if (ecpm < lowEcpm) {
                    boolean tellLossNow = false;
                    // Below the floor, only the highest such bidder is kept as the fallback; a
                    // lower one, or the fallback it replaces, is told at once that it lost.
                    if (unit.fallbackLoader == null || ecpm > unit.fallbackLoader.getEcpmValue()) {
                        if (unit.fallbackLoader != null) {
                            // The replaced fallback is told the floor as the price, not the new
                            // bid.
                            unit.fallbackLoader.sendBiddingResult(1, lowEcpm);
                        }
                        unit.fallbackLoader = loader;
                        tellLossNow = false;
                    } else {
                        tellLossNow = true;
                    }
                    if (Logger.isLogEnable(Log.VERBOSE)) {
                        Logger.v("ta_ad_event", unit.getLogTag() + "加载成功，但是竞价失败，兜底候选，ecpm: " + unit.fallbackLoader.getEcpmValue());
                    }
                    AdError error = new AdError(AdError.ERR_CODE_BIDDING_LOAD_FAIL_LOW_ECPM, String.format(Locale.getDefault(), "Bidding失败，ecpm太低: %f, 最小ecpm: %f", ecpm, lowEcpm));
                    // The placement is counted before the loss notice. If this completes a round
                    // with a leader, onAllSuccess has already sent the current fallback its loss.
                    unit.onPlacementFailed(placement, error);
                    if (tellLossNow) {
                        loader.sendBiddingResult(1, lowEcpm);
                    }
                } else {
                    // 加载成功上报
                    AdReporter.reportEvent(unit.context, "bidding_load",
                            0,
                            placement.getPlacementId(), ecpm);
                    // 竞价结束判断
                    if (unit.isLoadDone()) {
                        if (Logger.isLogEnable(Log.VERBOSE)) {
                            Logger.v("ta_ad_event", unit.getLogTag() + "当前竞价结束，保留缓存");
                        }
                        PlacementHolder placementHolder = new PlacementHolder();
                        String unitId = unit.unit.getUnitId();
                        int layerId = unit.level.getLevel();
                        AdLevel lastLayer = unit.unit.getLevelList().get(unit.unit.getLevelList().size() - 1);
                        int lastLayerId = lastLayer.getLevel();
                        placementHolder.placement = placement;
                        placementHolder.loader = loader;
                        PlacementCache.instance.putPlacement(unit.unit.getUnitId(), placement.getPlacementId(), placementHolder);
                    } else {
                        // The first valid bid, or any bid while no leader exists, takes the lead
                        // directly, and the host loader's minPrice is set to its ecpm.
                        if (unit.loadedPlacements.size() == 0 || unit.placementLoader == null) {
                            unit.currentPlacement = placement;
                            unit.placementLoader = loader;
                            ((d.j.e.levelchain.LevelListener) unit.host).loader.minPrice = ecpm;
                        } else {
                            // The leader's bid is re-read from its AdInfo's preEcpm string, which
                            // must parse as a float or this throws.
                            float preEcpm = Float.parseFloat(unit.placementLoader.getAdInfo().getPreEcpm());
                            // 新出价高于历史最高出价，将新设为最高
                            if (preEcpm < ecpm) {
                                if (Logger.isLogEnable(Log.VERBOSE)) {
                                    Logger.v("ta_ad_event", unit.getLogTag() + "上一个竞价失败，最新出价比上一个出价高, 最新出价：" + ecpm + "上一个出价: " + preEcpm);
                                }
                                unit.placementLoader.sendBiddingResult(1, ecpm);
                                unit.currentPlacement = placement;
                                unit.placementLoader = loader;
                                ((d.j.e.levelchain.LevelListener) unit.host).loader.minPrice = ecpm;
                            } else {
                                if (Logger.isLogEnable(Log.VERBOSE)) {
                                    Logger.v("ta_ad_event", unit.getLogTag() + "竞价失败，出价比当前已出价低, 当前最高：" + preEcpm);
                                }
                                loader.sendBiddingResult(1, preEcpm);
                            }
                        }
                        unit.loadedPlacements.add(placement);
                        // A winner exists at this point, so the last report ends the round as a
                        // success even if other placements failed.
                        if (unit.isAllLoaded()) {
                            unit.onAllSuccess();
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLoadTimeout() {
        // 如果有额外的配置，采用配置的加载超时
        if (level.getPlacementList() != null && !level.getPlacementList().isEmpty()) {
            AdPlacement placement = level.getPlacementList().get(0);
            String levelTimeout = placement.getExtras().get("l_to");
            if (levelTimeout != null) {
                // 配置值需大于 2000 才生效
                try {
                    int timeout = Integer.parseInt(levelTimeout);
                    if (timeout > 2000) {
                        return timeout;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return super.getLoadTimeout();
    }

    @Override
    public void onLoadTimeout() {
        onAllFailed(new AdError(AdError.ERR_CODE_BIDDING_LOAD_TIMEOUT, "Bidding超时"));
    }

    @Override
    public boolean handleTimeout() {
        // With a leader, a timeout ends the round on the best bid so far. Returning true makes
        // LoaderHolder skip onLoadTimeout.
        if (placementLoader != null) {
            onAllSuccess();
            return true;
        }
        return false;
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
        // Cache hits and fresh loads take the same path into handleBiddingLoaded, so a cached ad
        // bids like a new one.
        PlacementLoaderGroup loaderGroup = new PlacementLoaderGroup(context,
                unit, level, params, new PlacementLoaderGroup.PlacementGroupListener() {
            @Override
            public void onCached(PlacementHolder holder) {
                if (Logger.isLogEnable(Log.DEBUG)) {
                    Logger.d("ta_ad_event", getLogTag() + "命中缓存");
                }
                handleBiddingLoaded(BiddingUnit.this, holder.placement, holder.loader);
            }

            @Override
            public void onLoaded(AdPlacement placement, AdPlacementLoader loader) {
                handleBiddingLoaded(BiddingUnit.this, placement, loader);
            }

            @Override
            public void onFailed(AdPlacement placement, AdError error) {
                if (Logger.isLogEnable(Log.DEBUG)) {
                    Logger.d("ta_ad_event", getLogTag() + "竞价返回失败: " + placement.getPlacementId());
                }
                BiddingUnit.this.onPlacementFailed(placement, error);
            }
        });
        loaderGroup.tag = tag;
        loaderGroup.loadPlacements();
        startLoadTimer();
    }

    // 触发加载入口
    @Override
    public void startLoad(Context context) {
        reportStage(28, false);
        if (Logger.isLogEnable(Log.VERBOSE)) {
            Logger.v("ta_ad_event", getLogTag() + "准备加载Bidding广告, 参与Bidding代码位数量: " + level.getPlacementList().size());
        }
        loadAdInternal(context);
    }

    @Override
    public void showAd(Context context, AdRender adRender) {
        reportStage(32, false);
        // Needs a winner: the context is set on placementLoader before it renders.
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
        AdReporter.reportEvent(context, "bidding_consume", consume / 200L);
    }


    public interface BiddingHost {
    }
}
