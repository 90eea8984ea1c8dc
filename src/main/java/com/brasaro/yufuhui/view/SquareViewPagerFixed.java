/*
 * Makes the pager square by measuring it with its width spec passed for both dimensions.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPagerFixed as tall as it is wide: the square picture pager of the product detail.
 */
public class SquareViewPagerFixed extends ViewPagerFixed {

    public SquareViewPagerFixed(Context context) {
        super(context);
    }

    public SquareViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by the width spec, so an exact 1080px width also gives an
        // exact 1080px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
