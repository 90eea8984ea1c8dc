/*
 * Builds the home screen: a top header with a search field and a pager of child pages, one per tab
 * title, linked to a TabLayout whose tabs are resized and restyled. onCreate stores the activity
 * as mContext, then onCreateView binds the views, runs initView and then loadData, which needs the
 * list initView creates. Clicks on the search field and the role icon open the search and category
 * screens. onDestroyView releases the bindings, so the bound views must not be touched after it.
 */
package com.brasaro.yufuhui.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.HomeCategoryActivity;
import com.brasaro.yufuhui.activity.SearchActivity;
import com.brasaro.yufuhui.adapter.HomeViewPagerAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.view.MyVierPager;
import com.brasaro.yufuhui.view.popupwindow.CategoryPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.ellipse_iv)
    ImageView ellipseIv;
    @BindView(R.id.iv_counselor)
    ImageView ivCounselor;
    @BindView(R.id.ssresult_et_search)
    EditText ssresultEtSearch;
    @BindView(R.id.iv_counselor_role)
    ImageView ivCounselorRole;
    @BindView(R.id.home_header)
    LinearLayout homeHeader;
    @BindView(R.id.line)
    View line;

    Unbinder unbinder;

    private Context mContext;
    private View rootView;

    @BindView(R.id.viewpager)
    MyVierPager viewpager;
    private ArrayList<Fragment> mFragList = null;
    private HomeViewPagerAdapter mPagerAdapter = null;

    /**
     * The number of titles sets the number of child pages, tabs and retained offscreen pages, so
     * adding a title adds a page.
     */
    private String[] tabTitles = new String[]{"推荐", "新品", "特价", "高货", "玉雕圈", "御府", "孟祥", "懂滴"};

    private ArrayList<CateEntity> parentEntitiesList;
    private CategoryPopupWindow mPopupWindow;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Must run before loadData, because it creates mFragList, which loadData fills.
     */
    private void initView() {
        mFragList = new ArrayList<>();

        // Tabs span the screen width minus 40dp, are 40dp tall and sit below the header; on a
        // 360dp-wide screen that is a 320dp strip.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(40)), ScreenHelper.dip2px(40));
        params.addRule(RelativeLayout.BELOW, R.id.home_header);
        tablayout.setLayoutParams(params);

        LayoutTransition mTransition = new LayoutTransition();
        // The animator has no target, so the LayoutTransition applies it to whichever child is
        // disappearing, using the transition's default disappearing duration.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "translationY", 0f, 1f)
                .setDuration(mTransition.getDuration(LayoutTransition.DISAPPEARING)
                );
        mTransition.setAnimator(LayoutTransition.DISAPPEARING, animIn);
        tablayout.setLayoutTransition(mTransition);

        // The hint is the stored search key after two leading spaces; setSearchKey uses the same
        // format for later updates.
        ssresultEtSearch.setHint("  " + SharedHelper.getInstance(mContext).getSearchKey());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_home, null, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        loadData();

        return rootView;
    }

    /**
     * Only valid while the view is bound, between onCreateView and onDestroyView.
     */
    public void setSearchKey(String searchKey) {
        ssresultEtSearch.setHint("  " + searchKey);
    }

    private void loadData() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Each child page gets its tab index as its only argument, so page i matches
            // tabTitles[i].
            mFragList.add(HomeChildFragment.newInstance(i));
        }
        mPagerAdapter = new HomeViewPagerAdapter(mContext, mFragList, tabTitles, getChildFragmentManager());
        viewpager.setAdapter(mPagerAdapter);

        tablayout.setupWithViewPager(viewpager);


        //设置tab的标题之间的间距
        try {
            // Reads TabLayout's private "slidingTabIndicator" field to reach the tab views. If the field is
            // missing or inaccessible, the exception is only printed and the tabs keep their
            // default padding and width.
            Field mTabStrip = tablayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            mTabStrip.setAccessible(true);
            LinearLayout mTabsContainer = (LinearLayout) mTabStrip.get(tablayout);

            // Each tab gets no padding and a width of 16dp per character plus 12dp on each side;
            // "玉雕圈" has three characters, so it is 48dp wide and takes 72dp with margins.
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                View tabView = mTabsContainer.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenHelper.dip2px(16) * tabTitles[i].length(), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMarginStart(ScreenHelper.dip2px(12));
                layoutParams.setMarginEnd(ScreenHelper.dip2px(12));
                tabView.setLayoutParams(layoutParams);

                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Gives the first tab the selected style (16sp, bold) directly, the same style
        // onTabSelected gives later selections. This reads child 1 of the tab view as its text, so
        // another tab layout would make the cast or lookup fail at runtime.
        TextView tabtv = (TextView) ((LinearLayout) ((LinearLayout) tablayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
        tabtv.setTextSize(16);
        tabtv.getPaint().setFakeBoldText(true);

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabtv = (TextView) ((LinearLayout) ((LinearLayout) tablayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tabtv.setTextSize(16);
                tabtv.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabtv = (TextView) ((LinearLayout) ((LinearLayout) tablayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tabtv.setTextSize(14);
                tabtv.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewpager.setCurrentItem(0);
        // Keeping as many offscreen pages as there are tabs keeps every child page alive rather
        // than recreating it when swiped back.
        viewpager.setOffscreenPageLimit(tabTitles.length);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings created in onCreateView, so the bound view fields are
        // null afterwards.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_counselor, R.id.ssresult_et_search, R.id.iv_counselor_role, R.id.line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_counselor_role:
                Intent intent0 = new Intent(mContext, HomeCategoryActivity.class);
                startActivity(intent0);
                break;
            // The counselor icon and the line view are bound for clicks but do nothing.
            case R.id.iv_counselor:
                break;
            case R.id.ssresult_et_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.line:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
