/*
 * StickyItemDecoration calls onDataChange when the sticky header changes and scrollChild on every
 * draw; the app's DataCallback then binds the header content for that position. Only the first
 * child is measured and moved.
 */
package com.ixtaro.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame laid over a list that holds the floating group header. StickyItemDecoration tells it which
 * header it shows and how far the next header pushes it up.
 */
public class StickyHeadContainer extends FrameLayout {

    private DataCallback mDataCallback;
    /**
     * Last offset applied, so an unchanged offset skips setTranslationY.
     */
    private int mOffset;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    /**
     * Called with the adapter position of the header that now sticks.
     */
    void onDataChange(int stickyHeadPosition) {
        if (mDataCallback != null) {
            mDataCallback.onDataChange(stickyHeadPosition);
        }
    }

    /**
     * Moves the header content up by -offset pixels (offset is 0 or negative).
     */
    void scrollChild(int offset) {
        // Without a child, nothing moves and mOffset keeps its old value.
        if (mOffset != offset && getChildCount() > 0) {
            mOffset = offset;
            getChildAt(0).setTranslationY(offset);
        }
    }

    int getChildHeight() {
        // Without a child, the frame's own height is used.
        return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight();
    }

    public interface DataCallback {
        void onDataChange(int pos);
    }
}
