/*
 * Stand-in for the Baidu ad SDK's FullScreenVideoAd; see standin.AdStandIn. It plays over the
 * activity it was made with; made with another context it fails to show.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import standin.AdStandIn;

public class FullScreenVideoAd extends BdAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void load() {
        request(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, (code, message) -> listener.onAdFailed(message));
    }

    public void show() {
        ready = false;
        play(context, listener, null);
    }

    /** Plays the video; onAdSkip and onAdClose get the share of it that was played. */
    static void play(Context context, FullScreenVideoAdListener listener, Runnable reward) {
        if (!(context instanceof Activity)) {
            AdStandIn.post(() -> listener.onAdFailed("no activity to show in"));
            return;
        }
        long start = SystemClock.uptimeMillis();
        float[] played = new float[1];
        AdStandIn.fullScreen((Activity) context, listener::onAdShow, listener::onAdClick, () -> {
            played[0] = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) AdStandIn.PLAY_MS);
            listener.onAdSkip(played[0]);
        }, () -> {
            played[0] = 1f;
            if (reward != null) reward.run();
            listener.playCompletion();
        }, () -> listener.onAdClose(played[0]));
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdFailed(String message);

        void onAdSkip(float playScale);

        void onAdClose(float playScale);
    }
}
