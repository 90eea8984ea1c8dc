/*
 * Switches a TextView between a three-line cap and no cap on each click, with the state kept in
 * expanded.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text shown collapsed to COLLAPSED_LINES lines; a tap expands it to the whole text and a
 * second tap collapses it again.
 */
public class CollapsedTextView extends TextView implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // The view is its own click listener, so a later setOnClickListener call replaces the
        // toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE in effect removes the cap.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
