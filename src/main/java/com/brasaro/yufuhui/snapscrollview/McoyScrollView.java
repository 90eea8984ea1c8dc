/*
 * A ScrollView that forwards every scroll change to one optional listener. Setting a new listener
 * replaces the old one, and null stops the reports.
 */
package com.brasaro.yufuhui.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the product detail's first page that reports each scroll, so the screen can fade
 * its header as the pictures scroll away.
 */
public class McoyScrollView extends ScrollView {

    public interface OnJDScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnJDScrollListener mListener;

    public McoyScrollView(Context context) {
        super(context);
    }

    public McoyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnJDScrollListener(OnJDScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's own scroll handling is done before the listener sees the
        // new offsets l and t and the previous oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(l, t, oldl, oldt);
        }
    }
}
