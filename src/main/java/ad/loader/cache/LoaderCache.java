package ad.loader.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of unit loaders keyed by unit id, each list kept in ascending priority.
 * The map is a plain HashMap with no locking, so callers must use it from one thread.
 */
public class LoaderCache {
    public static final LoaderCache instance = new LoaderCache();

    public final Map<String, List<CacheEntry>> cacheMap = new HashMap<>();

    /**
     * 获取指定key下指定优先级的缓存项
     * @param unitId 缓存key（广告位id）
     * @param priority 优先级
     * @return 缓存项
     */
    public CacheEntry findEntry(String unitId, int priority) {
        // Lists are sorted, so the lowest matching entry wins if priorities repeat.
        List<CacheEntry> list = cacheMap.get(unitId);
        if (list != null) {
            for (CacheEntry entry : list) {
                if (entry.priority == priority) {
                    return entry;
                }
            }
        }

        return null;
    }

    public void addEntry(String unitId, CacheEntry entry) {
        List<CacheEntry> list = cacheMap.get(unitId);
        if (list == null) {
            list = new ArrayList<>();
            cacheMap.put(unitId, list);
        } else if (list.contains(entry)) {
            return;
        }

        list.add(entry);
        Collections.sort(list, new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry o1, CacheEntry o2) {
                // Ascending priority; Collections.sort is stable, so equal priorities keep
                // insertion order.
                return o1.priority > o2.priority ? 1 : (o1.priority < o2.priority ? -1 : 0);
            }
        });
    }

    public List<CacheEntry> getEntries(String unitId) {
        List<CacheEntry> list = cacheMap.get(unitId);
        if (list == null || list.isEmpty()) {
            // Null, never an empty list, when nothing is cached.
            return null;
        }
        // A copy, so callers may iterate while entries are removed.
        return new ArrayList<>(list);
    }

    public CacheEntry removeEntry(String unitId, CacheEntry entry) {
        List<CacheEntry> list = cacheMap.get(unitId);
        if (list != null) {
            // Returns the entry only if it was present; an emptied list stays in the map.
            return list.remove(entry) ? entry : null;
        }

        return null;
    }
}
