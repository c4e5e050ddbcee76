/*
 * A ScrollView that tracks whether an over-scroll was clamped at the top or bottom edge. It
 * reports reaching either edge to an optional listener.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ExScrollView extends ScrollView {
    public OnScrollChangedListener scrollListener;
    public boolean atTop = true;
    public boolean atBottom = false;

    public ExScrollView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At scrollY 0, a clamped scroll means the top edge was hit. At any other offset, clamping
        // means the bottom edge.
        if (scrollY == 0){
            this.atTop = clampedY;
            this.atBottom = false;
        }else {
            this.atTop = false;
            this.atBottom = clampedY;
        }
        // The top is checked first, and each over-scroll event fires at most one callback; with no
        // listener set, only the flags change.
        if (atTop){
            if (this.scrollListener != null)
                this.scrollListener.onReachTop();
        } else if (atBottom) {
            if (this.scrollListener != null)
                this.scrollListener.onReachBottom();
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public interface OnScrollChangedListener {
        public void onReachTop();
        public void onReachBottom();
    }
}
