/*
 * Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD, the native-ad loader, and its ad: the
 * material is a video, the placeholder, which goes into the app's MediaView; see standin.AdStandIn.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandInAD;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import standin.AdStandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        Data data = new Data(posId);
        data.load(() -> listener.onADLoaded(Collections.singletonList(data)), listener::onNoAD);
    }

    private static final class Data extends StandInAD implements NativeUnifiedADData {
        private NativeADEventListener listener;

        Data(String posId) {
            super(posId);
        }

        void load(Runnable fill, Consumer<AdError> fail) {
            request(fill, fail);
        }

        @Override
        public int getAdPatternType() {
            return 2;
        }

        @Override
        public String getTitle() {
            return AdStandIn.AD;
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getCTAText() {
            return "";
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public List<String> getImgList() {
            return Collections.emptyList();
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindCTAViews(List<View> views) {
            AdStandIn.clicks(() -> listener.onADClicked(), views);
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                                 List<View> clickViews, List<View> creativeViews) {
            AdStandIn.clicks(() -> listener.onADClicked(), clickViews, creativeViews);
            AdStandIn.whenShown(container, () -> listener.onADExposed());
        }

        /** The stand-in's material is a video: there are no images to bind. */
        @Override
        public void bindImageViews(List<ImageView> views, int defaultImage) {
        }

        @Override
        public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
            view.addView(AdStandIn.view(view.getContext(), () -> listener.onADClicked(), null));
        }
    }
}
