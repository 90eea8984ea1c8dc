// Stand-in for the xrecyclerview library's XRecyclerViewNoRefresh (com.jcodecraeer.xrecyclerview.XRecyclerViewNoRefresh): the same
// load-more list as XRecyclerViewOnlyFooter, with header and foot views.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class XRecyclerViewNoRefresh extends XRecyclerViewOnlyFooter {

    public XRecyclerViewNoRefresh(Context context) {
        super(context);
    }

    public XRecyclerViewNoRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
