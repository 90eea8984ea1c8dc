/*
 * Adds nothing to RecyclerView; both constructors pass their arguments straight through, and any
 * swiping is left to the row layouts.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The contact list's RecyclerView; its rows (SwipeItemLayout) open their own menus.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
