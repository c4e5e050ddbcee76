/*
 * Produces an AdDrawVideo slot through its nested Builder, which presets the supported-type mask
 * to 256. Width, height, scene and unit id are collected by chained setters, and build() attaches
 * the LocalAdParams to the slot that was created in the Builder's constructor.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import app.ad.core.AdSlot;

@Keep
public final class AdDrawVideo extends AdSlot {

    private AdDrawVideo() {

    }

    @Keep
    public static class Builder {
        private final AdDrawVideo adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdDrawVideo();
            adParams = new LocalAdParams();
            supportAdType(256);
        }

        /**
         * ORs every given flag into one mask, so the single argument 256 stores 256. Null or no
         * arguments store 0.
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
         * Hands back the one slot made in the constructor, so repeated calls return the same
         * object. unitId writes to that slot directly, so it may come before or after this call.
         */
        public AdDrawVideo build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }
    }

}
