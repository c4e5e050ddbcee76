/*
 * Mutable holder of one ad's metadata: its source and type codes, plus ECPM, placement and request
 * id strings. Each of these has a plain getter and setter, and none is validated.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

@Keep
public class AdInfo {

    private int adSource;
    /**
     * Holds a single type flag. AdMore compares it with 4, 512, 128, 8 and 16, which are the same
     * values the builders OR into their supported-type masks.
     */
    private int adType;

    private String defaultEcpm;
    private String placementId;
    private String requestId;
    private String preEcpm;

    private NativeAdInfo nativeAdInfo;


    public int getAdSource() {
        return adSource;
    }

    public int getAdType() {
        return adType;
    }

    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPreEcpm(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
