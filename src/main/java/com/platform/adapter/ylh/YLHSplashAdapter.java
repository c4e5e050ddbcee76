/*
 * Loads a splash ad without showing it and shows it later in the container from AdRender. The SDK
 * listener reports load, exposure, click, dismissal and failure; tick and present events are
 * ignored. Because fetching and showing are split, doShowAd must follow a successful load, and
 * bidding, eCPM and validity calls all go to the same ad field.
 */
package com.platform.adapter.ylh;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.config.AdConfig;

@Keep
public class YLHSplashAdapter extends YLHBaseAdapter<SplashAD> {

    public YLHSplashAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 128;
    }

    @Override
    public void doLoadAd() {
        ad = new SplashAD(context, cloudAdParams.getAdPlacementId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                if (!AdConfig.DEFAULT.initialized) {
                    // The download-confirm listener is attached only while
                    // AdConfig.DEFAULT.initialized is false, as in the other adapters.
                    ad.setDownloadConfirmListener(DOWNLOAD_CONFIRM_LISTENER);
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onADExposure() {
                notifyAdShowSucceed();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADDismissed() {
                notifyAdDismiss();
            }

            @Override
            public void onNoAD(AdError error) {
                notifyAdLoadFail(translateError(error));
            }

            @Override
            public void onADPresent() {
            }
        });
        // fetchAdOnly loads the ad without showing it; display waits for showAd in doShowAd.
        ad.fetchAdOnly();
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        setBiddingResult(0, null);
        // The container itself is passed to notifyAdRender, right after showAd and without waiting
        // for onADPresent.
        ad.showAd(adRender.getAdContainer());
        notifyAdRender(adRender.getAdContainer());
        return true;
    }

    @Override
    public void biddingSucceed(int ecpm) {
        ad.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String adnId) {
        ad.sendLossNotification(winEcpm, reason, adnId);
    }

    @Override
    public String getAdEcpm() {
        if (ad != null){
            // A positive eCPM is returned as a number string; otherwise the SDK's eCPM level
            // string is returned.
            return ad.getECPM()>0? String.valueOf(ad.getECPM()) : ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public boolean checkValid() {
        return ad.isValid();
    }
}
