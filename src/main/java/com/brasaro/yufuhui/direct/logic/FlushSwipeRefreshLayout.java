/*
 * Decides for each gesture whether the drag is sideways, measured from the down point. Once it is,
 * the layout stops intercepting for the rest of that gesture; otherwise SwipeRefreshLayout decides
 * as usual.
 */
package com.brasaro.yufuhui.direct.logic;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly sideways drags to its children (banners, horizontal
 * lists) instead of starting a refresh.
 */
public class FlushSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set on the first sideways move and kept until the gesture ends, so a later turn downwards
     * does not start a refresh.
     */
    private boolean dragSideways;

    public FlushSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public FlushSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // A drag counts as sideways only if it moves more than the touch slop across and
                // more across than down. With a slop of 16, a move of 20 across and 10 down
                // counts; 20 across and 25 down does not.
                if (dx > touchSlop && dx > dy) {
                    dragSideways = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action end the gesture and clear the flag.
                dragSideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
