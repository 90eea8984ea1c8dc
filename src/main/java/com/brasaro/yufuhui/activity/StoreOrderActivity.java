/*
 * Shows five StoreOrderFragment pages, built with type 0 through 4, in a pager with five tab
 * labels and a sliding Indicator. Tapping a label jumps to its page, and selecting a page paints
 * that label red and the others light gray, so the index order in initData, onClick and
 * onPageSelected must stay in step. Scroll progress is passed to the Indicator on every scroll
 * callback.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.RemindPagerAdapter;
import com.brasaro.yufuhui.fragment.StoreOrderFragment;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderActivity extends com.brasaro.yufuhui.impl.BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private ViewPagerFixed mPager = null;
	private RemindPagerAdapter mPagerAdapter = null;
	private Indicator mIndicator = null;
	private List<Fragment> mFragmentList = null;
	private ImageView mIvBack = null;
	private TextView mTvTitle = null;
	private TextView mDaifukuan = null;//待付款
	private TextView mDaifahuo = null;//待发货
	private TextView mYifahuo = null;//已发货
	private TextView mYiwancheng = null;//已完成
	/**
	 * Tab for page 0; the four labels above serve pages 1 to 4 in the order they are declared.
	 */
	private TextView mAll = null;

	@Override
	public void initview() {
		setContentView(R.layout.agb_store_order_activity);
		// Runs before the view lookups so that mPagerAdapter exists when setView attaches it.
		initData();
		mPager = (ViewPagerFixed) getViewById(R.id.neworder_viewpager);
		mIndicator = (Indicator) getViewById(R.id.neworder_indicator);
		mIvBack = (ImageView) getViewById(R.id.iv_header_left);
		mTvTitle = (TextView) getViewById(R.id.tv_header_title);
		mAll = (TextView) getViewById(R.id.neworder_tv_all_oreder);
		mDaifukuan = (TextView) getViewById(R.id.neworder_tv_all);
		mDaifahuo = (TextView) getViewById(R.id.neworder_tv_pendingpayment);
		mYifahuo = (TextView) getViewById(R.id.neworder_tv_tobeshipped);
		mYiwancheng = (TextView) getViewById(R.id.neworder_tv_receiptofgoods);
		setView();
		initEvent();
	}

	public void initData() {
		mFragmentList = new ArrayList<Fragment>();
		// Type i equals the page index, so fragment i is the page that tab i selects.
		for(int i=0;i<5;i++){
			Bundle mBundle = new Bundle();
			mBundle.putInt("type", i);
			StoreOrderFragment mNewOrderFragment = new StoreOrderFragment();
			mNewOrderFragment.setArguments(mBundle);
			mFragmentList.add(mNewOrderFragment);
		}
		mPagerAdapter = new RemindPagerAdapter(getSupportFragmentManager(),
				mFragmentList);
	}

	public void initEvent() {
		mPager.setOnPageChangeListener(this);
		mIvBack.setOnClickListener(this);
		mAll.setOnClickListener(this);
		mDaifukuan.setOnClickListener(this);
		mDaifahuo.setOnClickListener(this);
		mYifahuo.setOnClickListener(this);
		mYiwancheng.setOnClickListener(this);
	}

	public void setView() {
		mTvTitle.setText("订单管理");
		mIndicator.setLength(20);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
        // A limit of 5 exceeds the four neighbours any page can have, so all five fragments stay
        // alive once created.
        mPager.setOffscreenPageLimit(5);
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Passes the fractional scroll position, for example position 1 with offset 0.5 for
		// halfway between pages 1 and 2, so the Indicator moves with the swipe.
		mIndicator.scroll(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		// Each case sets all five colors, so no earlier highlight is left behind, whichever page
		// was selected before.
		switch (position){
            case 0:
                mAll.setTextColor(getResources().getColor(R.color.red));
				mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                break;
			case 1:
                mAll.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifukuan.setTextColor(getResources().getColor(R.color.red));
				mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                break;
			case 2:
                mAll.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifahuo.setTextColor(getResources().getColor(R.color.red));
				mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
                break;
			case 3:
				mAll.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYifahuo.setTextColor(getResources().getColor(R.color.red));
				mYiwancheng.setTextColor(getResources().getColor(R.color.light_gray));
				break;
			case 4:
				mAll.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifukuan.setTextColor(getResources().getColor(R.color.light_gray));
				mDaifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYifahuo.setTextColor(getResources().getColor(R.color.light_gray));
				mYiwancheng.setTextColor(getResources().getColor(R.color.red));
				break;
            default:
                break;
        }
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Independent checks rather than else-if; a view matches at most one field, so at most one
		// action runs per tap.
		if(view==mIvBack){
			finish();
		}
		if(view==mAll){
			mPager.setCurrentItem(0);
		}
		if(view==mDaifukuan){
			mPager.setCurrentItem(1);
		}
		if(view==mDaifahuo){
			mPager.setCurrentItem(2);
		}
		if(view==mYifahuo){
			mPager.setCurrentItem(3);
		}
		if(view==mYiwancheng){
			mPager.setCurrentItem(4);
		}
	}


}
