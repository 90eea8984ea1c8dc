package com.brasaro.yufuhui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Untitled fragment pager of the order, after-sale and goods-management tabs; the same pager as
 * QuickBuyPagerAdapter.
 */
public class RemindPagerAdapter extends QuickBuyPagerAdapter {

    public RemindPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
