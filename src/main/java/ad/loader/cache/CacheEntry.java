/*
 * Cache slot holding a loader, its priority and its creation time in milliseconds.
 */
package ad.loader.cache;

import ad.loader.UnitLoader;

public class CacheEntry {
    public long createTime = System.currentTimeMillis();
    public int priority;
    public UnitLoader loader;
}
