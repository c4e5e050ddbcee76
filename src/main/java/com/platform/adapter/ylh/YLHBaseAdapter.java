/*
 * Shared base for the adapters that wrap the com.qq.e ad SDK. It keeps the loaded SDK object in
 * the generic field ad and reports a fixed source code. It turns the bidding result into a win or
 * loss call, which each subclass forwards to its own SDK object. setBiddingResult reads getAdEcpm,
 * so a subclass's price must be ready before bidding is settled.
 */
package com.platform.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.event.AdError;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

public abstract class YLHBaseAdapter<YLHAd> extends BaseAdapter {
    /**
     * Confirms every download prompt at once, with no dialog shown; subclasses attach it only when
     * AdConfig.DEFAULT.initialized is false.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER;
    public YLHAd ad;

    static {
        DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Activity activity, int scenes,
                                          String infoUrl,
                                          DownloadConfirmCallBack downloadConfirmCallBack) {
                downloadConfirmCallBack.onConfirm();
            }
        };
    }

    public YLHBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return YLHSdk.class.getName();
    }

    @Override
    public int getAdSource() {
        return 3;
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    /**
     * Result 0 takes the win path and any other value takes the loss path.
     */
    @Override
    public void setBiddingResult(int result, Map<String, Object> param) {
        super.setBiddingResult(result, param);
        if (result == 0) {
            float ecpm;
            // A null or non-numeric price, such as a level string, fails to parse and becomes 0.
            // The int cast truncates, so "123.7" is sent as 123.
            try {
                ecpm = Float.parseFloat(getAdEcpm());
            } catch (Exception e) {
                ecpm = 0;
            }
            biddingSucceed((int) ecpm);
        } else {
            // A loss is always reported with winning price 0, reason 1 and id "0".
            biddingFail(0, 1, "0");
        }
    }

    public abstract void biddingFail(int winEcpm, int reason, String adnId);

    public abstract void biddingSucceed(int ecpm);

    /**
     * Wraps the SDK error in the platform's third-party error and keeps the SDK's own code and
     * message.
     */
    public AdError translateError(com.qq.e.comm.util.AdError adError) {
        return new AdError(AdError.ERR_CODE_THIRD_SDK_ERROR,
                AdError.MSG_THIRD_SDK_ERROR, adError.getErrorCode(), adError.getErrorMsg());
    }

}
