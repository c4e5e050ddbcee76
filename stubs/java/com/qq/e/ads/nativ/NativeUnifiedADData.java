/* Stand-in for the Tencent GDT ad SDK's NativeUnifiedADData, one loaded native ad; see standin.AdStandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.List;

public interface NativeUnifiedADData {
    /** 1, 3, 4 images, 2 video */
    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getCTAText();

    String getImgUrl();

    List<String> getImgList();

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindCTAViews(List<View> views);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                      List<View> clickViews, List<View> creativeViews);

    void bindImageViews(List<ImageView> views, int defaultImage);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    int getECPM();

    String getECPMLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);

    boolean isValid();

    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
