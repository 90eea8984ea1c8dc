/*
 * Shows a friend-discovery screen with tabs bound to a ViewPager of fragments. After setup, the
 * code widens each tab's indicator margins by reaching into the TabLayout's private indicator
 * container through reflection. The back icon simply closes the screen.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.UserDiscoveryFriendFragmentPagerAdapter;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.lang.reflect.Field;

public class UserDiscoveryFriendActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private UserDiscoveryFriendFragmentPagerAdapter pagerAdapter;
    private TabLayout mTabLayout;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_discovery_friend);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        mTabLayout = (TabLayout) $(R.id.hot_topic_tablayout);
        mViewPager = (ViewPager) $(R.id.hot_topic_viewpager);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData() {
        ((TextView) $(R.id.tv_header_title)).setText("发现好友");

        pagerAdapter = new UserDiscoveryFriendFragmentPagerAdapter(getSupportFragmentManager(), mContext);
        mViewPager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter here, so this must run before the reflection loop
        // below, which walks the tab views.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setCurrentItem(0);
        // Keeps up to four neighbouring pages alive so their fragments are not rebuilt while
        // swiping.
        mViewPager.setOffscreenPageLimit(4);

        int swcreenWidth = ScreenHelper.getScreenWidth(mContext);
        // Centres a 42sp-wide indicator inside a quarter-width slot; for example, a 1080px screen
        // at density 3 gives (270 - 126) / 2 = 72px on each side.
        int margin = (swcreenWidth / 4 - ScreenHelper.sp2px(mContext, 42)) / 2;
        try {//  设置下划线margin
            Field field = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            field.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) field.get(mTabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Each tab gets equal weight with zero width, so the tabs share the row evenly and
                // the margins cut the underline's width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(margin);
                params.setMarginEnd(margin);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }
}
