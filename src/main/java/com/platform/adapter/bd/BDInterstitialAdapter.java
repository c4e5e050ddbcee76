/*
 * Shows an express interstitial ad. One listener, set before load, carries both load and show
 * results. It maps ready, no-fill, failure, exposure, exposure failure, click and close onto
 * BaseAdapter's notify methods. Readiness comes from the SDK's isReady, and the ecpm comes from
 * the SDK ad once it exists.
 */
package com.platform.adapter.bd;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

@Keep
public class BDInterstitialAdapter extends BDBaseAdapter<ExpressInterstitialAd> {
    public BDInterstitialAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        ad = new ExpressInterstitialAd(context, cloudAdParams.getAdPlacementId());
        ad.setLoadListener(new ExpressInterstitialListener() {


            @Override
            public void onADLoaded() {
                // 广告加载完成
                notifyAdLoadSucceed();

            }

            @Override
            public void onADExposed() {
                // 广告展示成功
                notifyAdShowSucceed();

            }


            @Override
            public void onNoAd(int code, String message) {
                // 广告请求失败
                notifyAdLoadFail(translateError(code, message));

            }

            @Override
            public void onADExposureFailed() {
                // 广告展示失败
                notifyAdShowFail(translateError(-1, "百度插屏展示失败"));

            }


            @Override
            public void onAdClose() {
                // 广告关闭
                notifyAdDismiss();

            }

            @Override
            public void onAdFailed(int code, String message) {
                // After a show has started, notifyAdLoadFail turns this failure into a show
                // failure.
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onAdClick() {
                // 广告点击
                notifyAdClick();

            }

            @Override
            public void onLpClosed() {
                // 页面关闭

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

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
        // Type 4 is once-only in shouldOnlyShowOnce, so repeated showAd calls never reach doShowAd
        // again.
        return 4;
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // Precondition: the context last passed to showAd must be an Activity, since it is cast to
        // one here.
        ad.show((Activity) context);
        return true;
    }
}
