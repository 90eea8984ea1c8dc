/*
 * Lays its children side by side, with the first forced to the row's full width, so a second child
 * sits off-screen to the right. Horizontal drags scroll the row between 0 and the second child's
 * width, and on release it snaps fully open or shut. onInterceptTouchEvent records the start point
 * and takes the gesture from the children once it has moved past the touch slop; onTouchEvent then
 * does the scrolling.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A list row whose first child fills the width and whose second child (a menu) sits beyond the
 * right edge: a swipe to the left slides the menu in, a swipe to the right or close() hides it.
 */
public class SwipeItemLayout extends LinearLayout {

    private boolean mSwipeEnable = true;
    /**
     * Recorded at ACTION_DOWN in onInterceptTouchEvent, which every gesture passes through, and
     * read by onTouchEvent for the rest of the gesture.
     */
    private float downX;
    private int startScroll;
    private final int touchSlop;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Disabling also closes an open row, so a menu cannot stay out once swiping is off.
     */
    public void setmSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
        if (!enable) {
            close();
        }
    }

    public void close() {
        scrollTo(0, 0);
    }

    private int menuWidth() {
        // With no second child the limit is 0, so drags clamp to 0 and the row never opens.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // LinearLayout gave the content its own width; re-measuring it at the row's exact
            // width pushes the menu past the right edge.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children follow one another from x=0: content 0..W, then the menu W..W+m, reachable
            // only by scrolling.
            child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startScroll = getScrollX();
        }
        // Only horizontal distance is checked: a move of more than touchSlop pixels sideways takes
        // the gesture away from the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The row scrolls opposite to the finger: start 0, down at 300, now at 220 gives
                // 80, clamped to 0..menuWidth.
                int x = (int) (startScroll + downX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) <= touchSlop) {
                    // A tap, not a swipe: the row's own click.
                    performClick();
                    return true;
                }
                // Snaps at half the menu: with a 150px menu, a scroll of 80 (> 75) opens it fully,
                // and 70 closes it.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                // Returning true for DOWN and other actions keeps the later MOVE and UP events
                // coming to this view.
                return true;
        }
    }
}
