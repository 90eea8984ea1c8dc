/*
 * Draws a divider of height pixels below each list row. getItemOffsets reserves that strip under
 * the row and onDraw paints it there, between the parent's horizontal padding, so both methods
 * must agree on which rows get one.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px grey line under each circle row; with drawFirst false the header row (position 0) gets
 * none.
 */
public class UserCircleDivItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final boolean drawFirst;
    private final int height;

    public UserCircleDivItemDecoration(Context context, boolean drawFirst) {
        this.drawFirst = drawFirst;
        // Density is truncated and never goes below 1: a density of 2.75 gives 2 px, and 0.75
        // gives 1 px.
        this.height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xffdddddd);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position == 0 && !drawFirst ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child being removed can report NO_POSITION (-1), which is not 0, so it still gets
            // a line.
            if (parent.getChildAdapterPosition(child) == 0 && !drawFirst) {
                continue;
            }
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
