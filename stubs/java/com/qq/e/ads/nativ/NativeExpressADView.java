/* Stand-in for the Tencent GDT ad SDK's NativeExpressADView, one loaded express ad; see standin.AdStandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean valid = true;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        addView(AdStandIn.view(context, () -> listener.onADClicked(this), () -> {
            AdStandIn.detach(this);
            listener.onADClosed(this);
        }));
    }

    public void render() {
        valid = false;
        AdStandIn.post(() -> {
            listener.onRenderSuccess(this);
            AdStandIn.whenShown(this, () -> listener.onADExposure(this));
        });
    }

    public int getECPM() {
        return AdStandIn.price(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    /** Bidding results go to the ad server; the stand-in has none to tell. */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public boolean isValid() {
        return valid;
    }

    /** The stand-in's ads start no downloads. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
