/*
 * Supplies the four pages of a friend-discovery tab layout. Page 0 is an address-book fragment,
 * and pages 1 to 3 are ThirdPartBookFragment instances for WeChat, Weibo and QQ. The titles come
 * from tabTitles, which both getPageTitle and getTabView read, so both follow the same page order.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.fragment.AddressBookFragment;
import com.brasaro.yufuhui.fragment.BaseFragment;
import com.brasaro.yufuhui.fragment.ThirdPartBookFragment;

public class UserDiscoveryFriendFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * This count must match the length of tabTitles and the switch cases. A larger value would
     * make getItem return null and make the title lookups go past the array.
     */
    final int PAGE_COUNT = 4;
    private String tabTitles[] = new String[]{"通讯录", "微信", "微博", "QQ"};
    private Context mContext;

    public UserDiscoveryFriendFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = AddressBookFragment.newInstance();
                break;
            case 1:
                // Each third-party page gets its position minus one as the argument, so WeChat is
                // 0, Weibo is 1 and QQ is 2.
                fragment = ThirdPartBookFragment.newInstance(0);
                break;
            case 2:
                fragment = ThirdPartBookFragment.newInstance(1);
                break;
            case 3:
                fragment = ThirdPartBookFragment.newInstance(2);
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
        // Builds an unstyled TextView with the same text that getPageTitle returns, for use as a
        // custom tab view.
        TextView tv = new TextView(mContext);
        tv.setText(tabTitles[position]);
        return tv;
    }
}
