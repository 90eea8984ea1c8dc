// Stand-in for the xrecyclerview library's XRecyclerViewFooterNew (com.jcodecraeer.xrecyclerview.XRecyclerViewFooterNew): the same
// load-more list as XRecyclerViewOnlyFooter, with header and foot views.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class XRecyclerViewFooterNew extends XRecyclerViewOnlyFooter {

    public XRecyclerViewFooterNew(Context context) {
        super(context);
    }

    public XRecyclerViewFooterNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
