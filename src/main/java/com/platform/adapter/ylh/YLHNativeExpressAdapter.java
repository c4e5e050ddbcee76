/*
 * Loads an express native ad, whose view the SDK draws itself, and places it in the app container.
 * doLoadAd keeps the first NativeExpressADView. On the first show, doShowAd wraps that view in a
 * NativeAdContainer and calls render(). The render result then arrives in the load listener
 * through onRenderSuccess or onRenderFail. Closing the ad is reported as a dislike followed by a
 * dismissal.
 */
package com.platform.adapter.ylh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import ad.config.AdConfig;

import java.util.List;

@Keep
public class YLHNativeExpressAdapter extends YLHBaseAdapter<NativeExpressAD> {
    private NativeExpressADView nativeAd;
    private NativeAdContainer nativeHostView;

    public YLHNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public void doLoadAd() {
        // A height of 0 becomes ADSize.AUTO_HEIGHT, while the width is passed unchanged; for
        // example, width 360 and height 0 give ADSize(360, AUTO_HEIGHT).
        ADSize adSize = new ADSize(localAdParams.getAdWidth(), localAdParams.getAdHeight() == 0 ? ADSize.AUTO_HEIGHT : localAdParams.getAdHeight());
        ad = new NativeExpressAD(context, adSize, cloudAdParams.getAdPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                nativeAd = adList.get(0);
                if (!AdConfig.DEFAULT.initialized) {
                    nativeAd.setDownloadConfirmListener(DOWNLOAD_CONFIRM_LISTENER);
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // A render failure is reported as a show failure with the local error code -13002.
                notifyAdShowFail(new com.platform.ta.api.event.AdError(-13002, "渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                notifyAdRender(adView);
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                notifyAdShowSucceed();
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                notifyAdClick();
			}

			@Override public void onADLeftApplication(NativeExpressADView adView) {
			}

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // The dislike notice with index 0 goes out first, then the dismissal.
                notifyDislikeSelect(0, "关闭广告");
                notifyAdDismiss();
            }

            @Override
            public void onNoAD(AdError error) {
                notifyAdLoadFail(translateError(error));
            }
        });
        ad.loadAD(localAdParams.getAdCount());
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout adContainer = adRender.getAdContainer();
        // Reuse path: the same container returns false, and a new container receives the moved
        // host without a second render.
        if (nativeHostView != null) {
            if (nativeHostView.getParent() == adContainer) {
                return false;
            }
            if (nativeHostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeHostView.getParent()).removeView(nativeHostView);
            }
            adContainer.removeAllViews();
            adContainer.addView(nativeHostView, createLayoutParams());
        } else {
            // nativeHostView is assigned only here, so render() runs at most once per adapter,
            // after the ad view is attached to the container.
            nativeHostView = new NativeAdContainer(context);
            nativeHostView.addView(nativeAd, createLayoutParams());
            adContainer.removeAllViews();
            adContainer.addView(nativeHostView, createLayoutParams());
            nativeAd.render();
        }
        return true;
    }

    @Override
    public void biddingSucceed(int ecpm) {
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String adnId) {
        nativeAd.sendLossNotification(winEcpm, reason, adnId);
    }

    @Override
    public String getAdEcpm() {
        if (nativeAd != null){
            // Same rule as the other adapters: a positive eCPM as a number string, otherwise the
            // SDK's eCPM level.
            return nativeAd.getECPM()>0? String.valueOf(nativeAd.getECPM()) : nativeAd.getECPMLevel();
        }
        return null;
    }

    @Override
    public boolean checkValid() {
        return nativeAd.isValid();
    }
}
