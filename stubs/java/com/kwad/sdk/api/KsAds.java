/* Stand-in for the Kuaishou ad SDK's ad objects, one class per ad type; see standin.AdStandIn. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

final class KsAds {
    private KsAds() {
    }

    abstract static class Base {
        private final int ecpm;

        Base(KsScene scene) {
            // In this stub the price is worked out by AdStandIn from the placement id alone; the
            // Kuaishou SDK takes it from the ad server's bid.
            ecpm = AdStandIn.price(String.valueOf(scene.posId));
        }

        public int getECPM() {
            return ecpm;
        }

        /** Bidding results go to the ad server; the stand-in has none to tell. */
        public void setBidEcpm(int ecpm) {
        }

        /**
         * Does nothing in this stub; the Kuaishou SDK passes the failed exposure and the winning
         * price on to its ad server.
         */
        public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        }
    }

    static final class Draw extends Base implements KsDrawAd {
        private AdInteractionListener listener;

        Draw(KsScene scene) {
            super(scene);
        }

        @Override
        public View getDrawView(Context context) {
            // In this stub the view is a placeholder, not a playing video: showing it fires
            // onAdShow and onVideoPlayStart together, and the pause, resume, end and error
            // callbacks are never called.
            View view = AdStandIn.view(context, () -> listener.onAdClicked(), null);
            AdStandIn.whenShown(view, () -> {
                listener.onAdShow();
                listener.onVideoPlayStart();
            });
            return view;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class FullScreenVideo extends Base implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreenVideo(KsScene scene) {
            super(scene);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            FullScreenVideoAdInteractionListener l = listener;
            AdStandIn.fullScreen(activity, l::onVideoPlayStart, l::onAdClicked, l::onSkippedVideo, l::onVideoPlayEnd, l::onPageDismiss);
        }
    }

    static final class Interstitial extends Base implements KsInterstitialAd {
        private AdInteractionListener listener;

        Interstitial(KsScene scene) {
            super(scene);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            AdInteractionListener l = listener;
            AdStandIn.fullScreen(activity, () -> {
                l.onAdShow();
                l.onVideoPlayStart();
            }, l::onAdClicked, l::onSkippedAd, l::onVideoPlayEnd, l::onAdClosed);
        }
    }

    /** Its material is a video: the placeholder. */
    static final class Native extends Base implements KsNativeAd {
        Native(KsScene scene) {
            super(scene);
        }

        @Override
        public int getMaterialType() {
            return 1;
        }

        @Override
        public List<KsImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public String getAdSource() {
            return "";
        }

        @Override
        public String getAdSourceLogoUrl(int type) {
            return null;
        }

        @Override
        public String getAppName() {
            return "";
        }

        @Override
        public String getProductName() {
            return AdStandIn.AD;
        }

        @Override
        public String getAdDescription() {
            return "";
        }

        @Override
        public String getAppIconUrl() {
            return null;
        }

        @Override
        public String getActionDescription() {
            return "";
        }

        @Override
        public View getVideoView(Context context, KsVideoPlayConfig config) {
            // In this stub the video view is a placeholder, and tapping it reports nothing.
            return AdStandIn.view(context, () -> {
            }, null);
        }

        /** The placeholder video reports no playback. */
        @Override
        public void setVideoPlayListener(VideoPlayListener listener) {
        }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup root, List<View> clickViews,
                                               AdInteractionListener listener) {
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(x -> listener.onAdClicked(x, this));
                }
            }
            AdStandIn.whenShown(root, () -> listener.onAdShow(this));
        }
    }

    static final class Feed extends Base implements KsFeedAd {
        private AdInteractionListener listener;

        Feed(KsScene scene) {
            super(scene);
        }

        @Override
        public View getFeedView(Context context) {
            View view = AdStandIn.view(context, () -> listener.onAdClicked(), () -> listener.onDislikeClicked());
            AdStandIn.whenShown(view, () -> listener.onAdShow());
            return view;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class RewardVideo extends Base implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        RewardVideo(KsScene scene) {
            super(scene);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            RewardAdInteractionListener l = listener;
            // The null skip action means this stub's video offers no skip, so onVideoSkipToEnd is
            // never called; onRewardVerify follows straight after the end, with none of the server
            // check the Kuaishou SDK makes.
            AdStandIn.fullScreen(activity, l::onVideoPlayStart, l::onAdClicked, null, () -> {
                l.onVideoPlayEnd();
                l.onRewardVerify();
            }, l::onPageDismiss);
        }
    }

    static final class SplashScreen extends Base implements KsSplashScreenAd {
        SplashScreen(KsScene scene) {
            super(scene);
        }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener l) {
            return AdStandIn.splash(context, l::onAdShowStart, l::onAdClicked, () -> {
                l.onSkippedAd();
                l.onAdShowEnd();
            }, l::onAdShowEnd);
        }
    }
}
