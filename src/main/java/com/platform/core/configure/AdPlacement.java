/*
 * Describes one ad placement inside a level: its id, a price string, ad type, adapter name, app
 * id, adFrom tag, solt_id, an optional strategy and an extras map. Like the other configure
 * classes it is Serializable, and the initializer gives it an empty extras map. Values are stored
 * exactly as given, with no parsing or validation, and every string field starts null.
 */
package com.platform.core.configure;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AdPlacement implements Serializable {
    private AdStrategy strategy;
    private String placementId;
    /**
     * Kept as a String. Nothing here converts it to a number, so parsing it and handling any
     * failure happen where it is read.
     */
    private String price;
    /**
     * Starts as an empty HashMap, but setExtras can replace it with null or with another map.
     */
    private Map<String, String> extras;
    private String adType;
    private String adapter;
    private String appId;
    private String adFrom;
    /**
     * Read and written only through getSolt_id and setSolt_id, whose names follow this field name.
     */
    private String solt_id;

    {
        extras = new HashMap<>();
    }

    public String getAdFrom() {
        return adFrom;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdapter() {
        return adapter;
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPrice() {
        return price;
    }

    public String getSolt_id() {
        return solt_id;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSolt_id(String solt_id) {
        this.solt_id = solt_id;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }
}
