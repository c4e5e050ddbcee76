package sdk.ads.util.common;

import android.view.View;

import view.geometry.ViewRect;

/**
 * State shared by the listeners that watch one rendered ad view. The callback runs once, the first
 * time the view is shown on screen in a window that has focus.
 */
public class ViewListenerHolder {
    public Callback callback;
    View view;
    boolean reported;

    public interface Callback {
        void onShowValid();
    }

    void check() {
        if (!reported && view != null && view.hasWindowFocus() && view.isShown()
                && view.getGlobalVisibleRect(ViewRect.visibleRect)) {
            reported = true;
            if (callback != null) {
                callback.onShowValid();
            }
        }
    }
}
