package d.j.e.levelchain;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;
import ad.loader.BiddingUnit;
import ad.loader.LevelUnit;
import ad.loader.UnitLoader;
import ad.loader.cache.CacheEntry;
import ad.loader.cache.LoaderCache;

import java.util.List;

/**
 * Walks a unit's levels in order until one fills, the price floor stops it or the list runs out.
 * Every result goes to the callback: onLevelLoaded for a filled level, onAllLevelsFailed at the end.
 */
public class LevelLoader {

    public final Context context;
    public final AdUnit adUnit;
    public final List<AdLevel> levels;
    public final LevelChainListener callback;
    public final LocalAdParams adParams;
    public final AdLevel biddingLevel;
    /**
     * Starts at -1 so the first loadNextLevel call moves to index 0.
     */
    public int levelIndex = -1;
    public boolean started = false;
    public boolean filled = false;
    public boolean finished = false;
    public String tag;
    /**
     * Price floor compared with the ecpm value below; any value of 0 or less turns the check off.
     */
    public float minPrice = -1f;
    public BiddingUnit biddingLoader = null;
    public AdError lastError = null;
    public boolean reported = false;
    public boolean failed = false;
    public CacheEntry cachedResult;

    public interface LevelChainListener {
        void onLevelLoaded(AdLevel adLevel, CacheEntry entry, boolean shouldCache);

        void onAllLevelsFailed(AdError error);
    }

    public LevelLoader(Context context, AdUnit adUnit, LocalAdParams adParams, AdLevel biddingLevel, List<AdLevel> levels, LevelChainListener callback) {
        this.context = context;
        this.adUnit = adUnit;
        this.adParams = adParams;
        this.biddingLevel = biddingLevel;
        this.levels = levels;
        this.callback = callback;
    }

    /**
     * Returns true when a level came from cache or its load started. Returns false when the chain
     * is already filled, past the last level, or below the floor; callers then report the failure.
     */
    public final boolean loadNextLevel() {
        if (filled) return false;
        levelIndex++;
        if (levelIndex >= levels.size()) return false;
        AdLevel level = levels.get(levelIndex);
        // Levels priced below the minimum price end the chain
        if (this.minPrice > 0) {
            // Only the first placement's price is checked, and an empty placement list throws
            // here.
            AdPlacement first = level.getPlacementList().get(0);
            float ecpm = 0;
            try {
                // For example, a price of "1.5" gives 150. An unparsable price leaves 0, which is
                // under any positive floor and so ends the chain.
                ecpm = Float.parseFloat(first.getPrice()) * 100;
            } catch (Exception ignore) {
            }
            if (ecpm < this.minPrice) {
                // Marks the chain filled even though nothing loaded, so later calls stop at once.
                filled = true;
                return false;
            }
        }
        LoaderCache loaderCache = LoaderCache.instance;
        CacheEntry entry = loaderCache.findEntry(adUnit.getUnitId(), level.getLevel());
        if (entry != null) {
            filled = true;
            // Refreshes createTime on every cached entry of this unit, not only the one used.
            List<CacheEntry> entryList = loaderCache.getEntries(adUnit.getUnitId());
            if (entryList != null && !entryList.isEmpty()) {
                for (CacheEntry t : entryList) {
                    t.createTime = System.currentTimeMillis();
                }
            }
            callback.onLevelLoaded(level, entry, false);
            // Cached results are sent with false; fresh loads pass true. As for a fresh load, a
            // finished bidding loader's outcome is reported too.
            if (biddingLevel != null && biddingLoader != null && biddingLoader.isLoadDone()) {
                reportBiddingResult();
            }
            return true;
        }
        LevelUnit levelUnit = new LevelUnit(context, adUnit, level, adParams);
        levelUnit.tag = tag;
        levelUnit.listener = new AdListener() {

            // After a first error (the level's timeout, say) has moved the chain on, a later load
            // error from this unit is ignored, so the chain does not advance twice.
            boolean movedOn = false;

            @Override
            public void onShowError(AdError error) {
                movedOn = true;
                if (!loadNextLevel()) {
                    onLevelFailed(LevelLoader.this, error);
                }
            }

            @Override
            public void onLoadError(AdError error) {
                if (movedOn) {
                    return;
                }
                movedOn = true;
                if (!loadNextLevel()) {
                    onLevelFailed(LevelLoader.this, error);
                }
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // A close counts as this level's success.
                filled = true;
                CacheEntry result = buildCachedResult(level, levelUnit);
                callback.onLevelLoaded(level, result, true);
                // With a bidding level set, its bidding loader's outcome is reported too, but only
                // once that loader has finished.
                if (biddingLevel != null && biddingLoader != null && biddingLoader.isLoadDone()) {
                    reportBiddingResult();
                }
            }
        };
        levelUnit.load(context);
        return true;
    }

    /**
     * Starts the waterfall at its first level; with no level to load it fails at once.
     */
    public final void loadLevels() {
        if (!loadNextLevel()) {
            onLevelFailed(this, new AdError(AdError.ERR_CODE_NO_AD, AdError.MSG_NO_AD));
        }
    }

    /**
     * A cached bidding loader is already loaded: its ecpm is the floor for the waterfall, and it
     * is reported once the levels have settled.
     */
    public final void onBiddingLoaderReady(AdLevel adLevel, BiddingUnit unit) {
        minPrice = unit.getEcpm();
        reportSuccess(adLevel, unit);
    }

    public final CacheEntry buildCachedResult(AdLevel adLevel, UnitLoader unit) {
        CacheEntry cacheResult = new CacheEntry();
        cacheResult.priority = adLevel.getLevel();
        cacheResult.loader = unit;
        return cacheResult;
    }

    /**
     * Only the first failure passes the finished flag. With a bidding level, the error is held
     * back until its loader finishes, and then reportBiddingResult runs first.
     */
    public static void onLevelFailed(LevelLoader chain, AdError error) {
        if (chain.finished) return;
        chain.finished = true;
        if (chain.biddingLevel != null) {
            // Wait for the bidding loader before reporting the failure
            if (chain.biddingLoader == null || !chain.biddingLoader.isLoadDone()) {
                return;
            }
            chain.reportBiddingResult();
        }
        chain.callback.onAllLevelsFailed(error);
    }

    public final void reportBiddingResult() {
        // The reported and failed flags let each outcome be sent only once.
        if (biddingLoader.loadState == AbsAdLoader.LoadState.load_succeed) {
            if (this.reported) return;
            reportSuccess(biddingLevel, biddingLoader);
        } else {
            if (this.failed) return;
            handleError(lastError);
        }
    }

    /**
     * The error is always stored. It is forwarded only after the chain has filled or finished;
     * until then reportBiddingResult can send it.
     */
    public final void handleError(AdError lastError) {
        this.lastError = lastError;
        if (filled || finished) {
            failed = true;
            this.callback.onAllLevelsFailed(lastError);
        }
    }

    /**
     * Nothing is sent before the chain has filled or finished. A stored cachedResult goes out
     * flagged false; otherwise a new result is built and flagged true.
     */
    public final void reportSuccess(AdLevel adLevel, BiddingUnit unit) {
        if (filled || finished) {
            reported = true;
            if (cachedResult == null) {
                this.callback.onLevelLoaded(adLevel, buildCachedResult(adLevel, unit), true);
            } else {
                this.callback.onLevelLoaded(adLevel, cachedResult, false);
            }
        }
    }
}
