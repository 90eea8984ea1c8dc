/*
 * Supplies a ViewPager with three fixed tabs, each backed by a community fragment created with
 * newInstance(0). It gives their titles both as page titles and as plain TextViews for custom tab
 * views. Both title methods index tabTitles, so a position outside 0 to 2 throws.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.fragment.BaseFragment;
import com.brasaro.yufuhui.fragment.MyCommunityActivityFragment;
import com.brasaro.yufuhui.fragment.MyCommunityTagFragment;
import com.brasaro.yufuhui.fragment.MyCommunityTopicFragment;

public class MyCommunityFragmentPagerAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = 3;

    private String tabTitles[] = new String[]{"话题", "标签", "活动"};
    private Context mContext;

    public MyCommunityFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet.
        // Any position other than 0, 1 or 2 returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyCommunityTopicFragment.newInstance(0);
                break;
            case 1:
                fragment = MyCommunityTagFragment.newInstance(0);
                break;
            case 2:
                fragment = MyCommunityActivityFragment.newInstance(0);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public View getTabView(int position) {
        // Builds an unstyled label from mContext, with the same text as getPageTitle, for use as a
        // custom tab view.
        TextView textView = new TextView(mContext);
        textView.setText(tabTitles[position]);
        return textView;
    }
}
