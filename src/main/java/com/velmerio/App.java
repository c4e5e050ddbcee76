package com.velmerio;

import android.app.Application;

import com.minutekh.androidcts.R;
import com.platform.core.service.AdService;
import com.platform.ta.api.SdKConfig;
import com.platform.ta.api.TASdk;
import com.tencent.mmkv.MMKV;

import app.ad.core.AdInitHelper;
import app.context.AppContextHolder;
import app.http.AdReporter;
import app.net.AppConfig;
import app.notify.NotificationChannelHelper;
import log.cache.LogStatistics;
import media.player.AppSettings;

/**
 * The application: runs the set-up that every screen reads, before any of them starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig first: ApiUrls copies its base url once, when it is first loaded.
        AppConfig.init(this);
        AppContextHolder.appContext = this;
        MMKV.initialize(this);
        AppSettings.instance.init(this);
        NotificationChannelHelper.instance.init(this);
        // Consent given on an earlier run.
        if (AdReporter.isPrivacyAgreed()) {
            onPrivacyAgreed();
        }
    }

    /**
     * Starts what waits for the user's consent to the privacy terms.
     */
    public void onPrivacyAgreed() {
        // The ad SDK, under the app's own id and name; its statistics go into the event log.
        AdService.setStatistics(new LogStatistics());
        TASdk.init(this, new SdKConfig.Builder().appId(getPackageName()).appName(getString(R.string.app_name)).build());
        AdInitHelper.initSdk(this, getPackageName(), getString(R.string.app_name));
    }
}
