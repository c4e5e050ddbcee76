/*
 * Shared part of the Tencent GDT ad SDK stand-in's ad objects: the request by position id, the
 * price, bidding reports and validity; see standin.AdStandIn.
 */
package com.qq.e.comm;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

import standin.AdStandIn;

public abstract class StandInAD {
    protected final String posId;
    protected boolean valid;

    protected StandInAD(String posId) {
        this.posId = posId;
    }

    protected void request(Runnable fill, Consumer<AdError> fail) {
        AdStandIn.load(GDTAdSdk.isInit(), posId, () -> {
            valid = true;
            fill.run();
        }, (code, message) -> fail.accept(new AdError(code, message)));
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
