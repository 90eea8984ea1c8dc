/*
 * A ViewGroup holding two pages stacked at full height, the second one height below the first,
 * that switches between them by scrolling the whole group by one height. onInterceptTouchEvent
 * takes over a drag only when the active page's content is at the edge in the drag's direction.
 * onTouchEvent then moves the group with the finger. On release it either settles back or flips
 * mOnBottom, animating with the Scroller driven by computeScroll. setSnapPages must run before
 * touches have any effect.
 */
package com.brasaro.yufuhui.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-height pages one above the other. Pulling up at the bottom of the top page snaps to the
 * bottom page; pulling down at the top of the bottom page snaps back.
 */
public class McoySnapPageLayout extends ViewGroup {

    /** A page: its view, and whether its own content is scrolled to its top or bottom. */
    public interface McoySnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();
    }

    /**
     * Null until setSnapPages runs, which turns interception off.
     */
    private McoySnapPage mTopPage;
    private McoySnapPage mBottomPage;
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * mDownY is where the gesture started, for the slop test. mLastY is the previous event, for
     * per-event movement.
     */
    private float mDownY;
    private float mLastY;
    /**
     * Which page the group is settled on. It flips only on release, never while dragging.
     */
    private boolean mOnBottom;

    public McoySnapPageLayout(Context context) {
        this(context, null);
    }

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapPages(McoySnapPage topPage, McoySnapPage bottomPage) {
        mTopPage = topPage;
        mBottomPage = bottomPage;
        // removeAllViews makes the call repeatable: the new pair replaces any earlier pages, and
        // child 0 is the top page.
        removeAllViews();
        addView(topPage.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bottomPage.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is forced to exactly the group's own size, so both pages are one screen tall
        // whatever their layout params say.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is laid out i heights down. With h 1000 the top page spans 0 to 1000 and the
            // bottom page 1000 to 2000, which is why a scrollY of h shows the bottom page.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTopPage == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both are reset at the down event. mLastY also feeds onTouchEvent's first move
                // once the drag is taken over.
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop check uses the whole drag so far.
                float dy = ev.getY() - mDownY;
                // An upward drag (negative dy) past the touch slop at the end of the top page's
                // content starts a page drag. Below the slop the child keeps the gesture.
                if (!mOnBottom && dy < -mTouchSlop && mTopPage.isAtBottom()) {
                    return true;
                }
                // The mirror case: a downward drag at the top of the bottom page's content pulls
                // back toward the top page.
                if (mOnBottom && dy > mTouchSlop && mBottomPage.isAtTop()) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int h = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves the group by the finger's movement since the last event, so a finger
                // moving up 30 pixels raises scrollY by 30.
                int y = getScrollY() - (int) (ev.getY() - mLastY);
                // Clamped to 0..h, so a drag never reveals space above the top page or below the
                // bottom one.
                scrollTo(0, Math.max(0, Math.min(h, y)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int start = mOnBottom ? h : 0;
                // Flips the page when the group moved more than a fifth of the height from the
                // settled position. With h 1000 on the top page, a release at scrollY 250 flips to
                // the bottom page, while a release at 150 springs back.
                if (Math.abs(getScrollY() - start) > h / 5) {
                    mOnBottom = !mOnBottom;
                }
                int target = mOnBottom ? h : 0;
                // Animates from wherever the finger left the group to the settled offset;
                // invalidate starts the computeScroll chain.
                mScroller.startScroll(0, getScrollY(), 0, target - getScrollY());
                invalidate();
                return true;
        }
        // Every other action is consumed too, so a gesture once taken over stays with this group.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current offset and asks for another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
