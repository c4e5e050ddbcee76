package ad.listener;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

/**
 * Ad event callbacks; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClicked(AdInfo adInfo) {}

    public void onAdClosed(AdInfo adInfo) {}

    public void onLoadError(AdError adError) {}

    public void onAdLoaded(AdInfo adInfo) {}

    public void onShowError(AdError adError) {}

    public void onAdRewarded(AdInfo adInfo) {}

    public void onAdFailed(AdInfo adInfo, AdError adError) {}

    public void onAdExposed(AdInfo adInfo) {}

    public void onAdShowValid(AdInfo adInfo) {}

    public void onAdSkipped(AdInfo adInfo) {}

    /**
     * Unlike the other callbacks, this one takes the chosen option's position and text with no
     * AdInfo.
     */
    public void onDislikeSelect(int position, String option) {}

    public void onDislikeDismiss() {}

    public void onDislikeShow() {}

}
