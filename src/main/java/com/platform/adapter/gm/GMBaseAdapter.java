/*
 * Shared base for the GM adapters. It holds the SDK ad object of the subclass's type in the public
 * field ad. Before a load it waits for the GMSdk configuration when the network is up, and
 * otherwise continues at once. It wraps SDK error codes and messages into the platform AdError
 * under the third-SDK error constants.
 */
package com.platform.adapter.gm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Keep;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.service.AdService;
import com.platform.ta.api.event.AdError;

public abstract class GMBaseAdapter<GMAd extends GMBaseAd> extends BaseAdapter {
    public GMAd ad;

    public GMBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Kept by the Keep annotation so shrinkers do not remove or rename this static lookup of the
     * SDK class name.
     */
    @Keep
    public static String getAdPlatformSdkClassName() {
        return GMSdk.class.getName();
    }

    @Override
    public boolean checkValid() {
        // Subclasses may narrow this; the full-video adapter checks ad readiness instead.
        return true;
    }

    /**
     * Any exception, including a null ConnectivityManager, is treated as no network.
     */
    private boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void doLoadPrepare() {
        // With no network, or no GMSdk instance for ad source 2, preparation is reported at once
        // and the load does not wait for the configuration.
        if (isNetworkConnected()) {
            GMSdk gmSdk = (GMSdk) AdService.getSdk(context, getAdSource());
            if (gmSdk != null) {
                gmSdk.waitConfig(new GMSdk.ConfigLoadCallback() {
                    @Override
                    public void onConfigLoaded() {
                            notifyLoadPrepared();
                    }
                });
                return;
            }
        }
        notifyLoadPrepared();
    }

    @Override
    public int getAdSource() {
        return 2;
    }

    /**
     * The SDK's third-party code and message become the inner code and message, while the outer
     * code and message are always the fixed third-SDK constants.
     */
    public final AdError translateAdError(com.bytedance.msdk.api.AdError gmAdError) {
        return translateAdError(gmAdError.thirdSdkErrorCode, gmAdError.thirdSdkErrorMessage);
    }

    public final AdError translateAdError(int code, String message) {
        return new AdError(AdError.ERR_CODE_THIRD_SDK_ERROR, AdError.MSG_THIRD_SDK_ERROR,
                code, message);
    }
}
