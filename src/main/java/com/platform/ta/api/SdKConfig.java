/*
 * Carries the start-up settings from the host app to TASdk.init, which reads them once through the
 * getters. Values are set through Builder, which changes a single instance. Fields left unset stay
 * null or false, except showDlDialog, which defaults to true.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

/**
 * 描述: sdk的初始配置
 */
@Keep
public class SdKConfig {
    /**
     * TASdk.init uses this for AppInfo.appId and for the activation request.
     */
    private String appId;
    private String appName;
    private String channel;
    /**
     * Stays null if privacyConfig() is never called. TASdk.init passes it to AdConfig as it is.
     */
    private PrivacyConfig privacyConfig;
    private boolean debug;
    /**
     * 是否显示下载弹窗
     */
    private boolean showDlDialog = true;

    /**
     * 构造函数
     */
    private SdKConfig() {
    }

    /**
     * 构造
     */
    @Keep
    public static class Builder {
        /**
         * build() returns this same instance, so setter calls made on the Builder afterwards still
         * change a config already built.
         */
        private SdKConfig sdKConfig = new SdKConfig();

        //builder
        public SdKConfig build() {
            return sdKConfig;
        }

        //wither

        public Builder appId(String appId) {
            sdKConfig.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            sdKConfig.appName = appName;
            return this;
        }

        /**
         * 渠道号
         *
         * @param channel 渠道号
         */
        public Builder channel(String channel) {
            sdKConfig.channel = channel;
            return this;
        }

        /**
         * 隐私相关的配置
         */
        public Builder privacyConfig(PrivacyConfig privacyConfig) {
            // Stores the reference, not a copy, so later edits to that PrivacyConfig object show
            // through everywhere it is held.
            sdKConfig.privacyConfig = privacyConfig;
            return this;
        }


        /**
         * In TASdk.init, true sets the Logger level to DEBUG, and false sets it to ERROR.
         */
        public Builder debug(boolean debug) {
            sdKConfig.debug = debug;
            return this;
        }

        /**
         * 是否显示下载弹窗
         * 默认显示下载弹窗, 即此方法不调用时, true
         */
        public Builder downloadDialog(boolean showDlDialog) {
            sdKConfig.showDlDialog = showDlDialog;
            return this;
        }
    }

    //getter

    /**
     * 获取appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取渠道号
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取隐私配置
     */
    public PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    /**
     * 是否为debug模式
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 是否显示下载弹窗
     */
    public boolean showDownloadDialog() {
        // TASdk.init copies this value into AdConfig.initialized.
        return showDlDialog;
    }
}
