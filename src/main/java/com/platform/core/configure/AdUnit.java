/*
 * Sits at the top of the configure tree. It holds an app id and unit id, an optional strategy, an
 * ordered list of AdLevel tiers and an extras map, and each AdLevel holds its own AdPlacement
 * list. The initializer creates an empty list and map. hasAd walks the levels and answers whether
 * at least one placement exists anywhere below this unit.
 */
package com.platform.core.configure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUnit implements Serializable {
    private String appId;
    private String unitId;
    private AdStrategy strategy;
    private List<AdLevel> levelList;
    private Map<String, String> extras;

    {
        levelList = new ArrayList<>();
        extras = new HashMap<>();
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public List<AdLevel> getLevelList() {
        return levelList;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Example: levels [empty, one placement] give false for the first level and true for the
     * second, so true is returned. No levels, or a null list, returns false. List entries must be
     * non-null, because each one is asked for hasAd.
     */
    public boolean hasAd() {
        if (levelList != null && !levelList.isEmpty()) {
            for (AdLevel adLevel : levelList) {
                if (adLevel.hasAd())
                    return true;
            }
        }
        return false;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setLevelList(List<AdLevel> levelList) {
        this.levelList = levelList;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
