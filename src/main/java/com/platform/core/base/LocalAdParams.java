/*
 * Holds display options for a local ad request: a mute flag, volume, width and height, a
 * supported-type code, how many ads, a scene string and an extras map. Fields are independent of
 * each other, and setters store values without checks. The Keep annotation retains the class
 * through code shrinking.
 */
package com.platform.core.base;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class LocalAdParams {
    private boolean mute;
    private int adHeight;
    private int adWidth;
    private int supportAdType;
    /**
     * Stored separately from mute; setting one never changes the other. It defaults to 0.0f.
     */
    private float volume;
    /**
     * Defaults to 1 rather than 0, so an instance that is never configured still reports a count
     * of one.
     */
    private int adCount = 1;
    private String adScene;
    /**
     * Null until setExtras is called. The getter returns the same map reference.
     */
    private Map<String, String> extras;

    public int getAdCount() {
        return adCount;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getAdScene() {
        return adScene;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getSupportAdType() {
        return supportAdType;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSupportAdType(int supportAdType) {
        this.supportAdType = supportAdType;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
