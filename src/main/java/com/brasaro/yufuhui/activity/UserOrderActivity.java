/*
 * Shows the user's orders as five pages in a ViewPagerFixed, one UserOrderFragment per page, with
 * five header tabs that follow the current page. onCreate calls initview, which binds the views,
 * sets the title, builds the pages in initData and only then attaches listeners in initEvent. The
 * "index" intent extra picks the starting page. initData styles the matching tab itself because
 * the page-change listener is not attached yet. After that, tab clicks move the pager and
 * onPageSelected recolors and bolds the tabs, so the pager position alone decides which tab is
 * highlighted.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.RemindPagerAdapter;
import com.brasaro.yufuhui.fragment.UserOrderFragment;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change and click listener. onClick compares views by reference, so each tab
 * field must hold the exact view bound in initview.
 */
public class UserOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener ,View.OnClickListener{
    private ViewPagerFixed mPager = null;
    private FragmentPagerAdapter mPagerAdapter = null;
    private List<Fragment> mFragmentList = null;
    private ImageView mIvBack = null;
    private TextView mTvTitle = null;


    private TextView mAll = null;
    private TextView mDaifukuan = null;
    private TextView mDaifahuo = null;
    private TextView mYifahuo = null;
    private TextView mYiwancheng = null;
    /**
     * Start value read from the "index" extra, default 0. initData does not show this page
     * directly: it maps 0→1, 1→2, 2→3, 3→4 and 4→0.
     */
    private int index;
    private View headLine;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agb_user_order_activity);
        initview();

    }

    /**
     * Order matters: views must be bound before setView, initData and initEvent touch them.
     * initEvent runs last, so the setCurrentItem calls in initData reach no page-change listener.
     */
    public void initview() {
        // When the extra is absent the value is 0, which initData opens as page 1, not page 0.
        index = getIntent().getIntExtra("index",0);
        mPager = (ViewPagerFixed)$(R.id.neworder_viewpager);

        headLine=$(R.id.header_line);
        mIvBack = (ImageView)$(R.id.iv_header_left);
        mTvTitle = (TextView)$(R.id.tv_header_title);


        // mAll is bound to neworder_tv_index0 and mDaifukuan to neworder_tv_all. onClick and
        // onPageSelected work on the fields, so the tab-to-page mapping follows the field names,
        // not the id names.
        mAll = (TextView)$(R.id.neworder_tv_index0);
        mDaifukuan = (TextView)$(R.id.neworder_tv_all);
        mDaifahuo = (TextView)$(R.id.neworder_tv_pendingpayment);
        mYifahuo = (TextView)$(R.id.neworder_tv_tobeshipped);
        mYiwancheng = (TextView)$(R.id.neworder_tv_receiptofgoods);
        headLine.setVisibility(View.GONE);
        setView();
        initData();
        initEvent();
    }

    /**
     * Builds one fragment per page and gives each its position as the "type" argument (0 to 4), so
     * adapter page i shows type i.
     */
    public void initData() {
        mFragmentList = new ArrayList<Fragment>();

        // Five pages; the count must match the five tabs and the five cases in both switch
        // statements.
        for (int i = 0; i < 5; i++) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", i);
            UserOrderFragment mNewOrderFragment = new UserOrderFragment();
            mNewOrderFragment.setArguments(mBundle);
            mFragmentList.add(mNewOrderFragment);
        }

        mPagerAdapter = new RemindPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mPager.setAdapter(mPagerAdapter);
      // For index 0 to 4 the switch below moves the pager again. For any other index this call is
      // the last one and no tab is styled.
      mPager.setCurrentItem(index);
        // Maps index to a page and highlights that page's tab. Example: index 2 shows page 3 and
        // turns mYifahuo red and bold. Only the chosen tab's color is set here, so the others keep
        // their layout color; bold is cleared on all four others.
        switch (index){
            case 0:
                mDaifukuan.setTextColor(getResources().getColor(R.color.red));
                mDaifukuan.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                mYiwancheng.getPaint().setFakeBoldText(false);
                mPager.setCurrentItem(1);
                break;
            case 1:
                mDaifahuo.setTextColor(getResources().getColor(R.color.red));
                mPager.setCurrentItem(2);
                mDaifahuo.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                mYiwancheng.getPaint().setFakeBoldText(false);
                break;
            case 2:
                mYifahuo.setTextColor(getResources().getColor(R.color.red));
                mPager.setCurrentItem(3);
                mYifahuo.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYiwancheng.getPaint().setFakeBoldText(false);
                break;
            case 3:
                mYiwancheng.setTextColor(getResources().getColor(R.color.red));
                mPager.setCurrentItem(4);
                mYiwancheng.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                break;
            case 4:
                mAll.setTextColor(getResources().getColor(R.color.red));
                mPager.setCurrentItem(0);
                mAll.getPaint().setFakeBoldText(true);
                mYiwancheng.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                break;
        }
    }

    /**
     * Registers this activity as the single listener for paging and for all six clickable views.
     */
    public void initEvent() {
        mPager.setOnPageChangeListener(this);

        mIvBack.setOnClickListener(this);

        mAll.setOnClickListener(this);
        mDaifukuan.setOnClickListener(this);
        mDaifahuo.setOnClickListener(this);
        mYifahuo.setOnClickListener(this);
        mYiwancheng.setOnClickListener(this);

        mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
    }

    public void setView() {
        mTvTitle.setText("我的订单");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs on each page change after initEvent, whether from a swipe or from setCurrentItem in
     * onClick. Each case makes exactly one tab red and bold and the other four light gray and
     * regular: 0 mAll, 1 mDaifukuan, 2 mDaifahuo, 3 mYifahuo, 4 mYiwancheng. The parameter shadows
     * the index field, which keeps its start value.
     */
    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                mAll.setTextColor(getResources().getColor(R.color.red));
                mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                mAll.getPaint().setFakeBoldText(true);
                mYiwancheng.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                break;
            case 1:
                mAll.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifukuan.setTextColor(getResources().getColor(R.color.red));
                mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifukuan.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                mYiwancheng.getPaint().setFakeBoldText(false);
                break;
            case 2:
                mAll.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifahuo.setTextColor(getResources().getColor(R.color.red));
                mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifahuo.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                mYiwancheng.getPaint().setFakeBoldText(false);
                break;
            case 3:
                mAll.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYifahuo.setTextColor(getResources().getColor(R.color.red));
                mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                mYifahuo.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYiwancheng.getPaint().setFakeBoldText(false);
                break;
            case 4:
                mAll.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
                mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
                mYiwancheng.setTextColor(getResources().getColor(R.color.red));
                mYiwancheng.getPaint().setFakeBoldText(true);
                mAll.getPaint().setFakeBoldText(false);
                mDaifukuan.getPaint().setFakeBoldText(false);
                mDaifahuo.getPaint().setFakeBoldText(false);
                mYifahuo.getPaint().setFakeBoldText(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each check is a separate if on view identity, and at most one matches. Back closes the
     * activity. A tab moves the pager to its page, and the onPageSelected call that follows does
     * the restyling.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mIvBack) {
            finish();
        }

        if (v == mAll) {
            mPager.setCurrentItem(0);
        }

        if (v == mDaifukuan) {
            mPager.setCurrentItem(1);
        }

        if (v == mDaifahuo) {
            mPager.setCurrentItem(2);
        }

        if (v == mYifahuo) {
            mPager.setCurrentItem(3);
        }

        if (v == mYiwancheng) {
            mPager.setCurrentItem(4);
        }
    }
}
