/*
 * Shows two pages of CustomizationFragment in a pager, each fragment told its page through a
 * "type" argument of 0 or 1. initview sets the layout, builds the fragments and adapter through
 * initData, finds the views, then calls setView to attach the adapter and initEvent to attach the
 * listeners. initData must run before setView, since setView installs mPagerAdapter into the
 * pager. Page changes recolour the two tab labels, and clicks on the labels, their layouts or the
 * back arrow move the pager or close the screen.
 */
package com.brasaro.yufuhui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.RemindPagerAdapter;
import com.brasaro.yufuhui.fragment.CustomizationFragment;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class MyCustomizationActivity extends com.brasaro.yufuhui.impl.BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * Pager holding the two fragments built in initData; page index 0 matches zaishou and index 1
	 * matches xiajia.
	 */
	private ViewPagerFixed mPager = null;
	private RemindPagerAdapter mPagerAdapter = null;
	private List<Fragment> mFragmentList = null;

	private ImageView mIvBack = null;
	private TextView mTvTitle = null;
	private LinearLayout layout1;
	private LinearLayout layout2;
	// tab
	private TextView zaishou = null;
	/**
	 * Label of page 1; zaishou is the label of page 0. Both are relabelled in initview.
	 */
	private TextView xiajia = null;

	@Override
	public void initview() {
		setContentView(R.layout.agb_goods_manage_activity);

		// Forces the tab row to full width and a height of 43 dp, converted to pixels by
		// ScreenHelper.dip2px.
		View child_tab = getViewById(R.id.neworder_indicator);
		child_tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenHelper
				.dip2px(43)));

		// Must run before setView, otherwise the pager would receive a null adapter.
		initData();

		mPager = (ViewPagerFixed) getViewById(R.id.neworder_viewpager);
		mIvBack = (ImageView) getViewById(R.id.iv_header_left);
		mTvTitle = (TextView) getViewById(R.id.tv_header_title);

		zaishou = (TextView) getViewById(R.id.neworder_tv_all);
		xiajia = (TextView) getViewById(R.id.neworder_tv_pendingpayment);
		// Hides the line and both count views in this layout, leaving only the two labels in the
		// tab row.
		getViewById(R.id.line).setVisibility(View.GONE);
		zaishou.setText("当前定制");
		xiajia.setText("定制完结");

		layout1 = (LinearLayout) getViewById(R.id.layout_1);
		layout2 = (LinearLayout) getViewById(R.id.layout_2);
		getViewById(R.id.online_count).setVisibility(View.GONE);
		getViewById(R.id.xiajia_count).setVisibility(View.GONE);

		setView();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * List order decides page order: the type 0 fragment becomes page 0 and the type 1 fragment
	 * page 1.
	 */
	public void initData() {
		mFragmentList = new ArrayList<Fragment>();

		Bundle mBundle1 = new Bundle();
		mBundle1.putInt("type", 0);
		CustomizationFragment mOrderAllFragment = new CustomizationFragment();
		mOrderAllFragment.setArguments(mBundle1);
		mFragmentList.add(mOrderAllFragment);

		Bundle mBundle2 = new Bundle();
		mBundle2.putInt("type", 1);
		CustomizationFragment mOrderPaymentFragment = new CustomizationFragment();
		mOrderPaymentFragment.setArguments(mBundle2);
		mFragmentList.add(mOrderPaymentFragment);

		mPagerAdapter = new RemindPagerAdapter(getSupportFragmentManager(), mFragmentList);
	}

	public void initEvent() {
		mPager.setOnPageChangeListener(this);
		mIvBack.setOnClickListener(this);
		zaishou.setOnClickListener(this);
		xiajia.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout1.setOnClickListener(this);
	}

	public void setView() {
		mTvTitle.setText(R.string.my_dingzhi);
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		// With two pages and a limit of 1, the page next to the current one is kept alive, so both
		// fragments stay created.
		mPager.setOffscreenPageLimit(1);
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The selected label gets red text over the red bottom layer; the other gets light gray
		// text on a transparent background. Positions other than 0 and 1 leave both labels
		// unchanged.
		switch (position) {
		case 0:
			zaishou.setTextColor(getResources().getColor(R.color.red));
			xiajia.setTextColor(getResources().getColor(R.color.light_gray));
			zaishou.setBackgroundResource(R.drawable.agb_layer_bottom_red);
			xiajia.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			break;
		case 1:
			zaishou.setTextColor(getResources().getColor(R.color.light_gray));
			xiajia.setTextColor(getResources().getColor(R.color.red));
			xiajia.setBackgroundResource(R.drawable.agb_layer_bottom_red);
			zaishou.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			break;
		}
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Layout taps are matched by id here; the back arrow and both labels are matched by
		// identity below.
		switch (view.getId()) {
		case R.id.layout_1:
			mPager.setCurrentItem(0);
			break;
		case R.id.layout_2:
			mPager.setCurrentItem(1);
			break;
		}
		// These identity checks run after the switch whatever it matched: the back arrow finishes,
		// zaishou selects page 0 and xiajia page 1.
		if (view == mIvBack) {
			finish();
		}
		if (view == zaishou) {
			mPager.setCurrentItem(0);
		}
		if (view == xiajia) {
			mPager.setCurrentItem(1);
		}
	}

}
