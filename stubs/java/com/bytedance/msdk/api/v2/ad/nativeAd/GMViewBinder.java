/* Stand-in for the GroMore mediation SDK's GMViewBinder, the ids of an app's native-ad layout; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    int mediaViewId;

    public static class Builder {
        private final GMViewBinder binder = new GMViewBinder();

        /**
         * This stub drops the layout id and every id except the media view's, all of which the
         * SDK's binder keeps for binding the views.
         */
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder descriptionTextId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder groupImage1Id(int id) {
            return this;
        }

        public Builder groupImage2Id(int id) {
            return this;
        }

        public Builder groupImage3Id(int id) {
            return this;
        }

        public Builder sourceId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            binder.mediaViewId = id;
            return this;
        }

        public GMViewBinder build() {
            return binder;
        }
    }
}
