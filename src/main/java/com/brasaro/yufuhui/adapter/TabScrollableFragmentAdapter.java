/*
 * Keeps a context for subclasses, such as the one that inflates its own tab views from it. Paging,
 * titles and the page count come unchanged from TabFragmentAdapter.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Titled fragment pager for the scrollable tab bars; the same pager as TabFragmentAdapter, built
 * with the screen's context.
 */
public class TabScrollableFragmentAdapter extends TabFragmentAdapter {

    protected Context context;

    public TabScrollableFragmentAdapter(Context context, List<Fragment> fragments, String[] titles,
                                        FragmentManager fm) {
        super(fragments, titles, fm);
        this.context = context;
    }
}
