/* Stand-in for the Kuaishou ad SDK's KsLoadManager, the loader; see standin.AdStandIn. */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    interface InterstitialAdListener {
        void onRequestResult(int adNumber);

        void onError(int code, String message);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface FeedAdListener {
        void onFeedAdLoad(List<KsFeedAd> ads);

        void onError(int code, String message);
    }

    interface RewardVideoAdListener {
        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onError(int code, String message);
    }

    interface SplashScreenAdListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);

        void onError(int code, String message);

        void onRequestResult(int adNumber);
    }
}
