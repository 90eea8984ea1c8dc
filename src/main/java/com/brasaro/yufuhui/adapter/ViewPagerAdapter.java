/*
 * Starts with no pages. setList replaces the whole list, and notifyDataSetChanged makes the pager
 * read the count and pages again.
 */
package com.brasaro.yufuhui.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A pager over ready-made page views, set after it is made. */
public class ViewPagerAdapter extends ProprietaryDetailVideoPagerAdapter {

    public ViewPagerAdapter() {
        super(null, new ArrayList<View>());
    }

    public void setList(List<View> list) {
        views = list;
        notifyDataSetChanged();
    }
}
