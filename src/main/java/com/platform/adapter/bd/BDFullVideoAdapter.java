/*
 * Shows a full-screen video ad. doLoadAd creates the SDK ad with a listener and starts the load.
 * The listener maps load, show, click, skip, close and failure events onto BaseAdapter's notify
 * methods. Readiness comes from the SDK's isReady, and doShowAd calls show and always reports the
 * request as accepted.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

@Keep
public class BDFullVideoAdapter extends BDBaseAdapter<FullScreenVideoAd> {

    public BDFullVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        ad = new FullScreenVideoAd(context, cloudAdParams.getAdPlacementId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            public void onAdLoaded() {
                notifyAdLoadSucceed();
            }

            public void onVideoDownloadSuccess() {
            }

            public void onVideoDownloadFailed() {
            }

            public void playCompletion() {
            }

            public void onAdShow() {
                notifyAdShowSucceed();
            }

            public void onAdClick() {
                notifyAdClick();
            }

            public void onAdFailed(String reason) {
                // An error after showing began becomes a show failure inside notifyAdLoadFail.
                notifyAdLoadFail(translateError(reason));
            }

            public void onAdSkip(float playScale) {
               notifyAdSkip();
            }

            public void onAdClose(float playScale) {
                notifyAdDismiss();
            }
        });
        ad.load();
    }

    @Override
    public void biddingSucceed(String ecpm) {
        ad.biddingSuccess(ecpm);
    }

    @Override
    public void biddingFail(String code) {
        ad.biddingFail(code);
    }

    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public String getAdEcpm() {
        return ad != null ? ad.getECPMLevel() : null;
    }

    @Override
    public int getAdType() {
        // Type 64 is once-only in shouldOnlyShowOnce, so only the first showAd reaches doShowAd.
        return 64;
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        ad.show();
        return true;
    }
}
