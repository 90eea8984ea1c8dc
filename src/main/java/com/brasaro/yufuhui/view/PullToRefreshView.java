/*
 * Drives the whole pull with one value, the header's top margin. -mHeaderHeight hides the header
 * and 0 shows it fully; values below -mHeaderHeight push the content up until the footer is fully
 * shown at -mHeaderHeight - mFooterHeight. onInterceptTouchEvent takes a gesture only once
 * startPull has chosen a direction. onTouchEvent then moves the margin and, on release, either
 * starts refreshing or snaps back.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * Vertical layout around one scrolling view (a list, grid or scroll view). Pulling down while the
 * content is at its top shows a header and, once the header is fully out, asks the
 * OnHeaderRefreshListener to refresh; pulling up at the bottom does the same with a footer and the
 * OnFooterRefreshListener (load more). Each stays out until its *RefreshComplete call.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * IDLE, a pull in progress (PULL_DOWN or PULL_UP), or a refresh waiting for its complete call.
     */
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int HEADER_REFRESHING = 3;
    private static final int FOOTER_REFRESHING = 4;

    private TextView mHeaderView;
    private TextView mFooterView;
    private int mHeaderHeight;
    private int mFooterHeight;
    private View mContentView;
    private int mState = IDLE;
    private float mLastY;
    private final int mTouchSlop;
    private boolean mEnablePullDown = true;
    private boolean mEnablePullUp = true;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the header is added at index 0, so this is the first child declared in the
        // layout.
        mContentView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeaderView = (TextView) inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        mFooterView = (TextView) inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
        // Read from the layout params, so the header and footer layouts must give exact heights;
        // every threshold below depends on these two values.
        mHeaderHeight = mHeaderView.getLayoutParams().height;
        mFooterHeight = mFooterView.getLayoutParams().height;
        addView(mHeaderView, 0);
        addView(mFooterView);
        mHeaderView.setText(R.string.pull_to_refresh_pull_label);
        mFooterView.setText(R.string.pull_to_refresh_footer_pull_label);
        // Hides the header above the top edge.
        setHeaderTopMargin(-mHeaderHeight);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        // No content counts as being at both ends, so either pull may start.
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return mContentView == null || !mContentView.canScrollVertically(1);
    }

    /**
     * Starts a pull when the finger has moved past the touch slop towards a side that may be
     * pulled and whose end the content has reached.
     */
    private boolean startPull(MotionEvent e) {
        float dy = e.getRawY() - mLastY;
        // Example with a slop of 16: a move of 20 px down while the content is at its top starts a
        // pull down.
        if (dy > mTouchSlop && mEnablePullDown && contentAtTop()) {
            mState = PULL_DOWN;
        } else if (dy < -mTouchSlop && mEnablePullUp && contentAtBottom()) {
            mState = PULL_UP;
        } else {
            return false;
        }
        // The pull counts from this point, so the slop distance does not move the header.
        mLastY = e.getRawY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // During a refresh the children keep every touch.
        if (mState == HEADER_REFRESHING || mState == FOOTER_REFRESHING) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
            return false;
        }
        // Intercepting hands the rest of the gesture to onTouchEvent, so it happens only once a
        // pull has started.
        return e.getAction() == MotionEvent.ACTION_MOVE && startPull(e);
    }

    /**
     * Also gets the whole gesture when no child takes the touch (an empty list), so it starts the
     * pull itself in that case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mState == HEADER_REFRESHING || mState == FOOTER_REFRESHING) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    // Returns true even when no pull started, to keep receiving the moves of a
                    // gesture that no child took.
                    startPull(e);
                    return true;
                }
                // Damped to 40 percent: with a 60 px header, a finger 150 px below the pull's
                // start brings the margin from -60 to 0 and shows the release label.
                int delta = (int) ((e.getRawY() - mLastY) * 0.4f);
                mLastY = e.getRawY();
                int margin = getHeaderTopMargin() + delta;
                if (mState == PULL_DOWN) {
                    // A pull down can return to hidden but never goes below it, so it never shows
                    // the footer.
                    margin = Math.max(margin, -mHeaderHeight);
                    mHeaderView.setText(margin >= 0 ? R.string.pull_to_refresh_release_label
                            : R.string.pull_to_refresh_pull_label);
                } else {
                    // A pull up never drops the header into view; the footer is fully shown once
                    // the margin reaches -mHeaderHeight - mFooterHeight.
                    margin = Math.min(margin, -mHeaderHeight);
                    mFooterView.setText(margin <= -mHeaderHeight - mFooterHeight
                            ? R.string.pull_to_refresh_footer_release_label
                            : R.string.pull_to_refresh_footer_pull_label);
                }
                setHeaderTopMargin(margin);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                // Refreshes only if the header or footer was fully out on release; anything less
                // snaps back to hidden.
                if (mState == PULL_DOWN && topMargin >= 0) {
                    headerRefreshing();
                } else if (mState == PULL_UP && topMargin <= -mHeaderHeight - mFooterHeight) {
                    footerRefreshing();
                } else {
                    mState = IDLE;
                    setHeaderTopMargin(-mHeaderHeight);
                }
                return true;
        }
        return true;
    }

    private void headerRefreshing() {
        mState = HEADER_REFRESHING;
        // Holds the header fully shown while refreshing.
        setHeaderTopMargin(0);
        mHeaderView.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mState = FOOTER_REFRESHING;
        // Holds the content raised so the footer stays fully shown.
        setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
        mFooterView.setText(R.string.pull_to_refresh_footer_refreshing_label);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        // Puts the margin back to hidden and the state to IDLE, whatever state was current.
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderView.setText(R.string.pull_to_refresh_pull_label);
        mState = IDLE;
    }

    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-mHeaderHeight);
        mFooterView.setText(R.string.pull_to_refresh_footer_pull_label);
        mState = IDLE;
    }

    /** Turns off pulling up (load more). */
    public void disableScroolUp() {
        mEnablePullUp = false;
    }

    /** Turns pulling up (load more) back on. */
    public void enableScroolUp() {
        mEnablePullUp = true;
    }

    /** Turns off pulling down (refresh). */
    public void disableScroolDown() {
        mEnablePullDown = false;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
