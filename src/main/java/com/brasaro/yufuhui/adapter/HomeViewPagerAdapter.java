/*
 * Titled pager for the home tab's fragments, built on TabFragmentAdapter and also keeping the
 * context for subclasses.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Titled pager of the home tab's category fragments.
 */
public class HomeViewPagerAdapter extends TabFragmentAdapter {

    protected Context context;

    public HomeViewPagerAdapter(Context context, ArrayList<Fragment> fragments, String[] titles,
                                FragmentManager fm) {
        super(fragments, titles, fm);
        // Stored only for subclasses; nothing in this class reads it.
        this.context = context;
    }
}
