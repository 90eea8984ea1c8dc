/*
 * Pager for the live-session pages that reuses QuickBuyPagerAdapter and also keeps the screen's
 * context for subclasses.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The pages of my live sessions (upcoming and ended); the same pager as QuickBuyPagerAdapter,
 * built with the screen's context.
 */
public class DirectLiveFragmentAdapter extends QuickBuyPagerAdapter {

    protected Context context;

    public DirectLiveFragmentAdapter(Context context, List<Fragment> fragments, FragmentManager fm) {
        // The parent takes the manager first and the fragments second, the reverse of this
        // constructor's order.
        super(fm, fragments);
        this.context = context;
    }
}
