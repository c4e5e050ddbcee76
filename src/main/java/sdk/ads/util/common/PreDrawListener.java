package sdk.ads.util.common;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Checks the view once it is posted, for a view already drawn, then before each frame until it
 * has been reported; never holds a frame back.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ViewListenerHolder holder;
    private final View view;

    public PreDrawListener(ViewListenerHolder holder, View view) {
        this.holder = holder;
        this.view = view;
        holder.view = view;
        view.post(this::onPreDraw);
    }

    @Override
    public boolean onPreDraw() {
        holder.check();
        if (holder.reported && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
