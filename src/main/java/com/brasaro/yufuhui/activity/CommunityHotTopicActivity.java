/*
 * Shows hot community topics as swipeable tabs, one CommunityHotTopicFragment per id in the
 * "tabIds" intent extra, titled from "tabTitles". Only the tab titled "工艺" receives the sub-tab
 * titles and ids. After wiring the ViewPager to the TabLayout, it selects the requested tab and
 * keeps every page alive. It then reaches the tab views through reflection and gives them equal
 * widths and equal gaps. The back button finishes the activity.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.TabFragmentAdapter;
import com.brasaro.yufuhui.fragment.CommunityHotTopicFragment;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

//社区热门话题
public class CommunityHotTopicActivity extends BaseFragmentActivity implements View.OnClickListener
{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] tabTitles;
    /**
     * Parallel to tabTitles, read by index in getFragments.
     */
    private int[] tabIds;
    private String[] subTabTitles;
    private int[] subTabIds;
    private Context mContext;
    /**
     * Tab selected at start, taken from the "index" extra and defaulting to 0.
     */
    private int index;
    private TabFragmentAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_hot_topic_activity);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }


    private void initViews()
    {
        mTabLayout = (TabLayout) $(R.id.hot_topic_tablayout);
        mViewPager = (ViewPager) $(R.id.hot_topic_viewpager);


    }

    //初始化Fragment
    private ArrayList<Fragment> getFragments()
    {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // The loop is bounded by tabIds but also reads tabTitles[i], so tabTitles must have at
        // least as many entries as tabIds.
        for (int i = 0; i < tabIds.length; i++)
        {
            // Only an exact title match gets the sub-tab arrays; every other page gets false and
            // nulls.
            if ("工艺".equals(tabTitles[i]))
            {
                fragments.add(CommunityHotTopicFragment.newInstance(tabIds[i], true, subTabTitles, subTabIds));
            } else
            {
                fragments.add(CommunityHotTopicFragment.newInstance(tabIds[i], false, null, null));
            }
        }
        return fragments;
    }

    /**
     * setMarginStart and setMarginEnd below need API 17 (JELLY_BEAN_MR1), which this annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData()
    {
        ((TextView) $(R.id.tv_header_title)).setText("热门话题");
        // The extras are used without null checks, so tabTitles and tabIds must be supplied and
        // tabTitles must be non-empty, since its length is a divisor below.
        tabTitles = getIntent().getStringArrayExtra("tabTitles");
        tabIds = getIntent().getIntArrayExtra("tabIds");
        subTabTitles = getIntent().getStringArrayExtra("subTabTitles");
        subTabIds = getIntent().getIntArrayExtra("subTabIds");
        index = getIntent().getIntExtra("index", 0);
        // Fragments are built in tabIds order and titles come from tabTitles, so the two arrays
        // pair up by index.
        pagerAdapter = new TabFragmentAdapter(getFragments(), tabTitles, getSupportFragmentManager());
        //ViewPager加载adapter
        mViewPager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        //设置TabLayout模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Called after setupWithViewPager, so the selected tab and the shown page both start at
        // index.
        mViewPager.setCurrentItem(index);
        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // never recreates a fragment.
        mViewPager.setOffscreenPageLimit(tabTitles.length);

        /*
            ===================================动态设置Tab宽度，总宽度平分==============================
            ===================================Tab之间留相同的空白==============================
         */
        int swcreenWidth = ScreenHelper.getScreenWidth(mContext);
        // Each tab's share of the screen minus 28sp, halved for the two sides; for example, a 1080
        // px screen with 4 tabs and sp2px returning 84 gives (270 - 84) / 2 = 93 px per side,
        // using integer division.
        int margin = (swcreenWidth / tabTitles.length - ScreenHelper.sp2px(mContext, 28)) / 2;
        try
        {
            // Reads TabLayout's private "slidingTabIndicator" field to reach the tab views. If it is absent,
            // the exception is only printed and the tabs keep their default layout.
            Field tabStrip = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(mTabLayout);
            // Each tab gets width 0 with weight 1 so they split the strip evenly, the same margin
            // on both sides leaves equal gaps, and cleared padding leaves the margins as the only
            // spacing.
            for (int i = 0; i < ll_tab.getChildCount(); i++)
            {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(margin);
                params.setMarginEnd(margin);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (
                NoSuchFieldException e
                )

        {
            e.printStackTrace();
        } catch (
                IllegalAccessException e
                )

        {
            e.printStackTrace();
        }
    }

    private void initEvents()
    {
        $(R.id.iv_header_left).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }
}
