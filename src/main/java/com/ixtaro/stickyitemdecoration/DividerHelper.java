/*
 * Static drawing helper, called from an item decoration's draw pass with the canvas and one row.
 */
package com.ixtaro.stickyitemdecoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws list dividers relative to one row.
 */
public class DividerHelper {

    /**
     * Draws the divider just under the row, as wide as the row itself (so a row inset on the
     * left gets a divider inset the same way).
     */
    public static void drawBottomAlignItem(Canvas c, Drawable divider, View child,
                                           RecyclerView.LayoutParams layoutParams) {
        // The divider starts below the row's bottom margin: bottom 200, margin 10 and intrinsic
        // height 2 give bounds from y 210 to 212.
        int top = child.getBottom() + layoutParams.bottomMargin;
        divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
        divider.draw(c);
    }
}
