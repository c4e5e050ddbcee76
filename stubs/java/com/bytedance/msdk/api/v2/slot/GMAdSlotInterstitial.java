/* Stand-in for the GroMore mediation SDK's GMAdSlotInterstitial; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    public static class Builder {
        private final GMAdSlotInterstitial slot = new GMAdSlotInterstitial();

        /**
         * Both options and the image size are dropped in this stub.
         */
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return slot;
        }
    }
}
