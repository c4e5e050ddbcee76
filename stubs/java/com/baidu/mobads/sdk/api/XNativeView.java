/* Stand-in for the Baidu ad SDK's XNativeView, the player of a native ad's video; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class XNativeView extends FrameLayout {
    private INativeVideoListener listener;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.listener = listener;
    }

    /** The stand-in's video has no progress bar; it plays once on screen. */
    public void setNativeItem(NativeResponse item) {
        removeAllViews();
        addView(((XAdNativeResponse) item).video(getContext()));
        AdStandIn.whenShown(this, () -> {
            if (listener != null) listener.onRenderingStart();
        });
    }
}
