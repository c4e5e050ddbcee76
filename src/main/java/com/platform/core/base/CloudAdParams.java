/*
 * Bundles the inputs for one cloud ad request as a mutable bean. It holds the app and ad unit
 * identity, the placement, an ad type string, defaultEcpm, mute and orientation values, native
 * type, load timeout, reward count and name, bidding type and a free-form string map. Every field
 * is set and read on its own through its accessor, and nothing is validated, derived or
 * cross-checked here. The Keep annotation asks code shrinking to retain the class and its members.
 */
package com.platform.core.base;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class CloudAdParams {
    /**
     * Held as a String and returned unparsed. It starts null until setDefaultEcpm is called.
     */
    private String defaultEcpm;
    private String appId;
    private String appName;
    private String adUnitId;
    private String adPlacementId;
    private String cloudAdType;
    private boolean mute;
    /**
     * The int codes for nativeType, orientation and biddingType are stored as given. No constants
     * in this class restrict their values, and each defaults to 0.
     */
    private int nativeType;
    private int orientation;
    /**
     * Unlike the extras maps in the configure classes, this map is not created up front. It stays
     * null until setExtra is called.
     */
    private Map<String, String> extra;
    /**
     * Plain int that defaults to 0 when never set. The setter enforces no unit or range.
     */
    private int loadTimeout;
    private int rewardCount;
    private String rewardName;
    private int biddingType;

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public String getCloudAdType() {
        return cloudAdType;
    }

    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getNativeType() {
        return nativeType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public boolean isMute() {
        return mute;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public void setCloudAdType(String cloudAdType) {
        this.cloudAdType = cloudAdType;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }
}
