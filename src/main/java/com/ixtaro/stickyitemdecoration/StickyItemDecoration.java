/*
 * On each draw pass it finds the nearest header at or above the first visible row and tells the
 * container when that header changes. It then measures how far the next visible header has entered
 * the container's height and pushes the floating header up by that much. Nothing is drawn on the
 * canvas itself; all visible work happens through the StickyHeadContainer.
 */
package com.ixtaro.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the StickyHeadContainer showing the last header row (view type stickyHeadType) at or
 * above the top of the list, and lets the next header push it up as it arrives.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;
    private boolean mEnableStickyHead = true;
    /**
     * Header last reported, so onDataChange fires only when the sticky header changes, not on
     * every frame.
     */
    private int mStickyHeadPosition = RecyclerView.NO_POSITION;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    public void enableStickyHead(boolean enableStickyHead) {
        mEnableStickyHead = enableStickyHead;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A disabled, adapterless or empty list leaves the container as it was.
        if (!mEnableStickyHead || adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // firstPosition can be NO_POSITION (-1) for a row being removed; the loop then runs zero
        // times and nothing sticks.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headPosition = RecyclerView.NO_POSITION;
        // Scans back from the first visible row; min keeps the start inside the adapter if the
        // list has shrunk.
        for (int i = Math.min(firstPosition, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == mStickyHeadType) {
                headPosition = i;
                break;
            }
        }
        // With no header at or above the top, for example rows before the first group, the
        // container stays unchanged.
        if (headPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (headPosition != mStickyHeadPosition) {
            mStickyHeadPosition = headPosition;
            mStickyHeadContainer.onDataChange(headPosition);
        }
        int offset = 0;
        int headHeight = mStickyHeadContainer.getChildHeight();
        // Starts at 1 because child 0 is the row under the sticky header; only the next header
        // down matters.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == mStickyHeadType) {
                // Header height 60 with the next header's top at 40 gives offset -20, moving the
                // floating header up 20 pixels; at a top of 60 or more the offset stays 0.
                if (child.getTop() < headHeight) {
                    offset = child.getTop() - headHeight;
                }
                break;
            }
        }
        mStickyHeadContainer.scrollChild(offset);
    }
}
