/*
 * Produces an AdSplash slot through its nested Builder, which presets the mask to 128. The setters
 * fill the LocalAdParams, and build() attaches them to the slot created up front.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import app.ad.core.AdSlot;

@Keep
public final class AdSplash extends AdSlot {

    private AdSplash() {

    }

    @Keep
    public static class Builder {
        private final AdSplash adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdSplash();
            adParams = new LocalAdParams();
            supportAdType(128);
        }

        /**
         * ORs the flags into one mask. Null or an empty list stores 0.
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
         * Returns the same slot every time, and unitId writes into it directly, even after build.
         */
        public AdSplash build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }
    }

}
