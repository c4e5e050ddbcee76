/*
 * Runs the shared visibility check when the view's window attaches. On detach it removes both
 * itself and the given focus listener from the view's current observer. Its constructor sets
 * holder.view, so check can run even before any other listener has set it.
 */
package sdk.ads.util.common;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Checks the view when its window attaches, and drops itself and the focus listener when the
 * window goes.
 */
public class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    private final ViewListenerHolder holder;
    private final View view;
    private final WindowFocusListener focusListener;

    public WindowAttachListener(ViewListenerHolder holder, View view, WindowFocusListener focusListener) {
        this.holder = holder;
        this.view = view;
        this.focusListener = focusListener;
        holder.view = view;
    }

    @Override
    public void onWindowAttached() {
        holder.check();
    }

    @Override
    public void onWindowDetached() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when listeners are removed from it, so
        // removal happens only on a live one.
        if (observer.isAlive()) {
            observer.removeOnWindowFocusChangeListener(focusListener);
            observer.removeOnWindowAttachListener(this);
        }
    }
}
