/*
 * Stand-in for the Kuaishou ad SDK's entry point KsAdSDK (com.kwad.sdk.api), which can't be had
 * here: init records the config and context; loads fill through standin.AdStandIn with the ads of
 * KsAds.
 */
package com.kwad.sdk.api;

import android.content.Context;

import com.kwad.sdk.KsAdSDKImpl;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import standin.AdStandIn;

public class KsAdSDK {
    static SdkConfig config;
    static boolean personalRecommend = true;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        KsAdSDKImpl.get().setContext(context.getApplicationContext());
        config = sdkConfig;
        // This stub always returns true, whatever the config.
        return true;
    }

    public static String getSDKVersion() {
        // A fixed string here, unlike the SDK, which reports its own version.
        return "standin-1";
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static KsLoadManager getLoadManager() {
        return MANAGER;
    }

    private static <T> void load(KsScene scene, Function<KsScene, T> make, Consumer<List<T>> fill, AdStandIn.Fail fail) {
        // Each load here yields a list of exactly one ad, whatever the scene asks for.
        AdStandIn.load(config != null, scene.posId == 0 ? "" : String.valueOf(scene.posId),
                () -> fill.accept(Collections.singletonList(make.apply(scene))), fail);
    }

    private static final KsLoadManager MANAGER = new KsLoadManager() {
        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            load(scene, KsAds.Draw::new, listener::onDrawAdLoad, listener::onError);
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            load(scene, KsAds.FullScreenVideo::new, (List<KsFullScreenVideoAd> ads) -> {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }, listener::onError);
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            load(scene, KsAds.Interstitial::new, (List<KsInterstitialAd> ads) -> {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }, listener::onError);
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            load(scene, KsAds.Native::new, listener::onNativeAdLoad, listener::onError);
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            load(scene, KsAds.Feed::new, listener::onFeedAdLoad, listener::onError);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            load(scene, KsAds.RewardVideo::new, (List<KsRewardVideoAd> ads) -> {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }, listener::onError);
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            load(scene, KsAds.SplashScreen::new, (List<KsSplashScreenAd> ads) -> {
                listener.onRequestResult(ads.size());
                listener.onSplashScreenAdLoad(ads.get(0));
            }, listener::onError);
        }
    };
}
