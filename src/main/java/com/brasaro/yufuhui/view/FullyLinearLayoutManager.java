/*
 * Linear list manager that refuses vertical scrolling and auto-measures to its rows, so every row
 * is laid out and an enclosing scroll view scrolls them.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for lists placed inside a scroll view: it leaves scrolling to the
 * outer view, so the list lays out all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
