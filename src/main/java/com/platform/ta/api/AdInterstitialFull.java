/*
 * Produces an AdInterstitialFull slot through its nested Builder. Unlike the single-type builders,
 * it presets a mask combining three type flags. The setters fill the LocalAdParams, and build()
 * attaches those params to the slot created up front.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import app.ad.core.AdSlot;

@Keep
public final class AdInterstitialFull extends AdSlot {

    private AdInterstitialFull() {

    }

    @Keep
    public static class Builder {
        private final AdInterstitialFull adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdInterstitialFull();
            adParams = new LocalAdParams();
            // The mask becomes 4 | 512 | 64 = 580, so a request made from this slot declares all
            // three types as acceptable.
            supportAdType(4, 512, 64);
        }

        /**
         * Each flag is a distinct bit here, so OR adds them up. Null or an empty list yields 0.
         */
        private Builder supportAdType(int... adType) {
            int expectedTypes = 0;
            if (adType != null && adType.length > 0) {
                for (int type : adType) {
                    expectedTypes |= type;
                }
            }
            adParams.setSupportAdType(expectedTypes);
            return this;
        }

        public Builder adHeight(int adHeight) {
            adParams.setAdHeight(adHeight);
            return this;
        }

        public Builder adScene(String adScene) {
            adParams.setAdScene(adScene);
            return this;
        }

        public Builder adWidth(int adWidth) {
            adParams.setAdWidth(adWidth);
            return this;
        }

        /**
         * Every call returns the same slot, and unitId writes into that slot at once, even after
         * build.
         */
        public AdInterstitialFull build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }
    }

}
