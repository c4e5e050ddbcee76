/*
 * Removes the container's oldest child, at index 0, when an animation ends. A container that gains
 * a view for each transition therefore keeps only the newer views. With one child or none, nothing
 * is removed.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bytedance.msdk.adapter.util.Logger;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ViewContainer container;
    public AnimatorEndListener(ViewContainer container) {
        this.container = container;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if (container.getChildCount() > 1) {
            container.removeViewAt(0);
            Logger.d("TMe","--==-- after remove, view count: " + container.getChildCount());
        }
    }
}
