/*
 * Loads one ad unit and manages the ad that results, reusing loaders kept in the shared
 * LoaderCache wherever the rules allow. startLoad obtains the AdUnit configuration, either from
 * JSON stored in preferences or from a remote request, and hands it to a UnitFetchCallback.
 * loadAdInternal queues one task per unit in AdTaskManager. That task either delivers a suitable
 * cached entry or builds a LevelLoader over the levels still worth loading, and each result lands
 * in cachedAd. lockAd then moves that entry into cachedLoader. showAd, validateAndShow and isValid
 * all go through cachedLoader, so lockAd has to succeed before any of them is called.
 */
package ad.loader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import app.ad.core.AdSlot.LockCallback;
import app.ad.listener.DislikeCallback;
import ad.listener.AdListener;
import ad.config.AdConfig;
import app.context.AppContextHolder;
import ad.fetch.UnitFetchCallback;
import ad.fetch.SharedInstance;
import ad.fetch.action.AdLoadAction;
import ad.fetch.source.DeliveryGate;
import ad.fetch.source.CacheFallbackLoader;
import ad.fetch.source.LocalUnitDelivery;
import ad.fetch.source.CloudUnitLoader;
import net.rentarex.PlmRealRequest;
import net.rentarex.PlmRealRequest2;
import log.cache.LogManager;
import log.cache.LogInsertTask;
import ad.loader.cache.CacheEntry;
import ad.loader.cache.LoaderCache;
import ad.event.EventFormatter;
import ad.event.EventRecord;
import d.j.e.levelchain.LevelLoader;
import d.j.e.levelchain.LevelLoader.LevelChainListener;
import d.j.e.strategy.ShowLimitChecker;
import app.ad.task.AdTaskManager;
import app.ad.task.AdTaskManager.TaskEntry;
import app.http.AdReporter;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class UnitAdLoader extends AbsAdLoader {
    /**
     * Key for this unit in LoaderCache, in AdTaskManager's pending task map, and in the stored
     * configuration preference keys.
     */
    public final String unitId;
    /**
     * Configuration of the unit. It must be set before loadAdInternal runs, and that method reads
     * its level list and may shorten it.
     */
    public AdUnit adUnit;
    /**
     * Created fresh by each load task. onLoadTimeout marks it filled.
     */
    public LevelLoader levelLoader;
    /**
     * Created lazily, and only by runOnMainThread.
     */
    public Handler mainHandler;
    /**
     * When true, the first result of a load is not added to LoaderCache, and lockAd takes cachedAd
     * directly instead of removing it from the shared cache.
     */
    public final boolean skipSharedCache;
    /**
     * Loader taken over by lockAd. All display calls delegate to it.
     */
    public UnitLoader cachedLoader;
    /**
     * Best result of the current load. It is replaced when a better level result arrives before
     * the ad is shown.
     */
    public CacheEntry cachedAd;

    public UnitAdLoader(Context context, String unitId, LocalAdParams params, boolean skipSharedCache,
            AdListener adListener) {
        super(context, params);
        this.unitId = unitId;
        this.skipSharedCache = skipSharedCache;
        // The tag is the current millis, an underscore and a random UUID with its hyphens removed.
        // The fallback keeps the UUID's default text form.
        try {
            this.tag = System.currentTimeMillis() + "_" + UUID.randomUUID().toString()
                    .replace("-", "");
        } catch (Exception e) {
            this.tag = System.currentTimeMillis() + "_" + UUID.randomUUID();
        }
        this.listener = adListener;
    }

    /**
     * Runs the task inline when called on the main thread and otherwise posts it to the main
     * looper.
     */
    public static void runOnMainThread(UnitAdLoader unitAdLoader, Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            // The lock ensures that concurrent callers create only one Handler. The post itself
            // happens outside the lock.
            synchronized (unitAdLoader) {
                if (unitAdLoader.mainHandler == null) {
                    unitAdLoader.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            unitAdLoader.mainHandler.post(runnable);
        }
    }

    @Override
    public AdInfo getAdInfo() {
        if (cachedAd != null) {
            return cachedAd.loader.getAdInfo();
        } else if (cachedLoader != null) {
            return cachedLoader.getAdInfo();
        } else {
            return null;
        }
    }

    @Override
    public void lockAd(Context context, DislikeCallback lockCallback) {
        if (Logger.isLogEnable(Logger.VERBOSE)) {
            Logger.v("ta_ad_event", getLogTag() + "锁定广告: " + this.skipSharedCache);
        }
        // Only the first successful lock takes the entry. Later calls reuse cachedLoader.
        if (this.cachedLoader == null) {
            CacheEntry lockedEntry;
            if (this.skipSharedCache) {
                lockedEntry = this.cachedAd;
            } else {
                // Taking the entry out of the shared cache stops another loader of the same unit
                // from picking it up. If this returns null, cachedLoader stays null and the lock
                // fails below.
                lockedEntry = LoaderCache.instance.removeEntry(this.unitId, this.cachedAd);
            }
            if (lockedEntry != null) {
                this.cachedLoader = lockedEntry.loader;
                // A cached loader may have been loaded under another scene's params. It is
                // switched to this request's params so that its events carry the current scene.
                if (this.params != this.cachedLoader.params) {
                    Logger.v("ta_ad_event", getLogTag() + "当前场景: " + this.params.getAdScene() + ", 缓存场景: " + this.cachedLoader.params
                            .getAdScene());
                    this.cachedLoader.setParams(this.params);
                }
                // Rebinds the loader's callbacks to this unit loader. Without this, its show
                // events would go to whichever listener it was loaded with.
                this.cachedLoader.listener = new UnitListener(this);
            }
        }
        // The callback must be a LockCallback. Any other DislikeCallback fails this cast.
        LockCallback lock = (LockCallback) lockCallback;
        if (this.cachedLoader == null) {
            if (Logger.isLogEnable(Logger.ERROR)) {
                Logger.e("ta_ad_event", getLogTag() + "锁定失败");
            }
            // Without a locked loader, the slot records the pending show request and reloads with
            // doLoadAd. This happens only if it has not yet tried to show, and otherwise nothing
            // more is done.
            if (!lock.slot.hasTryShowAd) {
                lock.slot.showNow = true;
                lock.slot.showContext = lock.context;
                lock.slot.showAdInfo = lock.slot.adLoader
                        .getAdInfo();
                lock.slot.showAdRender = lock.render;
                lock.slot.doLoadAd(lock.context, true);
                return;
            }
            return;
        }
        if (Logger.isLogEnable(Logger.VERBOSE)) {
            Logger.v("ta_ad_event", getLogTag() + "锁定成功");
        }
        // Shows directly when a show was already attempted or the ad is valid. Otherwise tryShowAd
        // is left to handle the invalid cached ad.
        if (lock.slot.hasTryShowAd || lock.slot.adLoader
                .isValid()) {
            lock.slot.doShowAd(lock.context, lock.render);
        } else {
            Logger.d("ta_ad_base", "onAdLockSucceed: 缓存广告无效，尝试展示");
            lock.slot.tryShowAd(lock.context, lock.render);
        }
    }

    @Override
    public AdError checkDisplayLimit() {
        if (!ShowLimitChecker.isShowLimited(this.context, 10,
                this.unitId, null, this.adUnit.getStrategy())) {
            return null;
        }
        AdError adError = new AdError(AdError.ERR_CODE_UNIT_SHOW_COUNT_LIMIT, "广告位达到展示限制");
        reportFailEvent(7, adError, false);
        return adError;
    }

    @Override
    public void loadAdInternal(final Context context) {
        AdTaskManager taskManager = AdTaskManager.INSTANCE;
        Runnable loadTask = new Runnable() {
            public void run() {
                CacheEntry cacheEntry;
                AdLevel biddingLevel = null;
                // A head level numbered 0 is the bidding level. It is removed from adUnit's own
                // list, so all later level lookups and index math cover the waterfall levels only.
                // The level list must not be empty here.
                if (UnitAdLoader.this.adUnit.getLevelList()
                        .get(0).getLevel() == 0) {
                    biddingLevel = UnitAdLoader.this.adUnit.getLevelList().remove(0);
                }
                List<CacheEntry> entries = LoaderCache.instance.getEntries(UnitAdLoader.this.unitId);

                if (entries == null || entries.isEmpty()) {
                    cacheEntry = null;
                } else {
                    // Entries with priority 0 are bidding results. They are dropped from this list
                    // because the bidding cache is looked up separately with findEntry below.
                    Iterator<CacheEntry> it = entries.iterator();
                    while (it.hasNext()) {
                        if (it.next().priority == 0) {
                            it.remove();
                        }
                    }
                    if (entries.isEmpty()) {
                        cacheEntry = null;
                    } else {
                        // The first remaining entry is taken as the best candidate, so this relies
                        // on the order that getEntries returns.
                        cacheEntry = entries.get(0);
                        if (Logger.isLogEnable(Logger.VERBOSE)) {
                            Logger.v("ta_ad_event", UnitAdLoader.this
                                    .getLogTag() + "发现" + entries.size() + "个缓存, " + "最优缓存的层级: " + cacheEntry.priority);
                        }
                        AdLevel lastLevel = UnitAdLoader.this.adUnit
                                .getLevelList().get(UnitAdLoader.this.adUnit.getLevelList().size() - 1);
                        // For example, with a last level of 3 and entries of priority 5, 4 and 2,
                        // the loop removes 5 and 4 from LoaderCache and stops at 2. If every entry
                        // is out of range, cacheEntry ends up null.
                        int i = 0;
                        // Drop cached entries whose level is beyond the unit's last level
                        while (i < entries.size() && cacheEntry.priority > lastLevel.getLevel()) {
                            if (Logger.isLogEnable(Logger.DEBUG)) {
                                Logger.e("ta_ad_event", UnitAdLoader.this.getLogTag() + "无效缓存, 移除");
                            }
                            LoaderCache.instance.removeEntry(UnitAdLoader.this.unitId, cacheEntry);
                            i++;
                            if (i < entries.size()) {
                                cacheEntry = entries.get(i);
                            } else {
                                cacheEntry = null;
                            }
                        }
                    }
                }

                CacheEntry biddingCache = biddingLevel != null ? LoaderCache.instance
                        .findEntry(UnitAdLoader.this.unitId, 0) : null;
                // A bidding cache with a higher ecpm beats the best level cache
                if (cacheEntry != null && biddingCache != null && Float
                        .parseFloat(cacheEntry.loader.currentPlacement.getPrice()) * 100.0f < biddingCache.loader
                        .getEcpm()) {
                    // For example, a cached placement price of 1.5 gives 150. Against a bidding
                    // ecpm of 200, the level cache is dropped and the bidding branch below takes
                    // over.
                    cacheEntry = null;
                }

                ArrayList levelsToLoad;
                int startIndex = 0;
                if (cacheEntry != null) {
                    // A cache from the top level cannot be beaten by reloading, so it is delivered
                    // at once.
                    if (cacheEntry.priority == UnitAdLoader.this.adUnit
                            .getLevelList().get(0).getLevel()) {
                        if (Logger.isLogEnable(Logger.VERBOSE)) {
                            Logger.v("ta_ad_event", UnitAdLoader.this
                                    .getLogTag() + "使用该最优缓存");
                        }
                        UnitAdLoader.deliverResult(UnitAdLoader.this, true, cacheEntry);
                        return;
                    } else if (UnitAdLoader.isWithinLoadInterval(UnitAdLoader.this, cacheEntry)) {
                        UnitAdLoader.deliverResult(UnitAdLoader.this, true, cacheEntry);
                        return;
                    } else {
                        if (Logger.isLogEnable(Logger.VERBOSE)) {
                            Logger.v("ta_ad_event", UnitAdLoader.this
                                    .getLogTag() + "非最优缓存, 重新加载");
                        }
                        // Finds the cache's level and starts one level above it. With levels 1, 2
                        // and 3 and a cache at level 3, index is 2 and startIndex is 1, so levels
                        // 2 and 3 are loaded. A cache at level 2 gives startIndex 0. Index 0
                        // cannot occur because the top level was handled above.
                        int index = 0;
                        while (true) {
                            if (index >= UnitAdLoader.this.adUnit.getLevelList().size()) {
                                break;
                            } else if (UnitAdLoader.this.adUnit.getLevelList()
                                    .get(index).getLevel() == cacheEntry.priority) {
                                startIndex = index - 1;
                                break;
                            } else {
                                index++;
                            }
                        }
                        // When startIndex is 0, either because the cache sits at the second level
                        // or because its level was not found, the whole list is copied without the
                        // hasAd filter that the other branch applies.
                        if (startIndex == 0) {
                            levelsToLoad = new ArrayList(UnitAdLoader.this.adUnit
                                    .getLevelList());
                        } else {
                            ArrayList remainingLevels = new ArrayList();
                            for (int i = startIndex; i < UnitAdLoader.this.adUnit.getLevelList().size(); i++) {
                                AdLevel remainingLevel = UnitAdLoader.this.adUnit.getLevelList().get(i);
                                if (remainingLevel.hasAd()) {
                                    remainingLevels.add(remainingLevel);
                                }
                            }
                            levelsToLoad = remainingLevels;
                        }
                    }
                } else if (biddingCache != null) {
                    // Only a bidding cache exists. It is delivered if still fresh, and otherwise
                    // only a level that could beat it is tried.
                    if (UnitAdLoader.isWithinLoadInterval(UnitAdLoader.this, biddingCache)) {
                        UnitAdLoader.deliverResult(UnitAdLoader.this, true, biddingCache);
                        return;
                    }
                    float ecpm = biddingCache.loader.getEcpm();
                    // For example, with bidding ecpm 180 and levels priced 3.0, 2.0 and 1.0, the
                    // scan starts at the last level (100, which does not exceed 180) and stops at
                    // the middle one (200). This picks the lowest level that can still outbid the
                    // cache.
                    AdLevel targetLevel = null;
                    // Search from the lowest level for one with a placement priced above the bidding ecpm
                    for (int size = UnitAdLoader.this.adUnit.getLevelList().size() - 1; size >= 0; size--) {
                        AdLevel candidate = UnitAdLoader.this.adUnit.getLevelList().get(size);
                        for (AdPlacement placement : candidate.getPlacementList()) {
                            try {
                                if (Float.parseFloat(placement.getPrice()) * 100.0f > ecpm) {
                                    targetLevel = candidate;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (targetLevel != null) {
                            break;
                        }
                    }
                    // No level can outbid the bidding cache, so that cache is delivered instead of
                    // loading.
                    if (targetLevel == null) {
                        if (Logger.isLogEnable(Logger.DEBUG)) {
                            Logger.d("ta_ad_event", UnitAdLoader.this
                                    .getLogTag() + "未找到比竞价更高ecpm的层级, " + "竞价ecpm: " + ecpm);
                        }
                        UnitAdLoader.deliverResult(UnitAdLoader.this, true, biddingCache);
                        return;
                    }
                    // Only the single target level is loaded in this case.
                    ArrayList targetLevels = new ArrayList();
                    targetLevels.add(targetLevel);
                    levelsToLoad = targetLevels;
                } else {
                    // With no usable cache, every non-bidding level is loaded.
                    levelsToLoad = new ArrayList(UnitAdLoader.this.adUnit.getLevelList());
                }

                UnitAdLoader.this.levelLoader = new LevelLoader(context, UnitAdLoader.this.adUnit, UnitAdLoader.this.params, biddingLevel, levelsToLoad, new LevelChainListener() {
                    // Called for each level result. It decides whether the result becomes
                    // cachedAd, goes into LoaderCache, or both, and only the first result of a
                    // live load notifies success.
                    public void onLevelLoaded(AdLevel adLevel, CacheEntry cacheEntry, boolean shouldCache) {
                        if (Logger.isLogEnable(Logger.VERBOSE)) {
                            Logger.v("ta_ad_event", UnitAdLoader.this
                                    .getLogTag() + "第" + adLevel.getLevel() + "层加载成功上报, 是否为竞价广告: " + cacheEntry.loader
                                    .isBidding() + ", 是否要缓存广告: " + shouldCache);
                        }
                        boolean saveToCache;
                        boolean notifyLoaded;
                        // After a failure or a timeout the load is already finished. Late results
                        // are only kept for later use.
                        if (UnitAdLoader.this.loadState == LoadState.load_fail) {
                            if (Logger.isLogEnable(Logger.VERBOSE)) {
                                Logger.v("ta_ad_event", UnitAdLoader.this.getLogTag() + "已经加载失败, 只保存当前缓存");
                            }
                            saveToCache = true;
                            notifyLoaded = false;
                        } else if (UnitAdLoader.this.cachedAd == null) {
                            // The first result becomes cachedAd through deliverResult below. It is
                            // added to the shared cache as well unless skipSharedCache is set.
                            saveToCache = !UnitAdLoader.this.skipSharedCache;
                            notifyLoaded = true;
                        } else {
                            boolean keepCurrent = true;
                            // Once the current ad has been shown, keepCurrent stays true, so a
                            // shown ad is never replaced.
                            if (UnitAdLoader.this.showState == ShowState.none) {
                                float currentEcpm;
                                float ecpm;
                                boolean compareEcpm;
                                // Bidding loaders are valued by ecpm, and other loaders by
                                // placement price times 100. If either side is bidding, the two
                                // values are compared. Otherwise the level priorities decide.
                                if (UnitAdLoader.this.cachedAd.loader.isBidding()) {
                                    currentEcpm = UnitAdLoader.this.cachedAd.loader.getEcpm();
                                    compareEcpm = true;
                                } else {
                                    currentEcpm = Float.parseFloat(UnitAdLoader.this.cachedAd.loader.currentPlacement.getPrice()) * 100.0f;
                                    compareEcpm = false;
                                }
                                if (cacheEntry.loader.isBidding()) {
                                    ecpm = cacheEntry.loader.getEcpm();
                                    compareEcpm = true;
                                } else {
                                    ecpm = 100.0f * Float.parseFloat(cacheEntry.loader.currentPlacement.getPrice());
                                }
                                // Ecpm case: current 150 against new 200 gives false, so the new
                                // result replaces the current one. Priority case: current 2
                                // against new 1 gives false, so the lower-numbered level wins.
                                // Equal values also replace the current result.
                                keepCurrent = compareEcpm ? currentEcpm > ecpm
                                        : UnitAdLoader.this.cachedAd.priority < cacheEntry.priority;
                            }
                            if (!keepCurrent) {
                                if (Logger.isLogEnable(Logger.VERBOSE)) {
                                    Logger.v("ta_ad_event", UnitAdLoader.this
                                            .getLogTag() + "新缓存优先级高于当前, 保存当前缓存");
                                }
                                saveToCache = !UnitAdLoader.this.skipSharedCache;
                                // The replaced ad goes back to the shared cache whatever
                                // skipSharedCache says. The new entry, now cachedAd, is also added
                                // below when saveToCache and shouldCache both hold.
                                LoaderCache.instance.addEntry(UnitAdLoader.this.unitId, UnitAdLoader.this.cachedAd);
                                UnitAdLoader.this.cachedAd = cacheEntry;
                            } else {
                                if (Logger.isLogEnable(Logger.VERBOSE)) {
                                    Logger.v("ta_ad_event", UnitAdLoader.this
                                            .getLogTag() + "新缓存优先级低于当前或者已经展示, 保存新缓存");
                                }
                                // A losing or late result is always offered to the shared cache,
                                // subject only to shouldCache.
                                saveToCache = true;
                            }
                            // Only the first result of a load notifies. Later results change
                            // cachedAd without another loadSucceed call.
                            notifyLoaded = false;
                        }
                        // shouldCache from the level chain gates every addition of the new entry.
                        if (saveToCache && shouldCache) {
                            LoaderCache.instance.addEntry(UnitAdLoader.this.unitId, cacheEntry);
                        }
                        if (notifyLoaded) {
                            // The result counts as from cache only when it came from level 1 and
                            // its loader itself was served from cache.
                            UnitAdLoader.deliverResult(UnitAdLoader.this,
                                    adLevel.getLevel() == 1 && cacheEntry.loader.fromCache, cacheEntry);
                        }
                    }

                    public void onAllLevelsFailed(AdError adError) {
                        // Reports failure, notifies the listener, and frees this unit's task slot
                        // unless a result or a timeout already finished the load.
                        if (Logger.isLogEnable(Logger.DEBUG)) {
                            Logger.e("ta_ad_event", UnitAdLoader.this
                                    .getLogTag() + "所有层加载失败上报");
                        }
                        if (UnitAdLoader.this.isLoadDone()) {
                            if (Logger.isLogEnable(Logger.VERBOSE)) {
                                Logger.v("ta_ad_event", UnitAdLoader.this
                                        .getLogTag() + "已经加载完成，不用理会");
                            }
                            return;
                        }
                        UnitAdLoader.this.reportFailEvent(7, adError, false);
                        UnitAdLoader.this.notifyLoadError(adError);
                        AdTaskManager.INSTANCE.removeTask(UnitAdLoader.this.unitId, UnitAdLoader.this);
                        AdReporter.reportEvent(context, "unit_load", 1, UnitAdLoader.this.unitId, adError.code, adError.thirdSdkErrorCode);
                    }
                });
                // Shares this loader's tag so that level and bidding events can be matched to this
                // unit request.
                UnitAdLoader.this.levelLoader.tag = UnitAdLoader.this.tag;
                if (Logger.isLogEnable(Logger.VERBOSE)) {
                    Logger.v("ta_ad_event", UnitAdLoader.this
                            .getLogTag() + "开始加载广告位: " + "一共有" + levelsToLoad.size() + "层");
                }
                LevelLoader levelLoader = UnitAdLoader.this.levelLoader;
                // The started flag makes sure the bidding load and the level chain start only once
                // per LevelLoader.
                if (!levelLoader.started) {
                    levelLoader.started = true;
                    if (levelLoader.biddingLevel != null) {
                        // Reuse a cached bidding loader for this level when there is one
                        CacheEntry biddingEntry = LoaderCache.instance.findEntry(levelLoader.adUnit.getUnitId(),
                                levelLoader.biddingLevel.getLevel());
                        // A cached entry found at the bidding level is kept as the chain's cached
                        // result, so the chain starts from a bidding loader that already exists.
                        levelLoader.cachedResult = biddingEntry;
                        if (biddingEntry != null) {
                            UnitLoader entryLoader = biddingEntry.loader;
                            // A cached entry at the bidding level that is not a BiddingUnit is
                            // ignored and a fresh bidding load is started.
                            if (entryLoader instanceof BiddingUnit) {
                                levelLoader.biddingLoader = (BiddingUnit) entryLoader;
                            } else {
                                levelLoader.cachedResult = null;
                            }
                        }
                        BiddingUnit biddingLoader = levelLoader.biddingLoader;
                        // With no reusable bidding loader, a new BiddingUnit is created and wired
                        // back to the chain through host and listener before it starts loading.
                        if (biddingLoader == null) {
                            BiddingUnit newLoader = new BiddingUnit(levelLoader.context, levelLoader.adUnit,
                                    levelLoader.biddingLevel, levelLoader.adParams);
                            levelLoader.biddingLoader = newLoader;
                            newLoader.tag = levelLoader.tag;
                            newLoader.host = new d.j.e.levelchain.LevelListener(levelLoader);
                            newLoader.listener = new d.j.e.levelchain.LevelCallbackAdapter(levelLoader);
                            newLoader.load(levelLoader.context);
                        } else {
                            // An existing bidding loader is handed straight to the chain instead
                            // of loading again.
                            levelLoader.onBiddingLoaderReady(levelLoader.biddingLevel, biddingLoader);
                        }
                    }
                    // The waterfall levels start loading after the bidding loader has been started
                    // or handed over.
                    levelLoader.loadLevels();
                }
                // The timer runs for both the bidding load and the level chain. Its expiry calls
                // onLoadTimeout.
                UnitAdLoader.this.startLoadTimer();
            }
        };
        // Pending load tasks are kept per unit, so loads of the same unit are queued.
        List<TaskEntry> taskList = taskManager.pendingTasks.get(unitId);
        if (taskList == null) {
            taskList = new ArrayList<>();
            taskManager.pendingTasks.put(unitId, taskList);
        }
        // Only the first queued task for a unit starts running right away
        if (taskList.isEmpty()) {
            taskList.add(new TaskEntry(unitId, this, loadTask));
            taskManager.postTask(unitId, loadTask, true);
        } else {
            // Later tasks only wait in the list. deliverResult, onAllLevelsFailed and
            // onLoadTimeout each remove this loader's task from AdTaskManager.
            taskList.add(new TaskEntry(unitId, this, loadTask));
        }
    }

    /**
     * Decides whether a cache entry is recent enough to be delivered instead of reloading.
     */
    public static boolean isWithinLoadInterval(UnitAdLoader unitAdLoader, CacheEntry cacheEntry) {
        // The default interval is 60 seconds. An optimize_load_interval value is given in seconds,
        // so "30" gives 30000 ms. The request extras win, and the unit extras are read only when
        // the request has no extras map at all.
        long interval = 60000;
        try {
            if (unitAdLoader.params.getExtras() != null) {
                String value = unitAdLoader.params.getExtras()
                        .get("optimize_load_interval");
                if (value != null) {
                    interval = ((long) Integer.parseInt(value)) * 1000;
                }
            } else if (unitAdLoader.adUnit.getExtras() != null) {
                String value = unitAdLoader.adUnit.getExtras()
                        .get("optimize_load_interval");
                if (value != null) {
                    interval = ((long) Integer.parseInt(value)) * 1000;
                }
            }
        } catch (Exception e) {
        }
        // A zero or negative interval turns the shortcut off. For example, with a 30000 ms
        // interval, an entry created 45000 ms ago returns false.
        if (interval <= 0 || System.currentTimeMillis() - cacheEntry.createTime > interval) {
            return false;
        }
        if (Logger.isLogEnable(Logger.VERBOSE)) {
            Logger.v("ta_ad_event", unitAdLoader
                    .getLogTag() + "该缓存未到优化加载的时间间隔，使用该缓存");
        }
        return true;
    }

    @Override
    public void startLoad(Context context) {
        reportStage(4, false);
        reportStage(1, false);

        // Every path below delivers the parsed AdUnit through this callback, which passes it on to
        // a LoadWorker for this loader.
        UnitFetchCallback fetchCallback = new UnitFetchCallback(SharedInstance.INSTANCE, new LoadWorker(this, context));
        if (AdConfig.DEFAULT.initialized) {
            // Keys with the n_s_ prefix are used once AdConfig is initialized. The timeout is in
            // minutes and defaults to 15, so the stored copy is fresh for 900000 ms after its last
            // update.
            int timeoutMinutes = AdReporter.getInt(AppContextHolder.appContext, "spu_id", "n_s_" + unitId + "_to", 15);
            long lastUpdateTime = AdReporter.getLong(AppContextHolder.appContext, "spu_id", "n_s_" + unitId + "_dt", 0L);
            DeliveryGate deliveryGate = new DeliveryGate(true);
            // A configuration that was never stored, or is older than the timeout, is fetched with
            // PlmRealRequest2, with CacheFallbackLoader handling the answer. Nothing after this
            // runs.
            if (lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > timeoutMinutes * 60000) {
                ArrayList<String> unitIds = new ArrayList<>();
                unitIds.add(unitId);
                new PlmRealRequest2(AppContextHolder.appContext, unitIds).send(1001, new CacheFallbackLoader(unitId, deliveryGate, fetchCallback));
                return;
            }
            AdReporter.reportEvent(AppContextHolder.appContext, "unit_get_start", unitId, "local");
            String json = AdReporter.getString(AppContextHolder.appContext, "spu_id", "n_s_" + unitId, "");
            // Fresh stored JSON is parsed and delivered, and both success and parse failure end
            // the method. Empty JSON falls through to the unprefixed keys below.
            if (!TextUtils.isEmpty(json)) {
                try {
                    fetchCallback.onLoaded(JSON.parseObject(json, AdUnit.class));
                    // The gate is marked as no longer pending only after the stored unit has been
                    // handed over.
                    deliveryGate.pending = false;
                    AdReporter.reportEvent(AppContextHolder.appContext, "unit_get", 0, unitId, "local");
                    return;
                } catch (Exception e) {
                    AdReporter.reportEvent(AppContextHolder.appContext, "unit_get", 1, unitId, 90002, "local");
                    return;
                }
            }
        }
        // Keys without the prefix. The _lf flag selects a local-first strategy.
        int timeoutMinutes = AdReporter.getInt(AppContextHolder.appContext, "spu_id", unitId + "_to", 15);
        long localFirst = AdReporter.getInt(AppContextHolder.appContext, "spu_id", unitId + "_lf", 0);
        long lastUpdateTime = AdReporter.getLong(AppContextHolder.appContext, "spu_id", unitId + "_dt", 0L);
        DeliveryGate deliveryGate = new DeliveryGate(true);
        // Local-first delivers the stored unit at once. It returns only when that unit is still
        // fresh, and otherwise goes on to request a newer one from the cloud. A parse failure also
        // goes on to the cloud request.
        if (localFirst == 1) {
            String json = AdReporter.getString(AppContextHolder.appContext, "spu_id", unitId, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    fetchCallback.onLoaded(JSON.parseObject(json, AdUnit.class));
                    deliveryGate.pending = false;
                    AdReporter.reportEvent(AppContextHolder.appContext, "unit_get", 0, unitId, "local");
                    if (lastUpdateTime != 0 && System.currentTimeMillis() - lastUpdateTime <= timeoutMinutes * 60000) {
                        return;
                    }
                } catch (Exception e) {
                    AdReporter.reportEvent(AppContextHolder.appContext, "unit_get", 1, unitId, 90002, "local");
                }
            }
        } else if (lastUpdateTime != 0 && System.currentTimeMillis() - lastUpdateTime <= timeoutMinutes * 60000) {
            AdReporter.reportEvent(AppContextHolder.appContext, "unit_get_start", unitId, "local");
            String json = AdReporter.getString(AppContextHolder.appContext, "spu_id", unitId, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    fetchCallback.onLoaded(JSON.parseObject(json, AdUnit.class));
                    deliveryGate.pending = false;
                    AdReporter.reportEvent(AppContextHolder.appContext, "unit_get", 0, unitId, "local");
                    return;
                } catch (Exception e) {
                    AdReporter.reportEvent(AppContextHolder.appContext, "unit_get", 1, unitId, 90002, "local");
                    return;
                }
            }
        } else {
            // A stale stored unit is scheduled for delivery one second later. It shares the
            // DeliveryGate and callback with the cloud request sent below.
            String json = AdReporter.getString(AppContextHolder.appContext, "spu_id", unitId, "");
            if (!TextUtils.isEmpty(json)) {
                AdUnit storedUnit = JSON.parseObject(json, AdUnit.class);
                new Handler(Looper.getMainLooper()).postDelayed(new LocalUnitDelivery(fetchCallback, deliveryGate, storedUnit, unitId), 1000L);
            }
        }
        AdReporter.reportEvent(AppContextHolder.appContext, "unit_get_start", unitId, "cloud");
        ArrayList<String> unitIds = new ArrayList<>();
        unitIds.add(unitId);
        // The cloud request receives the last update time together with the same gate and
        // callback.
        new PlmRealRequest(AppContextHolder.appContext, unitIds).send(1001, new CloudUnitLoader(unitId, deliveryGate, fetchCallback, lastUpdateTime));
    }

    @Override
    public void showAd(Context context, AdRender adRender) {
        reportStage(8, false);
        this.cachedLoader.context = context;
        this.cachedLoader.validateAndShow(context, adRender);
    }

    @Override
    public void validateAndShow(Context context, AdRender adRender) {
        AdPlacement adPlacement = this.cachedLoader.currentPlacement;
        LocalAdParams localAdParams = this.params;
        // The ad info comes from cachedAd first, so the checked type is that of the current load
        // result.
        AdInfo adInfo = getAdInfo();
        AdError adError;
        if (context == null) {
            adError = new AdError(AdError.ERR_CODE_CONTEXT_IS_NULL, "Context不能为空");
        } else {
            localAdParams.getSupportAdType();
            boolean needContainer;
            boolean checkActivity;
            if (adInfo.getAdType() == 2 || adInfo.getAdType() == 8
                    || adInfo.getAdType() == 128) {
                needContainer = true;
                checkActivity = true;
            } else {
                needContainer = false;
                checkActivity = false;
            }
            boolean isNative;
            if (adInfo.getAdType() == 16) {
                needContainer = true;
                checkActivity = true;
                isNative = true;
            } else {
                isNative = false;
            }
            if (adInfo.getAdType() == 4) {
                checkActivity = true;
            }
            // errorCode keeps -1 only when no error was found, and then it is never used.
            int errorCode = -1;
            String errorMessage;
            if (isNative) {
                if (adRender != null) {
                    if (adRender.getAdContainer() == null) {
                        errorCode = AdError.ERR_CODE_AD_RENDER_AD_CONTAINER_IS_NULL;
                        errorMessage = "当前的广告类型，广告容器不能为空";
                    } else if (adRender.getNativeAdRender() == null) {
                        errorCode = AdError.ERR_CODE_AD_RENDER_NATIVE_IS_NULL;
                        errorMessage = "当前的广告类型，原生广告渲染器不能为空";
                    } else if (adRender.getNativeAdRender().getLayoutId() <= 0) {
                        errorCode = AdError.ERR_CODE_AD_RENDER_NATIVE_LAYOUT_ID_IS_NULL;
                        errorMessage = "当前的广告类型，原生广告渲染器布局layoutId无效";
                    } else {
                        errorMessage = null;
                    }
                } else {
                    errorCode = AdError.ERR_CODE_AD_RENDER_IS_NULL;
                    errorMessage = "当前的广告类型，渲染器不能为空";
                }
            } else if (!needContainer) {
                errorMessage = null;
            } else if (adRender != null) {
                if (adRender.getAdContainer() == null) {
                    errorCode = AdError.ERR_CODE_AD_RENDER_AD_CONTAINER_IS_NULL;
                    errorMessage = "当前的广告类型，广告容器不能为空";
                } else {
                    errorMessage = null;
                }
            } else {
                errorCode = AdError.ERR_CODE_AD_RENDER_IS_NULL;
                errorMessage = "当前的广告类型，渲染器不能为空";
            }
            // The Activity check runs only when no render error was found and the context is an
            // Activity, so other contexts pass it.
            if (errorMessage == null && checkActivity && (context instanceof Activity) && !AdReporter.isActivityAlive((Activity) context)) {
                errorCode = AdError.ERR_CODE_ACTIVITY_IS_DESTROY;
                errorMessage = "Activity is destroyed";
            }
            if (errorMessage == null) {
                adError = null;
            } else {
                // The message gets the scene, unit id and placement id appended, so the error can
                // be traced to the request.
                adError = new AdError(errorCode, errorMessage + String.format(Locale.getDefault(), ", 广告场景: %s, 广告位: %s, 代码位: %s", localAdParams.getAdScene(), unitId, adPlacement.getPlacementId()));
            }
        }
        if (adError != null) {
            // An ad that was never shown goes back to the shared cache, so this failure does not
            // waste it.
            if (this.showState == ShowState.none) {
                LoaderCache.instance.addEntry(this.unitId, this.cachedAd);
            }
            reportFailEvent(11, adError, false);
            notifyShowError(adError);
            AdReporter.reportEvent(context, "show_params_error", adError.code, adError.message);
            return;
        }
        // On success, display continues through showAd, which hands over to the locked loader.
        showAd(context, adRender);
    }

    @Override
    public void onLoadTimeout() {
        if (this.levelLoader != null) {
            this.levelLoader.filled = true;
        }
        AdError adError = new AdError(AdError.ERR_CODE_UNIT_LOAD_TIMEOUT, "广告位加载超时");
        reportFailEvent(7, adError, false);
        cancelTimeout();
        this.loadState = LoadState.load_fail;
        if (this.listener != null) {
            this.listener.onLoadError(adError);
        }
        AdTaskManager.INSTANCE.removeTask(this.unitId, this);
        // Fields of the local log record, in the order unit id, tag, error code, message.
        Object[] logFields = {this.unitId, this.tag, adError.code, adError.message};
        LogManager logManager = LogManager.getInstance(this.context);
        synchronized (logManager) {
            ContentValues values = new ContentValues();
            values.put("k", "unit_load");
            values.put("v", String.valueOf(1));
            // Join the fields with '#' between them
            StringBuilder builder = new StringBuilder();
            // remaining counts down from 3, so a separator follows each of the first three fields.
            // This gives "unit#tag#code#message" with no trailing separator.
            int remaining = 3;
            for (int i = 0; i < 4; i++) {
                builder.append(logFields[i]);
                if (remaining > 0) {
                    builder.append("#");
                }
                remaining--;
            }
            values.put("c", builder.toString());
            try {
                // The row is inserted on the log manager's executor. A failure to submit it is
                // dropped.
                logManager.executor.execute(new LogInsertTask(logManager, values));
            } catch (Exception e) {
            }
        }
        AdReporter.reportEvent(this.context, "unit_load", 1, this.unitId, adError.code, adError.message);
    }

    @Override
    public boolean isValid() {
        return this.cachedLoader.isValid();
    }

    @Override
    public EventRecord createFailEvent(int eventType, AdError adError) {
        return AdReporter.buildEvent(this.tag, eventType, this.params.getAdScene(), this.unitId, -1, null, System.currentTimeMillis(), adError);
    }

    @Override
    public EventRecord createEvent(int eventType) {
        return AdReporter.buildEvent(this.tag, eventType, this.params.getAdScene(), this.unitId, -1, null, System.currentTimeMillis(), null);
    }

    @Override
    public AdStrategy getStrategy() {
        return this.adUnit.getStrategy();
    }

    @Override
    public String getLogTag() {
        return EventFormatter.describeRequest(this.tag, this.params.getAdScene(), this.unitId, -1, null);
    }

    @Override
    public void reportConsume(long consumeTime) {
        AdReporter.reportEvent(this.context, "unit_consume", consumeTime / 200);
    }

    /**
     * Finishes a successful load. It stores the chosen entry as cachedAd, reports stage 6,
     * notifies with the entry's ad info and frees this unit's task slot.
     */
    public static void deliverResult(UnitAdLoader unitAdLoader, boolean fromCache, CacheEntry cacheEntry) {
        unitAdLoader.fromCache = fromCache;
        unitAdLoader.cachedAd = cacheEntry;
        unitAdLoader.reportStage(6, false);
        unitAdLoader.loadSucceed(cacheEntry.loader.getAdInfo());
        AdTaskManager.INSTANCE.removeTask(unitAdLoader.unitId, unitAdLoader);
        AdReporter.reportEvent(unitAdLoader.context, "unit_load", 0, unitAdLoader.unitId);
    }

}
