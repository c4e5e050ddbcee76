/*
 * Loads and shows a unified interstitial ad. The context is cast to Activity both to build the ad
 * and to show it, which matches requireActivityContext returning true. Load success is reported
 * from onRenderSuccess, not onADReceive, so an ad that is received but fails to render still ends
 * as a failure. The same listener later reports exposure, clicks and closing. Bidding, validity
 * and price calls all use the ad object made in doLoadAd.
 */
package com.platform.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.config.AdConfig;

@Keep
public class YLHInterstitialAdapter extends YLHBaseAdapter<UnifiedInterstitialAD> {
    public YLHInterstitialAdapter(Context context,
                                  LocalAdParams localAdParams,
                                  CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        ad = new UnifiedInterstitialAD((Activity) context, cloudAdParams.getAdPlacementId(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // The confirm listener is attached after the ad is received, and only when
                        // AdConfig.DEFAULT.initialized is false.
                        if (!AdConfig.DEFAULT.initialized) {
                            ad.setDownloadConfirmListener(DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        notifyAdLoadFail(translateError(adError));
                    }

                    @Override
                    public void onADOpened() {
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
                    public void onRenderSuccess() {
                        notifyAdLoadSucceed();
                    }

                    @Override
                    public void onRenderFail() {
                        // The base's isLoad() decides whether a render failure counts as a load
                        // failure or a show failure; both use code -13002.
                        if (!isLoad()) {
                            notifyAdLoadFail(new com.platform.ta.api.event.AdError(
                                    -13002, "渲染失败"));
                        } else {
                            notifyAdShowFail(new com.platform.ta.api.event.AdError(
                                    -13002, "渲染失败"));
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        notifyAdDismiss();
                    }
                });

        // Starts the load; the outcome arrives only through the listener callbacks above.
        ad.loadAD();
    }

    @Override
    public boolean doShowAd(AdRender render) {
        // Returns true right after show is called. Any later failure arrives only through the
        // listener.
        ad.show((Activity) context);
        return true;
    }

    @Override
    public String getAdEcpm() {
        if (ad != null) {
            // A positive exact price becomes its decimal string, otherwise the level string is
            // used; null if doLoadAd has not run.
            return ad.getECPM() > 0 ?
                    String.valueOf(ad.getECPM()) : ad.getECPMLevel();
        }
        return null;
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
    public boolean checkValid() {
        // ad is set in doLoadAd, so this must not run before a load has started.
        return ad.isValid();
    }

    @Override
    public boolean requireActivityContext() {
        return true;
    }

    @Override
    public int getAdType() {
        return 4;
    }

}
