/*
 * Adds nothing to ViewPagerFixed; both constructors only pass through, so it behaves exactly like
 * that class.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home tab's category pager.
 */
public class MyVierPager extends ViewPagerFixed {

    public MyVierPager(Context context) {
        super(context);
    }

    public MyVierPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
