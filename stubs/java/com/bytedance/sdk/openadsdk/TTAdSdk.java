/*
 * Stand-in for the CSJ (Pangle) ad SDK's entry point TTAdSdk (com.bytedance.sdk.openadsdk), which
 * can't be had here: init records the config; loads fill through standin.AdStandIn.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Collections;

import standin.AdStandIn;

public class TTAdSdk {
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        // This stub only keeps the config, and loads pass whether init has run on to
        // AdStandIn.load.
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new Native(context);
            }

            @Override
            public String getSDKVersion() {
                // A fixed string in this stub, where the SDK reports its own version.
                return "standin-1";
            }
        };
    }

    private static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
            // Each express load here yields exactly one ad, where the SDK can return several.
            AdStandIn.load(config != null, slot.codeId, () -> listener.onNativeExpressAdLoad(
                    Collections.singletonList(new ExpressAd(context, slot))), listener::onError);
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            AdStandIn.load(config != null, slot.codeId, () -> {
                FullVideo ad = new FullVideo();
                listener.onFullScreenVideoAdLoad(ad);
                // Both cached callbacks fire at once after the load callback, with no wait for a
                // video to be stored.
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }, listener::onError);
        }
    }

    private static final class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private AdInteractionListener listener;
        private View view;

        ExpressAd(Context context, AdSlot slot) {
            this.context = context;
            this.slot = slot;
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                view = AdStandIn.view(context, () -> listener.onAdClicked(view, 0), () -> listener.onAdDismiss());
            }
            return view;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            View v = getExpressAdView();
            AdStandIn.post(() -> {
                listener.onRenderSuccess(v, slot.width, slot.height);
                AdStandIn.whenShown(v, () -> listener.onAdShow(v, 0));
            });
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            AdStandIn.cover(activity, getExpressAdView());
        }
    }

    private static final class FullVideo implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            FullScreenVideoAdInteractionListener l = listener;
            AdStandIn.fullScreen(activity, l::onAdShow, l::onAdVideoBarClick, l::onSkippedVideo, l::onVideoComplete, l::onAdClose);
        }
    }
}
