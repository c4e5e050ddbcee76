package app.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container whose views {@link AnimatorEndListener} trims after each animation.
 */
public class ViewContainer extends FrameLayout {
    public ViewContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
