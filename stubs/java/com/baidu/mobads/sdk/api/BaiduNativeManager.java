/* Stand-in for the Baidu ad SDK's BaiduNativeManager, the native-ad loader, and its express ad; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * This stub ignores params, always fills exactly one ad and reports failure only through
     * onNativeFail. The real SDK sends the parameters with the request and can fill several ads or
     * call onNoAd.
     */
    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        XAdNativeResponse ad = new XAdNativeResponse(context, adPlaceId);
        ad.request(() -> listener.onNativeLoad(Collections.singletonList(ad)), listener::onNativeFail);
    }

    public void loadPortraitVideoAd(RequestParameters params, PortraitVideoAdListener listener) {
        loadFeedAd(params, listener);
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        Express ad = new Express(context, adPlaceId, params);
        ad.request(() -> listener.onNativeLoad(Collections.singletonList(ad)), listener::onNativeFail);
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface PortraitVideoAdListener extends FeedAdListener {
        void onAdClick();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private static final class Express extends BdAd implements ExpressResponse {
        private final RequestParameters params;
        private ExpressInteractionListener listener;
        private ExpressDislikeListener dislikeListener;
        private View view;

        Express(Context context, String adPlaceId, RequestParameters params) {
            super(context, adPlaceId);
            this.params = params;
        }

        @Override
        public boolean isAdAvailable() {
            return ready;
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                view = AdStandIn.view(context, () -> listener.onAdClick(), () -> {
                    if (dislikeListener != null) {
                        dislikeListener.onDislikeWindowShow();
                        dislikeListener.onDislikeItemClick(AdStandIn.CLOSE);
                        dislikeListener.onDislikeWindowClose();
                    }
                });
            }
            return view;
        }

        @Override
        public void render() {
            View v = getExpressAdView();
            AdStandIn.post(() -> {
                listener.onAdRenderSuccess(v, params.width, params.height);
                AdStandIn.whenShown(v, () -> listener.onAdExposed());
            });
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setAdDislikeListener(ExpressDislikeListener listener) {
            this.dislikeListener = listener;
        }
    }
}
