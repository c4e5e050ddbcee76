/*
 * Holds the privacy switches an app hands to the SDK. The nested Builder fills one instance and
 * returns that same instance from build(). Every permission-style flag starts true and
 * limitPersonalAds starts false, so any flag left unset keeps that default.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

/**
 * 描述: 广告等相关的隐私设置
 */
@Keep
public class PrivacyConfig {
    /**
     * The fields are public and mutable, so a caller holding the built object can change flags
     * later. TASdk.init stores this reference itself in AdConfig, so such changes are seen there
     * too.
     */
    public boolean isAdult = true;//是否成年
    public boolean enablePersonalRecommend = true;//是否允许使用个性化推荐
    public boolean canReadLocation = true;//是否可以读取地理位置
    public boolean canReadAppList = true;
    public boolean canReadPhoneState = true;
    public boolean canWriteExternalStorage = true;
    public boolean canReadWifiState = true;
    public boolean limitPersonalAds = false;//是否限制个性化广告

    /**
     * Private, so instances come only from Builder.
     */
    private PrivacyConfig() {

    }

    /**
     * 构造
     */
    @Keep
    public static class Builder {
        /**
         * Each Builder owns one instance, and build() hands back this same object. Calling a
         * setter after build() changes the config already returned, and two build() calls return
         * the same object.
         */
        private PrivacyConfig privacyConfig = new PrivacyConfig();

        //builder
        public PrivacyConfig build() {
            return privacyConfig;
        }

        //setter

        public Builder isAdult(boolean isAdult) {
            // Each setter writes straight into the shared instance and returns this, so calls can
            // be chained before build().
            privacyConfig.isAdult = isAdult;
            return this;
        }

        public Builder enablePersonalRecommend(boolean enablePersonalRecommend) {
            privacyConfig.enablePersonalRecommend = enablePersonalRecommend;
            return this;
        }

        public Builder canReadLocation(boolean canReadLocation) {
            privacyConfig.canReadLocation = canReadLocation;
            return this;
        }

        public Builder canReadAppList(boolean value) {
            privacyConfig.canReadAppList = value;
            return this;
        }

        public Builder canReadPhoneState(boolean value) {
            privacyConfig.canReadPhoneState = value;
            return this;
        }

        public Builder canWriteExternalStorage(boolean value) {
            privacyConfig.canWriteExternalStorage = value;
            return this;
        }

        public Builder canReadWifiState(boolean value) {
            privacyConfig.canReadWifiState = value;
            return this;
        }

        public Builder limitPersonalAds(boolean limitPersonalAds) {
            privacyConfig.limitPersonalAds = limitPersonalAds;
            return this;
        }
    }
}
