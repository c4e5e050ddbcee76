/* Stand-in for the GroMore mediation SDK's GMAdSlotGDTOption; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
