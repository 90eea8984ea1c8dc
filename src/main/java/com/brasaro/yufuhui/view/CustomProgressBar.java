/*
 * A ProgressBar that is horizontal by default, whether built in code or inflated.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of a flash-sale session: how many of the sign-ups it needs are in.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        // The style goes in as defStyleAttr, so a style set in the layout still takes precedence.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
