/*
 * Shared base for the KS ad adapters: each subclass stores its loaded SDK ad in ad, and the
 * framework's bidding result is routed to the subclass hooks biddingSucceed or biddingFail, which
 * act on that ad.
 */
package com.platform.adapter.ks;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.event.AdError;

import java.util.Map;

public abstract class KSBaseAdapter<KSAd> extends BaseAdapter {
    public KSAd ad;

    public KSBaseAdapter(@NonNull Context context, @NonNull LocalAdParams localAdParams, @NonNull CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return KSSdk.class.getName();
    }

    /**
     * 报告竞价失败
     *
     * @param winEcpm winner的ecpm
     */
    public abstract void biddingFail(int winEcpm);

    /**
     * 报告竞价成功
     *
     * @param ecpm 当前的ecpm
     */
    public abstract void biddingSucceed(int ecpm);

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 4;
    }

    @Override
    public void setBiddingResult(int result, Map<String, Object> extra) {
        super.setBiddingResult(result, extra);
        // Result 0 is a win, priced by this ad's own eCPM; any other result is a loss, priced by
        // win_ecpm in extra. Parse failures give 0. A null eCPM string yields biddingSucceed(0). A
        // missing or non-Float win_ecpm yields biddingFail(0). A Float of 12.9 is truncated to 12.
        if (result == 0) {
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(getAdEcpm());
            } catch (Exception ignored) {
            }
            biddingSucceed(ecpm);
        } else {
            float ecpm = 0;
            try {
                Object winEcpm = extra.get("win_ecpm");
                if (winEcpm != null) {
                    ecpm = (float) winEcpm;
                }
            } catch (Exception ignored) {
            }
            biddingFail((int) ecpm);
        }
    }

    /**
     * Wraps an SDK code and message as a third-party SDK error, keeping the original code and
     * message as the inner values.
     */
    public final AdError translateError(int code, String msg) {
        return new AdError(
                AdError.ERR_CODE_THIRD_SDK_ERROR,
                AdError.MSG_THIRD_SDK_ERROR,
                code,
                msg
        );
    }
}
