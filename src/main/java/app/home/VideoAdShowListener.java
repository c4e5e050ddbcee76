/*
 * Reports a video ad's first successful show to the server, sending the placement, request id and
 * two eCPM values parsed from the ad info. When the report succeeds it posts GoldToastRunnable to
 * the activity's UI thread to show the gold earned. Clicks and dismissals only call the base
 * class, and a failed report is ignored.
 */
package app.home;

import android.text.TextUtils;

import com.velmerio.home.WallpaperDrawVideoActivity;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

import user.status.UserStatusUpdater;
import app.http.AdReporter;
import app.ad.core.AdInitHelper;

public class VideoAdShowListener extends OnAdShowListener {
    public final WallpaperDrawVideoActivity activity;
    /**
     * Set on the first successful show, so one listener reports at most once.
     */
    public boolean adShown = false;

    public VideoAdShowListener(WallpaperDrawVideoActivity activity) {
        this.activity = activity;
    }

    @Override // com.platform.ta.api.event.OnAdShowListener
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override // com.platform.ta.api.event.OnAdShowListener
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
    }

    @Override // com.platform.ta.api.event.OnAdShowListener
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        if (this.adShown) {
            return;
        }
        this.adShown = true;
        float preEcpm = 0.0f;
        float defaultEcpm = 0.0f;
        // Empty values stay 0. A parse failure resets only preEcpm: a default of "1.5" with a pre
        // value of "abc" reports 1.5 and 0. If the default value fails, the pre value is never
        // parsed, so both stay 0.
        try {
            if (!TextUtils.isEmpty(adInfo.getDefaultEcpm())) {
                defaultEcpm = Float.parseFloat(adInfo.getDefaultEcpm());
            }
            if (!TextUtils.isEmpty(adInfo.getPreEcpm())) {
                preEcpm = Float.parseFloat(adInfo.getPreEcpm());
            }
        } catch (Exception unused) {
            preEcpm = 0.0f;
        }
        // The report is typed as a video placement with the info ad type; the base updater
        // processes the response before the toast is posted.
        AdReporter.reportAdShow(AdInitHelper.obtainDeviceToken(), FriendSdk.Report.Type.VIDEO, FriendSdk.Report.AdType.INFO, defaultEcpm, preEcpm, adInfo.getPlacementId(), adInfo.getRequestId(), new UserStatusUpdater() {
            @Override // user.status.UserStatusUpdater
            public void onSuccess(Object data, UserStatus userStatus) {
                ReportResponse response = (ReportResponse) data;
                super.onSuccess(response, userStatus);
                VideoAdShowListener.this.activity.runOnUiThread(new GoldToastRunnable(VideoAdShowListener.this, response));
            }

            public void onFail(int code, String message) {
            }
        });
    }
}
