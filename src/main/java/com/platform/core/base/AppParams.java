/*
 * Carries app-level settings as a mutable bean: an app id, an app name, a debug flag and a
 * string-to-string extra map, each with a plain getter and setter. The Keep annotation asks code
 * shrinking to retain the class and its members.
 */
package com.platform.core.base;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class AppParams {
    private String appId;
    private String appName;
    private boolean debug;
    /**
     * Starts null. getExtra returns the exact Map passed to setExtra, so edits made through either
     * reference are shared.
     */
    private Map<String, String> extra;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
