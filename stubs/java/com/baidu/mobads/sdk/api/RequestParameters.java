/* Stand-in for the Baidu ad SDK's RequestParameters; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    int width;
    int height;

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        /**
         * The policy is ignored in this stub, while the Baidu SDK applies it to how app downloads
         * are confirmed.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
