// Stand-in for the xrecyclerview library's XRecyclerViewFooterNew (com.jcodecraeer.xrecyclerview.XRecyclerViewFooterNew):
// the same load-more list as XRecyclerViewOnlyFooter, whose listener has only onLoadMore.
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

    public interface LoadingListener {

        void onLoadMore();
    }

    public void setLoadingListener(final LoadingListener listener) {
        setLoadingListener(listener == null ? null : new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }
}
