/* Stand-in for the GroMore mediation SDK's GMAdSlotDraw; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotDraw {
    public int width;
    public int height;

    public static class Builder {
        private final GMAdSlotDraw slot = new GMAdSlotDraw();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * Ad count and bid notify are dropped here, and only the image size is kept.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotDraw build() {
            return slot;
        }
    }
}
