/*
 * Base for ad platform SDK wrappers: init runs the subclass's doInit at most until it succeeds,
 * and only when the app params carry a non-empty app id. A success is remembered, so later calls
 * return true without running doInit again.
 */
package com.platform.core.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.platform.core.base.AppParams;
import com.platform.ta.api.PrivacyConfig;

import java.util.Map;

@Keep
public abstract class AdPlatformSdk {

    /**
     * A failed doInit leaves init false, so the next call tries again. Null params or an empty app
     * id return false without calling doInit.
     */
    public final boolean init(Context context, @Nullable PrivacyConfig privacyConfig, AppParams appParams) {
        if (init) {
            return true;
        } else if (appParams != null && !TextUtils.isEmpty(appParams.getAppId())) {
            return init = doInit(context, privacyConfig, appParams);
        }
        return false;
    }

    public boolean isInit() {
        return init;
    }

    private boolean init = false;

    public abstract boolean doInit(Context context, @Nullable PrivacyConfig privacyConfig, AppParams appParams);

    public abstract void setPrivacyConfig(PrivacyConfig privacyConfig);

    public void update(Context context, Map<String, String> map) {

    }

    public abstract int getSdkSource();

    @Nullable
    public abstract String getSdkVersion();
}
