package common.app.anim;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

/**
 * Listener on the altar's looping decor border; the altar reacts to none of its events.
 */
public class DecorAnimatorListener extends AnimatorListenerAdapter {
    public DecorAnimatorListener(Activity altar) {
    }
}
