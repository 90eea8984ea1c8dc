/*
 * Shows three live-auction lists (live, preview, ended) as pages of a ViewPager joined to a fixed
 * TabLayout. Each page is a DirectMoreListFragment created with a status code and the
 * PromotionType extra, and the "titleType" extra picks the header title. After tabs and pager are
 * linked, each tab is resized to fit its title, and the labels are restyled so the selected one is
 * larger and bold.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.TabScrollableFragmentAdapter;
import com.brasaro.yufuhui.fragment.DirectMoreListFragment;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DirectMoreListActivity extends BaseActivity {
    private Context mContext;

    private List<Fragment> fragmentList;
    private TabScrollableFragmentAdapter pagerAdapter;

    /**
     * Order must match the fragments in initData: index i pairs this title with fragment i and
     * with the width computed from tabTitles[i].length().
     */
    private String[] tabTitles = {"直播中", "预展中", "已结束"};
    private int PromotionType;
    private int type;
    @BindView(R.id.tab_direct)
    TabLayout tabDirect;
    @BindView(R.id.vp_direct)
    ViewPager vpDirect;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_more_list);
        ButterKnife.bind(this);

        mContext = this;
        type = getIntent().getIntExtra("titleType", 0);
        // A titleType of 1 picks one title; any other value, including the default 0 when the
        // extra is missing, picks the other.
        if (type == 1) {
            tvTitle.setText("玉石宝直播");
        } else {
            tvTitle.setText("直播拍卖");
        }
        PromotionType = getIntent().getIntExtra("PromotionType", 0);
        initData();
    }


    private void initData() {
        fragmentList = new ArrayList<>();
        // Status codes 200, 100 and 300 go with the same PromotionType to the three fragments, in
        // tab order live, preview, ended.
        fragmentList.add(DirectMoreListFragment.newInstance(200, PromotionType));  //直播中
        fragmentList.add(DirectMoreListFragment.newInstance(100, PromotionType));  //预展中
        fragmentList.add(DirectMoreListFragment.newInstance(300, PromotionType));  //已结束

        pagerAdapter = new TabScrollableFragmentAdapter(mContext, fragmentList, tabTitles, getSupportFragmentManager());
        vpDirect.setAdapter(pagerAdapter);
        tabDirect.setupWithViewPager(vpDirect);
        tabDirect.setTabMode(TabLayout.MODE_FIXED);
        vpDirect.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every fragment attached when switching tabs.
        vpDirect.setOffscreenPageLimit(3);
        // Reads the private TabLayout field mTabStrip (slidingTabIndicator in support library 28)
        // by reflection. If neither is there, the exception is caught and the tabs keep their
        // default widths.
        try {
            // 获取到的tablayout的tabstrip属性
            Field mTabStrip;
            try {
                mTabStrip = tabDirect.getClass().getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e) {
                mTabStrip = tabDirect.getClass().getDeclaredField("slidingTabIndicator");
            }
            // 将tabStrip设为可调用的
            mTabStrip.setAccessible(true);
            // 获取指示器
            LinearLayout ll_tab = (LinearLayout) mTabStrip.get(tabDirect);
            // 设置宽度
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // The width is 16dp per title character plus 30dp of margin on each side; for
                // example, a three-character title gets 48dp. Padding is removed so the width
                // covers only the text.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenHelper.dip2px(16) * tabTitles[i].length(), LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMarginStart(ScreenHelper.dip2px(30));
                params.setMarginEnd(ScreenHelper.dip2px(30));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Walks the tab views by index: TabLayout child 0 is the strip, its child i is the tab,
        // and that tab's child 1 is taken as the label. Tab 0 is styled here because the listener
        // is attached only afterwards.
        TextView mTextView = (TextView)
                ((LinearLayout) ((LinearLayout) tabDirect.getChildAt(0))
                        .getChildAt(0)).getChildAt(1);
        mTextView.setTextSize(18);
        mTextView.getPaint().setFakeBoldText(true);
        // Selected labels become 18 and bold, unselected ones return to 14 and normal; reselecting
        // changes nothing.
        tabDirect.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView mTextView = (TextView)
                        ((LinearLayout) ((LinearLayout) tabDirect.getChildAt(0))
                                .getChildAt(tab.getPosition())).getChildAt(1);
                mTextView.setTextSize(18);
                mTextView.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView mTextView = (TextView)
                        ((LinearLayout) ((LinearLayout) tabDirect.getChildAt(0))
                                .getChildAt(tab.getPosition())).getChildAt(1);
                mTextView.setTextSize(14);
                mTextView.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the back icon is bound, and it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
