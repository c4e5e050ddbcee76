/*
 * Holds the SDK ad object for this SDK's adapters and turns BaseAdapter's bidding result into the
 * subclass's win or loss call. It also wraps SDK errors as third-party AdErrors and fixes the ad
 * source to 5.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.event.AdError;

import java.util.Map;

public abstract class BDBaseAdapter<Ad> extends BaseAdapter {
    public Ad ad;

    public BDBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return BDSdk.class.getName();
    }

    @Override
    public void setBiddingResult(int result, Map<String, Object> ext) {
        super.setBiddingResult(result, ext);
        // A win passes the current ecpm; any nonzero result reports a loss with the fixed code
        // 203.
        if (result == 0) {
            //竞胜
            biddingSucceed(getAdEcpm());
        } else {
            //竞败
            biddingFail(String.valueOf(203));
        }
    }

    public abstract void biddingSucceed(String ecpm);

    public abstract void biddingFail(String code);


    public AdError translateError(String errMsg) {
        // When the SDK gives only a message, the code is set to -1.
        return translateError(-1, errMsg);
    }

    public AdError translateError(int errCode, String errMsg) {
        return new AdError(AdError.ERR_CODE_THIRD_SDK_ERROR, AdError.MSG_THIRD_SDK_ERROR, errCode, errMsg);
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 5;
    }
}
