/*
 * Loads one level's placements, first taking any placement already held in PlacementCache, and
 * sends each outcome to the PlacementGroupListener. loadPlacements works once per group, guarded
 * by started. For level 0, every cached placement is reported through onCached and only the
 * uncached rest are loaded; for any other level, the first cached placement found ends the call,
 * and otherwise every placement is loaded. Each started loader reports onLoaded or onFailed for
 * its own placement.
 */
package d.j.e.levelchain;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;
import ad.loader.cache.PlacementCache;
import ad.loader.cache.PlacementHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlacementLoaderGroup {

    public final Context context;
    public final AdUnit adUnit;
    public final AdLevel level;
    public final LocalAdParams adParams;
    public final PlacementGroupListener listener;
    public String tag;
    public boolean started = false;

    public void loadPlacements() {
        // A second call returns at once, so no placement is loaded twice.
        if (started) return;
        started = true;
        List<AdPlacement> placements;

        if (level.getLevel() == 0) {
            // Cached placements are reported at once; only the rest get loaded
            placements = new ArrayList<>(level.getPlacementList());
            // The loop removes from a new list, so cached entries are dropped without touching the
            // level's own placement list.
            Iterator<AdPlacement> iterator = placements.iterator();
            while (iterator.hasNext()) {
                AdPlacement placement = iterator.next();
                PlacementCache placementCache = PlacementCache.instance;
                // A placement stored under this unit's id is taken first; only if none is found
                // does pollPlacement look it up by placement id and ad params.
                PlacementHolder holder = placementCache.removePlacement(adUnit.getUnitId(), placement.getPlacementId());
                if (holder == null) {
                    holder = placementCache.pollPlacement(placement.getPlacementId(), adParams);
                }
                if (holder == null) continue;
                if (this.listener != null) {
                    this.listener.onCached(holder);
                }
                iterator.remove();
            }
            // When every placement was served from cache, nothing is left to load.
            if (placements.isEmpty()) return;
        } else {
            for (AdPlacement placement : level.getPlacementList()) {
                PlacementCache placementCache = PlacementCache.instance;
                PlacementHolder holder = placementCache.removePlacement(adUnit.getUnitId(), placement.getPlacementId());
                if (holder == null) {
                    holder = placementCache.pollPlacement(placement.getPlacementId(), adParams);
                }
                if (holder != null) {
                    if (this.listener != null) {
                        this.listener.onCached(holder);
                    }
                    // Outside level 0, one cached hit serves the whole level and no placement is
                    // loaded.
                    return;
                }
            }
            // No cache hit, so every placement of the level is loaded.
            placements = level.getPlacementList();
        }

        // Each placement gets its own loader, and results come back per placement. A close counts
        // as loaded, and a timeout as failed.
        for (AdPlacement placement : placements) {
            AdPlacementLoader loader = new AdPlacementLoader(context, adUnit, level, placement, adParams);
            loader.tag = tag;
            loader.listener = new AdListener() {
                @Override
                public void onLoadError(AdError error) {
                    // With no listener, results are dropped but the loads still run.
                    if (PlacementLoaderGroup.this.listener != null) {
                        PlacementLoaderGroup.this.listener.onFailed(placement, error);
                    }
                }

                @Override
                public void onAdLoaded(AdInfo adInfo) {
                    if (PlacementLoaderGroup.this.listener != null) {
                        PlacementLoaderGroup.this.listener.onLoaded(placement, loader);
                    }
                }

                // Show errors are ignored; only load results reach the group listener.
                @Override
                public void onShowError(AdError error) {
                }
            };
            loader.load(context);
        }
    }

    public PlacementLoaderGroup(Context context, AdUnit adUnit, AdLevel level, LocalAdParams adParams, PlacementGroupListener listener) {
        this.context = context;
        this.adUnit = adUnit;
        this.level = level;
        this.adParams = adParams;
        this.listener = listener;
    }

    public interface PlacementGroupListener {
        void onCached(PlacementHolder holder);

        void onLoaded(AdPlacement placement, AdPlacementLoader loader);

        void onFailed(AdPlacement placement, AdError error);
    }
}
