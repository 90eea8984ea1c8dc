/*
 * Tracks each gesture from its down event. Once the finger has moved more sideways than vertically
 * and past the touch slop, it stops intercepting for the rest of that gesture, so the child keeps
 * it. All other moves go to SwipeRefreshLayout's own interception.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly sideways drags to its children (a banner or a web page
 * inside it), so that only a downward pull refreshes.
 */
public class MySwipeRefreshLayoutCompat extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Once a gesture is judged sideways this stays set for the rest of it; it is cleared on each
     * down, up and cancel.
     */
    private boolean mDraggingSideways;

    public MySwipeRefreshLayoutCompat(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mDraggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 8: a move of 20 sideways and 5 down counts as sideways,
                // while 20 sideways and 25 down is left to SwipeRefreshLayout.
                if (dx > mTouchSlop && dx > dy) {
                    mDraggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDraggingSideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
