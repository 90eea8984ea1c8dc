/*
 * Pairs each fragment with the title at the same index. TabLayout reads titles through
 * getPageTitle once it is set up with the ViewPager. titles must have at least as many entries as
 * there are fragments, or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.brasaro.yufuhui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments with one tab title each, for a TabLayout set up with the ViewPager.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public TabFragmentAdapter(List<Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
