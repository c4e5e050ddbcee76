/*
 * Holds one shared, mutable Rect that callers overwrite and read.
 */
package view.geometry;

import android.graphics.Rect;

public class ViewRect {
    public static final Rect visibleRect = new Rect();
}
