/*
 * Shows the "我的社区" screen, a fixed-mode TabLayout bound to a ViewPager whose pages come from
 * MyCommunityFragmentPagerAdapter. A "发布" header button opens CommunityPublishActivity with
 * fromType 2, and the left header icon closes the screen. onCreate runs initViews, initData and
 * initEvents in that order. initEvents depends on headerRight, which is assigned in initData.
 * initData also narrows each tab's indicator by reaching into TabLayout's private tab container by
 * reflection.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MyCommunityFragmentPagerAdapter;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyCommunityActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Context mContext;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private MyCommunityFragmentPagerAdapter pagerAdapter;

    private TextView headerRight;

    private String[] tabTitles;
    private int[] tabIds;

    private ArrayList<SparseArray<String>> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        // Kept as a field so the anonymous listeners and the helper calls can use the activity as
        // a Context.
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        mTabLayout = $(R.id.hot_topic_tablayout);
        mViewPager = $(R.id.hot_topic_viewpager);
    }

    /**
     * API 17 is the level that setMarginStart and setMarginEnd, used in the tab loop below,
     * require.
     */
    @TargetApi(17)
    private void initData() {
        categoryList = new ArrayList<>();
        ((TextView) $(R.id.tv_header_title)).setText("我的社区");

        headerRight = $(R.id.tv_header_right);
        headerRight.setText("发布");
        //Resources顾名思义是用来获取资源文件的类，Drawable是一个描述绘图信息的抽象类
        headerRight.setTextColor(getResources().getColor(R.color.red));
        Drawable fabu = getResources().getDrawable(R.drawable.icon_agb_publish);
        // setCompoundDrawables draws the icon at its current bounds, so the bounds are set to the
        // drawable's minimum size first; without them the icon would have no size.
        fabu.setBounds(0, 0, fabu.getMinimumWidth(), fabu.getMinimumHeight());
        headerRight.setCompoundDrawables(fabu, null, null, null);
        headerRight.setCompoundDrawablePadding(5);

        pagerAdapter = new MyCommunityFragmentPagerAdapter(getSupportFragmentManager(), mContext);
        mViewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, using the adapter's page titles, and keeps tab
        // selection and swiping in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one in memory, so switching between
        // the tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);

        //设置tabIndicator宽度
        // 获取屏幕宽度
        int swcreenWidth = ScreenHelper.getScreenWidth(mContext);
        // indicatorView的宽度
        int indicatorWidth = ScreenHelper.sp2px(mContext, 28);
        // indicatorView的左右间距
        int margin = (swcreenWidth / 3 - indicatorWidth) / 2;
        // Reads TabLayout's private slidingTabIndicator (support library 28) by reflection. If the field is not found or cannot
        // be accessed, the exception is only logged and the tabs keep their default layout. The
        // margin formula above divides the screen by 3, so it assumes three tabs. For example, a
        // 1080 px screen with an indicator of 84 px gives (360 - 84) / 2 = 138 px on each side. If
        // the indicator is wider than a third of the screen, the margin becomes negative.
        try {
            // 获取TabLayout的mTabStrip字段
            Field mTabStrip = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            // 允许访问private属性
            mTabStrip.setAccessible(true);
            // 获取对象
            LinearLayout ll_tab = (LinearLayout) mTabStrip.get(mTabLayout);
            // Each tab view gets zero padding and a zero width with weight 1, so the tabs split
            // the row equally. The equal start and end margins then shrink the area each tab draws
            // its indicator under.
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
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
        // Both header controls share this activity's onClick, which tells them apart by view id.
        headerRight.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                // fromType 2 tells the publish screen that it was opened from this screen.
                startActivity(new Intent(mContext, CommunityPublishActivity.class).putExtra("fromType", 2));
                break;
            default:
                break;
        }
    }
}
