/*
 * Pages through a fixed list of fragments, using the position as the index into that list.
 * FragmentPagerAdapter keeps fragments it has made under ids taken from the position, so the list
 * must not be reordered while the pager uses it.
 */
package com.brasaro.yufuhui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Untitled fragment pager; the screens draw their own tab bars and switch pages themselves.
 */
public class QuickBuyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public QuickBuyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
