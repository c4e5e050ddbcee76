/*
 * Process-wide map of loaded placement holders keyed "unitId-placementId". putPlacement and
 * removePlacement build that key, and pollPlacement removes and returns the first holder whose key
 * ends with a given suffix.
 */
package ad.loader.cache;

import com.platform.core.base.LocalAdParams;
import com.platform.loader.AdPlacementLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlacementCache {
    public static final PlacementCache instance = new PlacementCache();

    public final Map<String, PlacementHolder> cache = new HashMap<>();

    public PlacementHolder pollPlacement(String keySuffix, LocalAdParams params) {
        String key = null;
        // HashMap iteration order is unspecified, so when several keys match, which holder is
        // taken is not fixed.
        Iterator<String> keys = cache.keySet().iterator();
        while (keys.hasNext()) {
            String k = keys.next();
            if (k.endsWith(keySuffix)) {
                PlacementHolder holder = cache.get(k);
                AdPlacementLoader loader = holder.loader;
                LocalAdParams cacheParams = loader.params;

                // Ads of a type other than 8 are taken on the first suffix match; type-8 ads only
                // when the requested width and height equal the cached params.
                if (loader.getAdInfo().getAdType() != 8) {
                    key = k;
                    break;
                }

                if (params.getAdWidth() == cacheParams.getAdWidth() &&
                        params.getAdHeight() == cacheParams.getAdHeight()) {
                    key = k;
                    break;
                }
            }
        }

        if (key != null) {
            return cache.remove(key);
        }

        return null;
    }

    public PlacementHolder putPlacement(String unitId, String placementId, PlacementHolder holder) {
        StringBuilder sb = new StringBuilder(unitId);
        sb.append("-").append(placementId);
        String key = sb.toString();
        // An existing holder under the same key is replaced and returned.
        return cache.put(key, holder);
    }

    public PlacementHolder removePlacement(String unitId, String placementId) {
        StringBuilder sb = new StringBuilder(unitId);
        sb.append("-").append(placementId);
        String key = sb.toString();
        return cache.remove(key);
    }
}
