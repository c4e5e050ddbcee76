/*
 * Serializable holder for one entry's string fields and an int level. Its getters and setters
 * store values unchanged and run no validation.
 */
package com.platform.library.loader.response.plm;

import java.io.Serializable;

public class PlmWaterfall implements Serializable {

    /**
     * Every String field stays null until its setter runs; none has a default.
     */
    private String ad_from;
    private String adType;
    private String appId;
    private String class_name;

    private String origin_type;
    /**
     * price is kept as a String, so ordering or comparing prices needs the caller to parse it
     * first.
     */
    private String price;
    private String solt_id;
    private String pid;
    private String extend;
    /**
     * level is a primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int level;

    public String getAdType() {
        return adType;
    }

    public String getAd_from() {
        return ad_from;
    }

    public String getAppId() {
        return appId;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getExtend() {
        return extend;
    }

    public int getLevel() {
        return level;
    }

    public String getOrigin_type() {
        return origin_type;
    }

    public String getPid() {
        return pid;
    }

    public String getPrice() {
        return price;
    }

    public String getSolt_id() {
        return solt_id;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAd_from(String ad_from) {
        this.ad_from = ad_from;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOrigin_type(String origin_type) {
        this.origin_type = origin_type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSolt_id(String solt_id) {
        this.solt_id = solt_id;
    }
}
