/*
 * Loads the interstitial ad that WallpaperFragment builds after the video screen returns. When
 * loading succeeds and the fragment is still attached, it shows the same AdMore with an empty
 * AdRender. A load failure is only passed to the base class.
 */
package app.home;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

public class FragmentAdLoadListener extends OnAdLoadListener {
    public final WallpaperFragment fragment;
    public final AdMore adMore;

    public FragmentAdLoadListener(final WallpaperFragment fragment, final AdMore adMore) {
        this.fragment = fragment;
        this.adMore = adMore;
    }

    @Override
    public void onAdLoadFail(AdError error) {
        super.onAdLoadFail(error);
    }

    @Override
    public void onAdLoadSuccess(AdInfo info) {
        super.onAdLoadSuccess(info);
        // Without an attached activity there is nothing to show the ad on, so the loaded ad is
        // dropped.
        if(this.fragment.getActivity() == null) {
            return;
        }
        final AdRender gr = new AdRender();
        this.adMore.showAd(this.fragment.getActivity(), gr);
    }
}
