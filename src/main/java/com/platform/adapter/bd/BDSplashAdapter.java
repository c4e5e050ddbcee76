/*
 * Adapts a Baidu SplashAd to the base adapter. doLoadAd must run first, since it creates the ad
 * that every other method uses. Its listener turns SDK callbacks into notify events, and doShowAd
 * puts the ad into the render container. The five flags are shared between the listener, doShowAd
 * and the delayed check in watchShowTimeOut. They make sure a load result is reported once, and a
 * cache failure is reported as a load failure or a show failure depending on when it arrives.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

@Keep
public class BDSplashAdapter extends BDBaseAdapter<SplashAd> {

    /**
     * Set by the first load outcome: onADLoaded, onAdFailed, or onAdCacheFailed before any load
     * report. Every later load callback is then ignored.
     */
    private boolean hasReportLoad = false;
    /**
     * Set by onAdPresent, or by a cache failure after show. Both the guard and the delayed
     * runnable of watchShowTimeOut read it.
     */
    private boolean hasReportShow = false;
    /**
     * Set by doShowAd, so a later cache failure becomes a show failure rather than a load failure.
     */
    private boolean hasShow = false;
    /**
     * Once onAdPresent has fired, onAdCacheFailed returns at once and reports nothing.
     */
    private boolean hasShowSucceed = false;
    /**
     * Set when caching fails before the ad is presented; it makes doShowAd start the timeout
     * check.
     */
    private boolean shouldReportShowFail = false;

    public BDSplashAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Returns without posting when a show result was reported; the same check runs again on the
     * main thread after 2000 ms.
     */
    private void watchShowTimeOut() {
        if (hasReportShow) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasReportShow) {
                    return;
                }
                notifyAdShowFail(translateError(-1, "百度开屏缓存失败"));
            }
        }, 2000);
    }

    @Override
    public void biddingFail(String code) {
        ad.biddingFail(code);
    }

    @Override
    public void biddingSucceed(String ecpm) {
        ad.biddingSuccess(ecpm);
    }

    @Override
    public boolean checkValid() {
        // Reads ad, so doLoadAd must have run; before that, ad is null.
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        // The listener only changes the flags and forwards events; the SDK starts working on the
        // following ad.load().
        ad = new SplashAd(context, cloudAdParams.getAdPlacementId(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                //防止百度开屏多次回调
                if (hasReportLoad) {
                    return;
                }
                hasReportLoad = true;
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onAdCacheFailed() {
                // Three cases: before any load report, this is reported as a load failure. After
                // load but before show, only the flag is set, and the next doShowAd starts the
                // 2000 ms check. After show, a show failure is reported at once.
                if (hasShowSucceed) {
                    return;
                }
                shouldReportShowFail = true;
                if (hasReportLoad) {
                    if (hasShow) {
                        hasReportShow = true;
                        notifyAdShowFail(translateError(-1, "百度开屏缓存失败"));
                    }

                } else {
                    hasReportLoad = true;
                    notifyAdLoadFail(translateError(-1, "百度开屏缓存失败"));
                }
            }

            @Override
            public void onAdPresent() {
                hasReportShow = true;
                hasShowSucceed = true;
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

            @Override
            public void onAdDismissed() {
                notifyAdDismiss();
            }

            @Override
            public void onAdFailed(String reason) {
                // If onADLoaded or a cache failure already reported, this later failure is
                // dropped.
                if (hasReportLoad) {
                    return;
                }
                hasReportLoad = true;
                notifyAdLoadFail(translateError(reason));
            }

            @Override
            public void onLpClosed() {
            }

        });
        ad.load();
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        // Set before show, so a cache failure that arrives during or after show takes the
        // show-failure branch.
        hasShow = true;
        // If caching already failed or the ad is not ready, the check reports a show failure 2000
        // ms later unless onAdPresent arrives first.
        if (shouldReportShowFail || !ad.isReady()) {
            watchShowTimeOut();
        }
        ad.show(adRender.getAdContainer());
        // Sent right after show is called, without waiting for onAdPresent. The method returns
        // true whatever the ad later does.
        notifyAdRender(adRender.getAdContainer());
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before doLoadAd has created the ad.
        return ad != null ? ad.getECPMLevel() : null;
    }

    @Override
    public int getAdType() {
        return 128;
    }
}
