/* Stand-in for the Kuaishou ad SDK's KsScene, the request; see standin.AdStandIn. */
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        /**
         * In this stub the count is ignored and the call only returns the builder; in the Kuaishou
         * SDK it sets how many ads a load asks for.
         */
        public Builder adNum(int num) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
