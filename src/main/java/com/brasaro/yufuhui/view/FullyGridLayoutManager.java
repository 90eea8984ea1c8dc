/*
 * Grid that refuses vertical scrolling and auto-measures to all its cells, so every cell is laid
 * out and an enclosing scroll view does the scrolling.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager for grids placed inside a scroll view: it leaves scrolling to the outer
 * view, so the grid lays out all its cells.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
