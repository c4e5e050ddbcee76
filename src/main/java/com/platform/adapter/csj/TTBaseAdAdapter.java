/*
 * Shared base for the adapters in this package. It creates one TTAdNative per adapter on first
 * use, reports source 1 and a null eCPM, and checkValid always returns true. translateError wraps
 * an SDK code and message into the platform's third-party-SDK AdError.
 */
package com.platform.adapter.csj;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.event.AdError;

public abstract class TTBaseAdAdapter extends BaseAdapter {

    private TTAdNative ttAdNative;

    public TTBaseAdAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return TTSdk.class.getName();
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 1;
    }

    @Override
    public String getAdEcpm() {
        return null;
    }

    public TTAdNative getTtAdNative() {
        if (ttAdNative == null) {
            // Created from the adapter's context on the first call and reused after that.
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        return ttAdNative;
    }

    public AdError translateError(int errorCode, String errorMsg) {
        // The outer code and message are always the third-party-SDK constants; the SDK's own code
        // and message travel as the inner pair.
        return new AdError(AdError.ERR_CODE_THIRD_SDK_ERROR, AdError.MSG_THIRD_SDK_ERROR, errorCode, errorMsg);
    }


}
