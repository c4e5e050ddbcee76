/* Stand-in for the GroMore mediation SDK's TTBaseAd, one network's ad inside a load; see standin.AdStandIn. */
package com.bytedance.msdk.base;

public class TTBaseAd {
    private final double cpm;

    public TTBaseAd(double cpm) {
        this.cpm = cpm;
    }

    public boolean isServerBiddingAd() {
        return true;
    }

    public double getServerBiddingLoadCpm() {
        return cpm;
    }

    public double getServerBiddingShowCpm() {
        return cpm;
    }

    public String getNetWorkPlatFormCpm() {
        return String.valueOf(cpm);
    }
}
