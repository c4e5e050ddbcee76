/*
 * Wraps the SDK's AdView as a banner. doLoadAd creates the view and reports it loaded in the same
 * call, and the SDK callbacks map to show, click, close and failure events. doShowAd moves the
 * view into the render container and starts visibility tracking.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import org.json.JSONObject;

@Keep
public class BDBannerAdapter extends BDBaseAdapter<AdView> {
    public BDBannerAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        ad = new AdView(context, cloudAdParams.getAdPlacementId());
        ad.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {

            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdReady(AdView adView) {

            }

            @Override
            public void onAdFailed(String reason) {
                notifyAdLoadFail(translateError(reason));
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                notifyAdClick();
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                notifyAdDismiss();
            }
        });
        // Load success is reported right after the view is created, not from onAdReady. An SDK
        // failure that arrives after a show has begun is turned into a show failure by
        // notifyAdLoadFail.
        notifyAdLoadSucceed();
    }

    @Override
    public void biddingSucceed(String ecpm) {

    }

    @Override
    public void biddingFail(String code) {

    }

    @Override
    public String getAdEcpm() {
        return null;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout container = adRender.getAdContainer();
        // The view is already in this container; returning false leaves showState untouched and
        // starts no timeout.
        if (ad.getParent() == container) {
            return false;
        }

        // The view is detached from any earlier parent first, since an Android view can have only
        // one parent and addView would throw otherwise.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }

        container.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        container.addView(ad, lp);
        notifyAdRender(ad);

        return true;
    }
}
