/*
 * Runs the start-up splash: it secures privacy consent through a chain of activity results, then
 * loads a splash ad, runs a progress ticker and asks for missing permissions in parallel. The ad
 * callbacks and the ticker race to call goToMain, which opens MainActivity with the forwarded
 * flags and finishes this screen. The shared finishing flag, also raised in onDestroy, makes that
 * move happen once. splashShown and countdownHandler are filled in by the ad show callback and
 * read by goToMain.
 */
package com.velmerio.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velmerio.App;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.minutekh.androidcts.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

import user.status.UserStatusUpdater;
import app.net.AppConfig;
import app.home.LauncherClickListener;
import app.home.LauncherTimerHandler;
import media.player.AppSettings;
import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.util.StrBuilder;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends FragmentActivity {
    public ProgressBar progressBar;
    public FrameLayout splashContainer;
    public TextView progressText;
    /**
     * Percent shown by the loading bar, from 0 to 100. Reaching 100 while still on screen sends
     * the user on, even if no ad has finished.
     */
    public int progress = 0;
    /**
     * gotoGroup is only forwarded to MainActivity. splashShown tells MainActivity whether an ad
     * was displayed, and adClicked records an ad tap.
     */
    public boolean gotoGroup, adClicked, splashShown;
    public TextView skipView;
    public Handler countdownHandler;
    public int requestCount = 0;
    /**
     * 15 * 7000 = 105000 ms. showSkipCountdown subtracts 100000 from it, so the skip label first
     * reads 5.
     */
    public long skipDurationMs = 15 * 7000;
    /**
     * Raised by goToMain or onDestroy. progressHandler and goToMain both check it, so the screen
     * moves on only once.
     */
    public boolean finishing = false;
    public boolean showAd = false;
    public View permissionView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1) {
            App app = (App) AppConfig.appContext;
            // Called ahead of the ad request, so the application learns of the agreement before
            // anything is loaded.
            app.onPrivacyAgreed();
            loadSplashAd();
            progressHandler.sendEmptyMessage(0);
            // The hint appears only when a permission request was actually sent;
            // onRequestPermissionsResult hides it again.
            if (requestMissingPermissions()) {
                permissionView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            Intent intent = new Intent();
            intent.setClass(this, PrivacyComformActivity.class);
            startActivityForResult(intent, 1002);
        } else if (requestCode == 1002 && resultCode == 1) {
            App app = (App) AppConfig.appContext;
            app.onPrivacyAgreed();
            loadSplashAd();
            progressHandler.sendEmptyMessage(0);
            if (requestMissingPermissions()) {
                permissionView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == 1002 && resultCode == 2) {
            Intent intent = new Intent();
            intent.setClass(this, PrivacyActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_layout);
        // Both extras default to false and are only forwarded to MainActivity by goToMain.
        showAd = getIntent().getBooleanExtra("show_ad", false);
        gotoGroup = getIntent().getBooleanExtra("goto_group", false);
        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.process_tv);
        splashContainer = findViewById(R.id.splash_container_first);
        skipView = findViewById(R.id.skip_view_1);
        permissionView = findViewById(R.id.request_permission_tv);
        progress = 0;
        // Without prior agreement nothing loads here; onActivityResult starts the ad, the ticker
        // and the permission request once the user agrees.
        if (!AdReporter.isPrivacyAgreed()) {
            Intent intent = new Intent();
            intent.setClass(this, PrivacyActivity.class);
            startActivityForResult(intent, 1001);
        } else {
            loadSplashAd();
            // Starts the ticker alongside the ad load. Whichever reaches goToMain first wins, and
            // the other is ignored through finishing.
            progressHandler.sendEmptyMessage(0);
            if (requestMissingPermissions()) {
                permissionView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void markAdClicked() {
        adClicked = true;
    }

    /**
     * Ticks on the main thread every 200 ms, raising progress by 1 each time. An ad that never
     * ends is therefore cut off after about 100 × 200 ms = 20 seconds.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Returning without re-posting ends the chain of ticks once the screen is leaving.
            if (finishing) {
                return;
            }
            if (progress >= 100) {
                goToMain(LauncherActivity.this);
                return;
            }
            progress++;
            progressBar.setProgress(progress);
            progressText.setText(StrBuilder.newBuilderWith("资源准备中   ").append(progress).append("%").toString());
            progressHandler.sendEmptyMessageDelayed(0, 200);
        }
    };

    public final void loadSplashAd() {
        AppSettings settings = AppSettings.instance;
        AdMore adMore = new AdMore(null);
        LocalAdParams adParams = new LocalAdParams();
        adMore.unitId = "u_splash";
        adParams.setAdScene("splash");
        // The listed types are OR-ed into one bit mask, so their order does not matter and a
        // repeated entry would change nothing.
        int[] adTypes = {128, 4, 16, 8, 512};
        int supportAdType = 0;
        for (int adType : adTypes) {
            supportAdType |= adType;
        }
        adParams.setSupportAdType(supportAdType);
        // The ad is sized to the screen dimensions in dp held by AppSettings.
        adParams.setAdWidth(settings.screenWidthDp);
        adParams.setAdHeight(settings.screenHeightDp);
        adParams.setExtras(null);
        adMore.adParams = adParams;
        adMore.setLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess(AdInfo info) {
                super.onAdLoadSuccess(info);
                LauncherActivity activity = LauncherActivity.this;
                // This callback may arrive after the screen has closed; then the ad is not shown.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                int adType = info.getAdType();
                // Types 16 and 8 get a black backdrop and, when shown, the skip countdown.
                if (adType == 16 || adType == 8) {
                    View adContainer = activity.findViewById(R.id.splash_first);
                    if (adContainer != null) {
                        adContainer.setBackgroundColor(Color.BLACK);
                    }
                }
                // The title, subtitle, button, icon, image, video wrapper and logo of the native
                // layout are all registered as click targets, so a tap on any of them counts as an
                // ad click.
                NativeAdRender nativeAdRender = new NativeAdRender();
                nativeAdRender.setLayoutId(R.layout.native_splash_custom);
                nativeAdRender.setTitleId(R.id.ad_title);
                nativeAdRender.setDescriptionTextId(R.id.ad_subtitle);
                nativeAdRender.setCallToActionId(R.id.ad_button);
                nativeAdRender.setIconImageId(R.id.ad_icon);
                nativeAdRender.setMainImageId(R.id.ad_image);
                nativeAdRender.setMediaViewId(R.id.ad_video_wrapper);
                nativeAdRender.setLogoLayoutId(R.id.logo_layout);
                nativeAdRender.addClickViewId(
                        R.id.ad_title,
                        R.id.ad_subtitle,
                        R.id.ad_button,
                        R.id.ad_icon,
                        R.id.ad_image,
                        R.id.ad_video_wrapper,
                        R.id.logo_layout
                );
                AdRender adRender = new AdRender();
                adRender.setAdContainer(splashContainer);
                adRender.setNativeAdRender(nativeAdRender);
                // The ad is placed in splashContainer, and the listener set below receives its
                // show events.
                adMore.showAd(LauncherActivity.this, adRender);
            }

            @Override
            public void onAdLoadFail(AdError error) {
                super.onAdLoadFail(error);
                // A failed load goes straight to the main screen without waiting for the progress
                // bar.
                goToMain(LauncherActivity.this);
            }
        });
        adMore.setShowListener(new OnAdShowListener() {
            @Override
            public void onAdClick(AdInfo adInfo) {
                super.onAdClick(adInfo);
                markAdClicked();
            }

            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
                LauncherActivity activity = LauncherActivity.this;
                // Only types 16 and 8 get the skip view. The null check on countdownHandler makes
                // the countdown start once even if this callback repeats.
                if (adInfo.getAdType() == 16 || adInfo.getAdType() == 8) {
                    if (skipView != null) {
                        skipView.setOnClickListener(new LauncherClickListener(activity));
                        if (countdownHandler == null) {
                            countdownHandler = new LauncherTimerHandler(activity, Looper.getMainLooper(), skipView);
                            showSkipCountdown(skipDurationMs, skipView);
                            skipView.setVisibility(View.VISIBLE);
                            countdownHandler.sendEmptyMessage(0);
                        }
                    }
                }
                splashShown = true;
                // Both values start at 0 and stay 0 when empty. A parse error keeps whatever was
                // parsed before it, so a bad pre eCPM still leaves the publisher value.
                float publisherEcpm = 0f;
                float preEcpm = 0f;
                try {
                    publisherEcpm = !TextUtils.isEmpty(adInfo.getDefaultEcpm()) ? Float.parseFloat(adInfo.getDefaultEcpm()) : 0f;
                    preEcpm = !TextUtils.isEmpty(adInfo.getPreEcpm()) ? Float.parseFloat(adInfo.getPreEcpm()) : 0f;
                } catch (Exception ignore) {
                }
                // Reports the show with the device token, the splash type, both eCPM values and
                // the ad's ids. A failed report is ignored and does not affect navigation.
                AdReporter.reportAdShow(AdInitHelper.obtainDeviceToken(), FriendSdk.Report.Type.OFFLINE, FriendSdk.Report.AdType.SPLASH, publisherEcpm,
                        preEcpm, adInfo.getPlacementId(), adInfo.getRequestId(), new UserStatusUpdater<ReportResponse>() {
                            @Override
                            public void onSuccess(ReportResponse response, UserStatus status) {
                                super.onSuccess(response, status);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                            }
                        });
            }

            @Override
            public void onAdShowFail(AdInfo info, AdError error) {
                super.onAdShowFail(info, error);
                // Failure, skip and dismiss all end in goToMain, which the finishing flag limits
                // to a single move.
                goToMain(LauncherActivity.this);
            }

            @Override
            public void onAdSkip(AdInfo adInfo) {
                super.onAdSkip(adInfo);
                goToMain(LauncherActivity.this);
            }

            @Override
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);
                goToMain(LauncherActivity.this);
            }
        });
        adMore.loadAd(this);
    }

    public final void showSkipCountdown(long millis, TextView skipCountdown) {
        try {
            skipCountdown.setVisibility(View.VISIBLE);
            // Shows whole seconds after taking 100000 ms off, rounded: 105000 ms gives (105000 −
            // 100000) / 1000 = 5. Errors are swallowed so that the ad still shows.
            skipCountdown.setText(String.format("跳过 %d", Math.round(((float) (millis - 100000L)) / 1000)));
        } catch (Exception ignore) {
        }
    }

    /**
     * Static but tied to one instance. It stops the countdown, marks the instance finishing, then
     * starts MainActivity with from=1 plus the show_ad, goto_group and splash_show flags. A second
     * call returns at once.
     */
    public static void goToMain(LauncherActivity activity) {
        if (activity.finishing) {
            return;
        }
        if (activity.countdownHandler != null) {
            activity.countdownHandler.removeCallbacksAndMessages(null);
        }
        // Raised before startActivity, so a callback arriving during the switch already finds the
        // flag set.
        activity.finishing = true;
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("show_ad", activity.showAd);
        intent.putExtra("goto_group", activity.gotoGroup);
        intent.putExtra("splash_show", activity.splashShown);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Left empty so the back key cannot leave the splash early.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed splash, also one recreated on rotation, no longer ticks nor moves on: its new
        // instance, if any, does.
        finishing = true;
        // Dropping queued ticks keeps a late message from touching the views of a destroyed
        // screen.
        progressHandler.removeCallbacksAndMessages(null);
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single grant is enough. "agree_per" is stored as false only when every result is
        // denied, or when the array is empty because the request was interrupted.
        boolean anyGranted = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                anyGranted = true;
            }
        }
        if (!anyGranted) {
            AppSettings.instance.putBoolean("agree_per", false);
        }
        // The hint is hidden whatever the outcome. The request code is not checked, since 100 is
        // the only one sent from this class.
        permissionView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when a request was actually sent, which callers use to show
     * permissionView. Below Android M permissions are granted at install, so it returns false
     * there.
     */
    public final boolean requestMissingPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = new ArrayList<>();
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!missingPermissions.isEmpty()) {
                // Only the missing permissions are asked for, together in one batch under request
                // code 100.
                requestPermissions(missingPermissions.toArray(new String[0]), 100);
                return true;
            }
        }
        return false;
    }
}
