/* Stand-in for the Kuaishou ad SDK's KsNativeAd; see standin.AdStandIn. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public interface KsNativeAd {
    int getECPM();

    void setBidEcpm(int ecpm);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    /** 1 video, 2 one image, 3 image group */
    int getMaterialType();

    List<KsImage> getImageList();

    /** 1 app download */
    int getInteractionType();

    String getAdSource();

    String getAdSourceLogoUrl(int type);

    String getAppName();

    String getProductName();

    String getAdDescription();

    String getAppIconUrl();

    String getActionDescription();

    View getVideoView(Context context, KsVideoPlayConfig config);

    void setVideoPlayListener(VideoPlayListener listener);

    void registerViewForInteraction(Activity activity, ViewGroup root, List<View> clickViews, AdInteractionListener listener);

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayReady();
    }

    interface AdInteractionListener {
        void onAdShow(KsNativeAd ad);

        void onAdClicked(View view, KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
