/* Stand-in for the GroMore mediation SDK's GMAdSlotBanner; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        /**
         * This stub ignores the banner size and image size, which the SDK's slot keeps.
         */
        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
