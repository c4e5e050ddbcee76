/* Stand-in for the GroMore mediation SDK's GMDrawAd, one loaded draw ad; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import standin.AdStandIn;

public class GMDrawAd {
    private final float width;
    private final float height;
    private final GMAdEcpmInfo ecpm;
    private View view;
    private GMDrawExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;

    GMDrawAd(Context context, float width, float height, GMAdEcpmInfo ecpm) {
        this.width = width;
        this.height = height;
        this.ecpm = ecpm;
        // The close control picks the first dislike option at once, while the SDK shows its
        // dislike dialog and waits for the user.
        view = AdStandIn.view(context, () -> listener.onAdClick(), () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, AdStandIn.CLOSE);
            }
        });
    }

    public View getExpressView() {
        return view;
    }

    public void setDrawAdListener(GMDrawExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        AdStandIn.post(() -> {
            listener.onRenderSuccess(width, height);
            AdStandIn.whenShown(view, () -> listener.onAdShow());
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }
}
