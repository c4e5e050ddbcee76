/* Stand-in for the CSJ (Pangle) ad SDK's TTNativeExpressAd; see standin.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * The SDK's interface also has others, such as destroy.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    void showInteractionExpressAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
