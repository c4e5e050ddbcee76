/*
 * Receives an ad load result for the wallpaper video feed. On success, the ad goes into the
 * activity's static cache and shared slot under the index after the current one. A DrawItem
 * wrapping it is inserted at that index, and the adapter is told of that single insertion. Both
 * outcomes clear adLoaded.
 */
package app.home;

import com.velmerio.home.WallpaperDrawVideoActivity;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

public class WallpaperAdListener extends OnAdLoadListener {
    public final WallpaperDrawVideoActivity activity;
    public final AdMore adMore;

    public WallpaperAdListener(WallpaperDrawVideoActivity activity, AdMore adMore) {
        super();
        this.activity = activity;
        this.adMore = adMore;
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        activity.adLoaded = false;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        // Example: with currentPosition 4, the ad is cached under 5 and inserted at index 5, and
        // the item previously at 5 moves to 6.
        WallpaperDrawVideoActivity.adCache.put(activity.currentPosition + 1, adMore);
        WallpaperDrawVideoActivity.sharedAd = adMore;
        activity.adPosition = activity.currentPosition + 1;
        activity.drawItems.add(activity.adPosition,
                new WallpaperDrawVideoActivity.DrawItem(adInfo, null));
        activity.adapter.notifyItemInserted(activity.adPosition);
        // Cleared on both the success and failure paths, so the flag is false after every result.
        activity.adLoaded = false;
    }
}
