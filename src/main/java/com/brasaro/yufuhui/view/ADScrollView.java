/*
 * Passes each scroll change of a ScrollView to a single listener as the new top offset.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position, so a screen can show a sticky copy of
 * its tab bar once the tabs scroll out of sight.
 */
public class ADScrollView extends ScrollView {

    public interface ScrollViewListener {
        void move(int y);
    }

    private ScrollViewListener mListener;

    public ADScrollView(Context context) {
        super(context);
    }

    public ADScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops the reports.
     */
    public void setOnScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only t, the new vertical offset in pixels, is passed on; the horizontal and old values
        // are dropped.
        if (mListener != null) {
            mListener.move(t);
        }
    }
}
