/*
 * Arbitrates between placements loading in parallel for one level, keeping as winner the loaded
 * placement with the lowest index in the list. onPlacementLoaded records each result: index 0 wins
 * outright; otherwise the chain finishes when all have answered, or, once any placement has
 * loaded, either at once or after the strategy's ecpm-first timeout through a main-thread
 * TimeoutTask. finish hands the winner to the host LevelUnit or reports the last error as a
 * failure. The listener is cast to LevelUnit.PlacementChainHost wherever it is used.
 */
package d.j.e.strategy;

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
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.event.AdError;

import app.http.AdReporter;
import ad.loader.LevelUnit;
import ad.loader.LevelListener;
import ad.loader.cache.PlacementCache;
import ad.loader.cache.PlacementHolder;
import app.event.store.AdEventStore;

import java.util.List;

public class PlacementChain {

    public final List<AdPlacement> placements;
    public final AdStrategy strategy;
    public final PlacementChainListener listener;
    public AdPlacement bestPlacement;
    public AdPlacementLoader bestLoader;
    public AdError lastError;
    public boolean fromCache;
    public Handler timeoutHandler;
    public int finishedCount = 0;
    public int bestIndex;
    public boolean stopped = false;

    public interface PlacementChainListener {
    }

    public PlacementChain(List<AdPlacement> placements, AdStrategy strategy, PlacementChainListener listener) {
        this.placements = placements;
        this.strategy = strategy;
        this.listener = listener;
        // Starting one past the last index lets any loaded placement beat it; with 3 placements it
        // starts at 3.
        bestIndex = placements.size();
    }

    public void onPlacementLoaded(boolean fromCache, AdPlacement placement, AdPlacementLoader loader, AdError error) {
        // Once stopped, results no longer count, but a late success is kept in PlacementCache
        // under the host unit's id so a later load can reuse it.
        if (this.stopped) {
            //保留loader的数据
            if (loader != null) {
                LevelUnit.PlacementChainHost host = (LevelUnit.PlacementChainHost) listener;
                if (Logger.isLogEnable(Logger.VERBOSE)) {
                    Logger.v("ta_ad_event", host.levelUnit.getLogTag() + "当前层级已经加载成功，保留缓存");
                }
                PlacementHolder cachedHolder = new PlacementHolder();
                cachedHolder.placement = placement;
                cachedHolder.loader = loader;
                PlacementCache.instance.putPlacement(host.levelUnit.unit.getUnitId(), placement.getPlacementId(), cachedHolder);
            }
            return;
        }
        // Failures are counted too, so the count reaches placements.size() only when every
        // placement has answered.
        finishedCount++;
        if (loader != null) {
            int index = placements.indexOf(placement);

            // Index 0 is the highest priority and nothing can beat it, so the chain ends without
            // waiting for the others.
            if (index == 0) {
                bestIndex = index;
                this.fromCache = fromCache;
                bestPlacement = placement;
                bestLoader = loader;
                finish();
                return;
            }

            // Example: successes at index 2 and then 1 leave bestIndex at 1, and a later success
            // at index 2 is ignored.
            if (index < bestIndex) {
                bestIndex = index;
                this.fromCache = fromCache;
                bestPlacement = placement;
                bestLoader = loader;
            }
        } else {
            // Only the latest error is kept; finish reports it when nothing loaded.
            lastError = error;
        }

        if (finishedCount == placements.size()) {
            finish();
            return;
        }

        // With a candidate in hand, arbitration starts: a timeout of 0 or less finishes now;
        // otherwise one TimeoutTask is scheduled, and the null check stops later results from
        // scheduling another. Results that arrive before it runs can still replace the candidate
        // with a lower index.
        if (bestPlacement != null) {
            if (strategy.getEpcmFirstTimeout() <= 0) {
                ((LevelUnit.PlacementChainHost) listener).onArbitrationStart();
                finish();
            } else if (!this.stopped && timeoutHandler == null) {
                ((LevelUnit.PlacementChainHost) listener).onArbitrationStart();
                timeoutHandler = new Handler(Looper.getMainLooper());
                timeoutHandler.postDelayed(new TimeoutTask(this), strategy.getEpcmFirstTimeout());
            }
        }
    }

    public final void finish() {
        // Removing pending callbacks keeps a queued TimeoutTask from calling finish again after an
        // earlier finish.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        // From here on onPlacementLoaded only caches late successes.
        this.stopped = true;
        if (bestPlacement != null) {
            LevelUnit.PlacementChainHost host = (LevelUnit.PlacementChainHost) listener;
            boolean fromCache = this.fromCache;
            AdPlacementLoader placementLoader = this.bestLoader;
            if (Logger.isLogEnable(Logger.VERBOSE)) {
                Logger.v("ta_ad_event", host.levelUnit.getLogTag() + "仲裁成功");
            }
            host.levelUnit.reportStage(14, false);
            LevelUnit levelUnit = host.levelUnit;
            levelUnit.placementLoader = placementLoader;
            levelUnit.currentPlacement = bestPlacement;
            // The winning loader is given a new LevelListener built on the host LevelUnit, so its
            // later events no longer reach this chain.
            placementLoader.listener = new LevelListener(levelUnit);
            if (fromCache) {
                String tag = levelUnit.tag;
                Context context = host.context;
                AdUnit unit = levelUnit.unit;
                AdLevel level = levelUnit.level;
                LocalAdParams params = levelUnit.params;
                placementLoader.context = context;
                // A cached loader of another unit is rebound to this unit
                if (!TextUtils.equals(placementLoader.adUnit.getUnitId(), unit.getUnitId())) {
                    placementLoader.tag = tag;
                    placementLoader.adUnit = unit;
                    placementLoader.adLevel = level;
                    placementLoader.params = params;
                    placementLoader.adPlacement = bestPlacement;
                    // The rebound loader gets a request id with a _cache suffix whose request
                    // state is set to code 1001, and a request event is then logged under this
                    // unit.
                    String requestKey = placementLoader.requestId + "_cache";
                    placementLoader.requestId = requestKey;
                    if (AdEventStore.requestStates.get(requestKey) != null) {
                        AdEventStore.requestStates.get(requestKey).code = 1001L;
                    } else {
                        AdEventStore.RequestState state = new AdEventStore.RequestState();
                        state.code = 1001L;
                        AdEventStore.requestStates.put(requestKey, state);
                    }
                    AdEventStore.onRequest(tag, placementLoader.requestId, params.getAdScene(), bestPlacement.getAdType(),
                            bestPlacement.getAdFrom(), bestPlacement.getPlacementId(), unit.getUnitId(), bestPlacement.getSolt_id());
                }
            }
            levelUnit.fromCache = fromCache;
            // The host is told of success only after its loader, placement and fromCache flag are
            // set.
            levelUnit.loadSucceed(placementLoader.getAdInfo());
            AdReporter.reportEvent(host.context, "level_load", 0, host.levelUnit.level.getLevel());
        } else {
            LevelUnit.PlacementChainHost host = (LevelUnit.PlacementChainHost) listener;
            if (Logger.isLogEnable(Logger.VERBOSE)) {
                Logger.e("ta_ad_event", host.levelUnit.getLogTag() + "仲裁失败");
            }
            // On failure, stage 15 is reported with lastError and the error goes to the host's
            // load-error path; both branches send a level_load event, 0 for success and 1 for
            // failure.
            host.levelUnit.reportFailEvent(15, lastError, false);
            host.levelUnit.notifyLoadError(lastError);
            AdReporter.reportEvent(host.context, "level_load", 1, host.levelUnit.level.getLevel());
        }
    }
}
