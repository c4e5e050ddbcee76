/* Stand-in for the GroMore mediation SDK's GMAdSlotNative; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    /** 1 express, 2 native */
    public int adStyleType;
    public int width;
    public int height;

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        /**
         * The Baidu, GDT and AdMob options and the ad count are dropped here, and only style type
         * and image size are kept.
         */
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            slot.adStyleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
