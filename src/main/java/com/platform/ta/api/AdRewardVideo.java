/*
 * Produces an AdRewardVideo slot through its nested Builder, which presets the mask to 32. Besides
 * width, height, scene and unit id, the Builder collects a user id and a caller-supplied extras
 * map. build() merges these into one map and sets it on the params before attaching them to the
 * slot.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import app.ad.core.AdSlot;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class AdRewardVideo extends AdSlot {

    private AdRewardVideo() {

    }

    @Keep
    public static class Builder {
        private final AdRewardVideo adHandle;
        private final LocalAdParams adParams;
        /**
         * Built-in extras, so far only "user_id"; created lazily by userId or by build.
         */
        private Map<String, String> extras;
        /**
         * The caller's map as passed to extra(), read only in build.
         */
        private Map<String, String> customExtras;

        public Builder() {
            adHandle = new AdRewardVideo();
            adParams = new LocalAdParams();
            supportAdType(32);
        }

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
         * Copies customExtras over extras, so a "user_id" key in the custom map replaces the one
         * set by userId(). If neither method was called, null extras are set. Calling build twice
         * merges the custom map again into the same map.
         */
        public AdRewardVideo build() {
            if (customExtras != null && !customExtras.isEmpty()) {
                if (extras == null) extras = new HashMap<>();
                extras.putAll(customExtras);
            }
            adParams.setExtras(extras);
            adHandle.adParams = adParams;
            return adHandle;
        }

        /**
         * Keeps the reference rather than a copy; only the last call counts, and passing null or
         * an empty map adds nothing.
         */
        public Builder extra(Map<String, String> extras) {
            customExtras = extras;
            return this;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }

        public Builder userId(String userId) {
            // Repeated calls overwrite the same "user_id" key, so the last one wins.
            if (extras == null) extras = new HashMap<>();
            extras.put("user_id", userId);
            return this;
        }
    }

}
