/*
 * Shows a portrait video feed ad. doLoadAd requests an ad sized from the local dp dimensions and
 * keeps the first response. doShowAd binds that response to a view made in the constructor,
 * registers interaction and playback listeners, and starts playback in the render container.
 * Exposure and the first rendered frame both report show success, while exposure failures and
 * playback errors report show failure. checkValid and the bidding calls use the stored response,
 * so they rely on a completed load; getAdEcpm returns null before one.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRender;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BDDrawVideoAdapter extends BDBaseAdapter<NativeResponse> {
    public BDDrawVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
        // The view is created once per adapter and reused across shows, which is why doShowAd
        // compares its parent with the container.
        expressView = new FeedPortraitVideoView(context);
    }

    private FeedPortraitVideoView expressView;

    @Override
    public boolean checkValid() {
        return ad.isAdAvailable(context);
    }

    @Override
    public void doLoadAd() {
        BaiduNativeManager manager = new BaiduNativeManager(context, cloudAdParams.getAdPlacementId());
        float dpWidth = localAdParams.getAdWidth();
        // Width and height are given in dp and converted to pixels for the request: 360 dp at
        // density 3 gives 1080 px, and the int cast drops any fraction.
        float dpHeight = localAdParams.getAdHeight();
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, context.getResources().getDisplayMetrics()))
                .setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight, context.getResources().getDisplayMetrics()))
                .downloadAppConfirmPolicy(1)
                .build();
        manager.loadPortraitVideoAd(requestParameters, new BaiduNativeManager.PortraitVideoAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first returned response is kept.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onNoAd(int code, String message) {
                // No-fill and failure both go to notifyAdLoadFail with the SDK code and message.
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onNativeFail(int code, String message) {
                notifyAdLoadFail(translateError(code, message));
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onLpClosed() {

            }

        });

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
    public String getAdEcpm() {
        // Returns null before load, so getAdInfo falls back to the load ecpm.
        return ad != null ? ad.getECPMLevel() : null;
    }

    @Override
    public int getAdType() {
        return 256;
    }

    @Override
    public boolean doShowAd(AdRender adRender) {
        FrameLayout container = adRender.getAdContainer();
        // The view is already showing in this container, so false is returned and no state change
        // or timeout follows.
        if (expressView.getParent() == container) {
            return false;
        }

        // The same one-view list is passed for both list arguments of registerViewForInteraction.
        ArrayList<View> clickView = new ArrayList<>();
        clickView.add(expressView);
        // setAdData takes the XAdNativeResponse type, so the stored response is cast to it.
        expressView.setAdData((XAdNativeResponse) ad);

        ad.registerViewForInteraction(expressView, clickView, clickView, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                // 广告展示成功
                notifyAdShowSucceed();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposureFailed(int reason) {
                notifyAdShowFail(translateError(reason, "百度draw展示失败"));
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

        });

        // Playback start and exposure are separate sources of success; whichever fires first
        // cancels the show timeout.
        expressView.setFeedPortraitListener(new IFeedPortraitListener() {
            @Override
            public void playCompletion() {
            }

            @Override
            public void pauseBtnClick() {

            }

            @Override
            public void playResume() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playError() {
                // Playback errors carry code 0 because this callback provides no SDK code.
                notifyAdShowFail(translateError(0, "draw信息流播放失败"));
            }

            @Override
            public void playRenderingStart() {
                //开始播放时视为展示成功
                notifyAdShowSucceed();
            }
        });

        // The view leaves an earlier container first, the container is cleared before the view is
        // added, and playback starts only after the view is attached.
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        container.removeAllViews();
        container.addView(expressView, createLayoutParams());
        expressView.play();

        return true;
    }


}
