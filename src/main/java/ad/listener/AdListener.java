package ad.listener;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

/**
 * Ad event callbacks; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded(AdInfo adInfo) {}

    public void onAdClicked(AdInfo adInfo) {}

    public void onLoadError(AdError adError) {}

    public void onAdClosed(AdInfo adInfo) {}

    public void onShowError(AdError adError) {}

    public void onAdRewarded(AdInfo adInfo) {}

    public void onAdFailed(AdInfo adInfo, AdError adError) {}

    public void onAdExposed(AdInfo adInfo) {}

    public void onAdSkipped(AdInfo adInfo) {}

    public void onAdCompleted(AdInfo adInfo) {}

    /**
     * Unlike the other callbacks, this one takes a plain code and message with no AdInfo, so it
     * can report events not tied to a single ad.
     */
    public void reportEvent(int code, String message) {}

    public void onAdStarted() {}

    public void onAdEnded() {}

}
