// Stand-in for the xrecyclerview library's list (com.jcodecraeer.xrecyclerview.XRecyclerView): the same
// load-more list as XRecyclerViewOnlyFooter, whose first row, as in the real list, is the pull-to-refresh
// header, so the rows' positions start at 1. Nothing here pulls it, so it has no height, and turning
// pull-to-refresh off changes nothing.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class XRecyclerView extends XRecyclerViewOnlyFooter {

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView(new View(context));
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }
}
