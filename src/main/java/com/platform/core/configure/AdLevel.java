/*
 * Models one tier of an ad configuration: a numeric level, an optional strategy, the list of
 * placements in that tier and an extras map. The instance initializer creates an empty list and
 * map, so a fresh object never starts with nulls. hasAd reports whether the tier holds any
 * placement.
 */
package com.platform.core.configure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLevel implements Serializable {
    private AdStrategy strategy;
    private List<AdPlacement> placementList;
    private int level;
    private Map<String, String> extras;

    {
        placementList = new ArrayList<>();
        extras = new HashMap<>();
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getLevel() {
        return level;
    }

    public List<AdPlacement> getPlacementList() {
        return placementList;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    /**
     * Checks for null as well, because setPlacementList can store null. A new instance returns
     * false until placements are added.
     */
    public boolean hasAd() {
        return placementList != null && !placementList.isEmpty();
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlacementList(List<AdPlacement> placementList) {
        this.placementList = placementList;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }
}
