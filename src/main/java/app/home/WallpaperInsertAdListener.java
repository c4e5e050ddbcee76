/*
 * Watches the interstitial shown after the video screen returns. The impression is reported only
 * when the ad is dismissed, under the wallpaper type as an insert ad. A successful report posts
 * AdRewardToastRunnable to the UI thread to show the gold earned. Show, failure and click events
 * only pass through to the base class, except that a click also sets isClicked.
 */
package app.home;

import android.text.TextUtils;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import user.status.UserStatusUpdater;

public class WallpaperInsertAdListener extends OnAdShowListener {

    public final WallpaperFragment fragment;
    /**
     * Set true at the first click and never reset.
     */
    public boolean isClicked = false;

    public WallpaperInsertAdListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShowFail(AdInfo info, AdError error) {
        super.onAdShowFail(info, error);
    }

    @Override
    public void onAdClick(AdInfo info) {
        super.onAdClick(info);
        if(!isClicked) {
            isClicked = true;
        }
    }

    @Override
    public void onAdShowSucceed(AdInfo info) {
        super.onAdShowSucceed(info);
    }

    @Override
    public void onAdDismiss(AdInfo info) {
        super.onAdDismiss(info);
        // Both eCPM strings are parsed, and a parse failure keeps what was parsed before it: "2.0"
        // and "x" report 2.0 and 0, while a bad default reports 0 and 0.
        float defaultEcpm = 0, preEcpm = 0;
        try {
            if (!TextUtils.isEmpty(info.getDefaultEcpm())) {
                defaultEcpm = Float.parseFloat(info.getDefaultEcpm());
            }
            if (!TextUtils.isEmpty(info.getPreEcpm())) {
                preEcpm = Float.parseFloat(info.getPreEcpm());
            }
        } catch (Exception e) {
            preEcpm = 0;
        }
        final String id = AdInitHelper.obtainDeviceToken();
        AdReporter.reportAdShow(id, FriendSdk.Report.Type.WALL_PAPER, FriendSdk.Report.AdType.INSERT, defaultEcpm, preEcpm, info.getPlacementId(), info.getRequestId(), new UserStatusUpdater() {
            @Override
            public void onSuccess(Object data, UserStatus userStatus) {
                super.onSuccess(data, userStatus);
                ReportResponse response = (ReportResponse)data;
                // Posted only while the fragment is attached; the runnable checks again when it
                // runs.
                if(fragment.getActivity() != null)
                    fragment.getActivity().runOnUiThread(new AdRewardToastRunnable(WallpaperInsertAdListener.this, response));
            }

            @Override
            public void onFail(int code, String message) {}
        });
    }
}
