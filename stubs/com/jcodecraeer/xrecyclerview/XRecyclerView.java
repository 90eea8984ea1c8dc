// Stand-in for the xrecyclerview library's list (com.jcodecraeer.xrecyclerview.XRecyclerView): the same
// load-more list as XRecyclerViewOnlyFooter. It has no pull-to-refresh header, so turning it off
// changes nothing.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class XRecyclerView extends XRecyclerViewOnlyFooter {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }
}
