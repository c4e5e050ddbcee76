/*
 * Reacts to the show events of a rewarded ad launched from an activity. A failed or successful
 * show closes the loading dialog, and closing the ad reports the show with its placement, request
 * id and parsed prices. Skip and click only defer to the base listener, and the three fields are
 * fixed when the listener is built.
 */
package app.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.velmerio.sdk.FriendSdk;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.home.MineFragment;
import app.home.WatchRewardCallback;

public final class ActivityAdShowListener extends OnAdShowListener {
    public final Activity activity;
    public final LoadingDialog dialog;
    public final AdCallback callback;

    @Override
    public void onAdSkip(AdInfo info) {
        super.onAdSkip(info);
    }

    @Override
    public void onAdClick(AdInfo info) {
        super.onAdClick(info);
    }

    @Override
    public void onAdDismiss(AdInfo info) {
        super.onAdDismiss(info);
        // Without a callback, nothing is reported.
        if (callback != null) {
            String requestId = info.getRequestId();
            String preEcpm = info.getPreEcpm();
            String defaultEcpm = info.getDefaultEcpm();
            String placeId = info.getPlacementId();
            int adSource = info.getAdSource();
            // Both prices stay 0 when their eCPM string is empty or cannot be parsed. The default
            // eCPM is parsed first, so "1.5" gives a floor of 1.5. If the default eCPM fails to
            // parse, the pre eCPM is never tried and the calculated price stays 0.
            float floorPrice = 0;
            float calculatePrice = 0;
            try {
                if (!TextUtils.isEmpty(defaultEcpm)) {
                    floorPrice = Float.parseFloat(defaultEcpm);
                }
                if (!TextUtils.isEmpty(preEcpm)) {
                    calculatePrice = Float.parseFloat(preEcpm);
                }
            } catch (Exception ignored) {
            }
            // The callback is cast to the mine screen, so a callback of any other type throws
            // ClassCastException here.
            AdReporter.reportAdShow(
                    AdInitHelper.obtainDeviceToken(),
                    FriendSdk.Report.Type.ACCELERATE_WITHDRAW,
                    FriendSdk.Report.AdType.REWARD,
                    floorPrice,
                    calculatePrice,
                    placeId,
                    requestId,
                    new WatchRewardCallback((MineFragment) callback));
        }
    }

    @Override
    public void onAdShowFail(AdInfo info, AdError error) {
        super.onAdShowFail(info, error);
        // The dialog is closed only while the activity is still alive, and it must be non-null at
        // that point.
        if (activity != null && !activity.isFinishing()) {
            dialog.tryDismiss();
        }
    }

    @Override
    public void onAdShowSucceed(AdInfo info) {
        super.onAdShowSucceed(info);
        if (activity != null && !activity.isFinishing()) {
            dialog.tryDismiss();
        }
    }

    public ActivityAdShowListener(Activity activity, LoadingDialog dialog, AdCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }
}
