package app.home;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener on the mine screen's customer-service animation; the animation needs no reaction.
 */
public class UnitAdLoader extends AnimatorListenerAdapter {
    public UnitAdLoader(MineFragment fragment) {
    }
}
