/*
 * Forwards load results to a LevelLoader: a load error goes to handleError, and a loaded ad
 * reports that loader's bidding level and bidding loader through reportSuccess.
 */
package d.j.e.levelchain;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;

public class LevelCallbackAdapter extends AdListener {

    public final LevelLoader loader;

    public LevelCallbackAdapter(LevelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadError(AdError error) {
        loader.handleError(error);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        loader.reportSuccess(loader.biddingLevel, loader.biddingLoader);
    }

}
