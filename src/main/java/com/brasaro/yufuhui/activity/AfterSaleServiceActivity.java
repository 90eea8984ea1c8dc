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
import com.brasaro.yufuhui.fragment.AftersaleServiceFragment;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the after-sales service screen as a two-page ViewPager of AftersaleServiceFragment
 * instances, created with type 0 and type 1, under two tab labels for applying for a refund and
 * for refund records. initview builds the fragments and adapter first, then finds the views,
 * attaches the adapter and registers the listeners. Tapping a label jumps to its page. Page
 * scrolling drives the Indicator, and page selection colors the current label red and the other
 * light gray.
 */
public class AfterSaleServiceActivity extends com.brasaro.yufuhui.impl.BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	// 属性
	private TextView mTvTitle = null;
	private TextView mTvApplyRefund = null;
	private TextView mTvRefundRecord = null;
	private ImageView mIvBack = null;
	private ViewPagerFixed mPgaer = null;
	private Indicator mIndicator = null;
	private List<Fragment> AftersaleServiceFragment = null;
	private RemindPagerAdapter mAdapter = null;

	@Override
	public void initview() {
		setContentView(R.layout.activity_aftersaleservice);
		// Runs before setView because setView hands mAdapter to the pager.
		initData();
		// Id
		mTvTitle = (TextView) getViewById(R.id.tv_header_title);
		mIvBack = (ImageView) getViewById(R.id.iv_header_left);
		mTvApplyRefund = (TextView) getViewById(R.id.afterservice_tv_applyrefund);
		mTvRefundRecord = (TextView) getViewById(R.id.afterservice_tv_refundrecord);
		mPgaer = (ViewPagerFixed) getViewById(R.id.afterservice_viewpager);
		mIndicator = (Indicator) getViewById(R.id.afterservice_indicator);
		setView();
		initEvent();
	}
	
	private void initData(){		
		AftersaleServiceFragment = new ArrayList<Fragment>();				
		// The page index i is also the fragment's type argument, so page 0 gets type 0 and page 1
		// gets type 1.
		for(int i=0;i<2;i++){				
			AftersaleServiceFragment mFragment = new AftersaleServiceFragment();
			Bundle mBundle = new Bundle();
			mBundle.putInt("type", i);
			mFragment.setArguments(mBundle);			
			AftersaleServiceFragment.add(mFragment);			
		}
		mAdapter = new RemindPagerAdapter(getSupportFragmentManager(), AftersaleServiceFragment);	
	}

	private void setView() {		
		mTvTitle.setText("售后服务");		
		mIndicator.setLength(60);	
		mPgaer.setAdapter(mAdapter);
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mTvApplyRefund.setOnClickListener(this);
		mTvRefundRecord.setOnClickListener(this);
		mPgaer.setOnPageChangeListener(this);
	}

	// 监听
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Independent checks, each matching only its own view, so one click runs at most one
		// branch.
		if (v == mIvBack) {
			this.finish();
		}		
		if (v == mTvApplyRefund) {
			mPgaer.setCurrentItem(0);
		}
		if (v == mTvRefundRecord) {
			mPgaer.setCurrentItem(1);
		}		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Passes the left page index and the fraction scrolled so the indicator follows the swipe.
		mIndicator.scroll(arg0, arg1);		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// Positions other than 0 and 1 change nothing; the pager holds only these two pages.
		if (arg0 == 0) {
			mTvApplyRefund.setTextColor(getResources().getColor(R.color.red));
			mTvRefundRecord.setTextColor(getResources().getColor(R.color.light_gray));
		} else if (arg0 == 1) {
			mTvApplyRefund.setTextColor(getResources().getColor(R.color.light_gray));
			mTvRefundRecord.setTextColor(getResources().getColor(R.color.red));
		}
	}
}
