/*
 * Snap-page adapter for the product detail's first page. McoySnapPageLayout asks it whether its
 * McoyScrollView is at an edge before taking over a drag.
 */
package com.brasaro.yufuhui.snapscrollview;

import android.content.Context;
import android.view.View;

import com.brasaro.yufuhui.R;

/**
 * First page of the product detail: the pictures, price and properties in a McoyScrollView. It is
 * at its bottom when that scroll view can scroll no further down.
 */
public class McoyProductDetailInfoPage implements McoySnapPageLayout.McoySnapPage {

    private final View rootView;
    private final McoyScrollView mcoyScrollView;

    public McoyProductDetailInfoPage(Context context, View view) {
        this.rootView = view;
        mcoyScrollView = (McoyScrollView) view.findViewById(R.id.mcoy_scrollview);
    }

    public McoyScrollView getMcoyScrollView() {
        return mcoyScrollView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        // Zero or less counts as the top, so any position above the content start also qualifies.
        return mcoyScrollView.getScrollY() <= 0;
    }

    @Override
    public boolean isAtBottom() {
        View child = mcoyScrollView.getChildAt(0);
        // The page is at its bottom when the visible window reaches the content's end: scrollY 800
        // plus height 1000 against an 1800-tall child is at bottom. With no child there is nothing
        // to scroll, so it counts as bottom.
        return child == null || mcoyScrollView.getScrollY() + mcoyScrollView.getHeight() >= child.getHeight();
    }
}
