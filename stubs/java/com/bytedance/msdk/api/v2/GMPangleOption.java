/* Stand-in for the GroMore mediation SDK's GMPangleOption; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    int titleBarTheme;
    boolean allowShowNotify = true;
    int[] directDownloadNetworkType;

    public static class Builder {
        private final GMPangleOption option = new GMPangleOption();

        public Builder setTitleBarTheme(int theme) {
            option.titleBarTheme = theme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            option.allowShowNotify = allow;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            option.directDownloadNetworkType = types;
            return this;
        }

        public GMPangleOption build() {
            return option;
        }
    }
}
