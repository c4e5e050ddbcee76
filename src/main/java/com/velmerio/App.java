package com.velmerio;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import app.context.AppContextHolder;
import app.net.AppConfig;
import app.notify.NotificationChannelHelper;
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
    }

    /**
     * Starts what waits for the user's consent to the privacy terms.
     */
    public void onPrivacyAgreed() {
    }
}
