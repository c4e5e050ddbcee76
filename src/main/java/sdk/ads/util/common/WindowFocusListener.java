package sdk.ads.util.common;

import android.view.ViewTreeObserver;

/**
 * Checks the view again when its window gains focus, e.g. after a dialog over it closes.
 */
public class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    private final ViewListenerHolder holder;

    public WindowFocusListener(ViewListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            holder.check();
        }
    }
}
