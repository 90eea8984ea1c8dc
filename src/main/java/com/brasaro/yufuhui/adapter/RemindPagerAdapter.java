/*
 * Adds nothing to QuickBuyPagerAdapter: pages are the given fragments in list order, keyed by
 * their position.
 */
package com.brasaro.yufuhui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** The untitled fragment pager of the order, after-sale and store tab screens. */
public class RemindPagerAdapter extends QuickBuyPagerAdapter {

    public RemindPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
