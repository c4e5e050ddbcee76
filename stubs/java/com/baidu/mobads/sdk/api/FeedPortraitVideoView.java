/* Stand-in for the Baidu ad SDK's FeedPortraitVideoView, the player of a draw video; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class FeedPortraitVideoView extends FrameLayout {
    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
        removeAllViews();
        addView(ad.video(getContext()));
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    /** Plays PLAY_MS once on screen. */
    public void play() {
        AdStandIn.whenShown(this, () -> {
            listener.playRenderingStart();
            AdStandIn.postDelayed(() -> listener.playCompletion(), AdStandIn.PLAY_MS);
        });
    }
}
