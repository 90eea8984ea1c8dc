/*
 * Hosts a two-page pager of GoodsManageFragment instances created with type 0 and type 1, each
 * reached by swiping or by tapping its tab label or the layout around it. Selecting a page
 * recolors the two labels and moves the red underline background onto the chosen one. A broadcast
 * receiver, registered at the end of initview and unregistered in onDestroy, reads totalNum from
 * either of two actions and writes it into the matching count label. The header's right-hand text
 * opens MicroAuctionPublishActivity with enterType 1.
 */
package com.brasaro.yufuhui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.fragment.GoodsManageFragment;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.popupwindow.LimitShuomingPopupWin;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsManageActivity extends com.brasaro.yufuhui.impl.BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPagerFixed mPager = null;
    private RemindPagerAdapter mPagerAdapter = null;
    private List<Fragment> mFragmentList = null;
    private ImageView mIvBack = null;
    private TextView mTvTitle = null;
    private TextView zaishou = null;
    private TextView xiajia = null;
    private String uId;
    private LimitShuomingPopupWin popupWindow;
    private WeiXinPayEntity weiXinPayEntity;
    private ALiPayEntity aLiPayEntity;
    private WangyinPayEntity wangyinPayEntity;
    private int currentCount;
    private String payFee;
    private TextView tvFabu;
    private TextView onlineTv;
    private TextView xiajiaTv;
    private LinearLayout layout1;
    private LinearLayout layout2;

    @Override
    public void initview() {
        setContentView(R.layout.agb_goods_manage_activity);
        // Read before any view lookup; defaults to 0 when the launching intent lacks the extra.
        currentCount = getIntent().getIntExtra("currentCount", 0);
        // Must run before setView, which hands mPagerAdapter to the pager.
        initData();
        mPager = (ViewPagerFixed) getViewById(R.id.neworder_viewpager);
        mIvBack = (ImageView) getViewById(R.id.iv_header_left);
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        zaishou = (TextView) getViewById(R.id.neworder_tv_all);
        xiajia = (TextView) getViewById(R.id.neworder_tv_pendingpayment);
        onlineTv = (TextView) getViewById(R.id.online_count);
        xiajiaTv = (TextView) getViewById(R.id.xiajia_count);
        layout1 = (LinearLayout) getViewById(R.id.layout_1);
        layout2 = (LinearLayout) getViewById(R.id.layout_2);
        // Both counts show zero until the receiver gets a totalNum broadcast.
        onlineTv.setText("（0）");
        xiajiaTv.setText("（0）");
        tvFabu = (TextView) $(R.id.tv_header_right);
        tvFabu.setText("发布");
        tvFabu.setTextColor(getResources().getColor(R.color.red));
        Drawable fabu = getResources().getDrawable(R.drawable.icon_agb_publish);
        // setCompoundDrawables needs drawables that already have bounds, so they are set here to
        // the drawable's minimum size.
        fabu.setBounds(0, 0, fabu.getMinimumWidth(), fabu.getMinimumHeight());
        tvFabu.setCompoundDrawables(fabu, null, null, null);
        tvFabu.setCompoundDrawablePadding(5);
        // setView and initEvent both use the views found above, so they must follow the lookups.
        setView();
        initEvent();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.brasaro.yufuhui.mall.goods.manage.online");
        mIntentFilter.addAction("com.brasaro.yufuhui.mall.goods.manage.xiajia");
        // Only the two actions added above reach the receiver, from here until onDestroy
        // unregisters it.
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initview so the receiver does not outlive the
        // activity.
        if(mBroadcastReceiver != null)
        {
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Builds both pages up front; the type argument (0, then 1) is the only difference between the
     * two fragments, and list order fixes the page index used by the tabs and onPageSelected.
     */
    public void initData() {
        mFragmentList = new ArrayList<>();
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 0);
        GoodsManageFragment mFragment = new GoodsManageFragment();
        mFragment.setArguments(mBundle);
        mFragmentList.add(mFragment);
        Bundle mBundle1 = new Bundle();
        mBundle1.putInt("type", 1);
        GoodsManageFragment mFragment1 = new GoodsManageFragment();
        mFragment1.setArguments(mBundle1);
        mFragmentList.add(mFragment1);
        mPagerAdapter = new RemindPagerAdapter(getSupportFragmentManager(),mFragmentList);
    }

    public void initEvent() {
        mPager.setOnPageChangeListener(this);
        mIvBack.setOnClickListener(this);
        zaishou.setOnClickListener(this);
        xiajia.setOnClickListener(this);
        tvFabu.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout1.setOnClickListener(this);
    }

    public void setView() {
        mTvTitle.setText("拍品管理");
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
        // With two pages, a limit of one keeps the other page alive, so neither fragment is torn
        // down when switching tabs.
        mPager.setOffscreenPageLimit(1);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Cases 0 and 1 follow the fragment order from initData; each case gives red text and the
        // underline to the selected tab and greys and clears the other.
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
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The switch matches header, popup and layout ids, while the checks after it compare view
        // objects, so tapping either a label or its layout switches the page.
        switch (view.getId()){
            case R.id.tv_header_right:
                Intent intent=new Intent(this, MicroAuctionPublishActivity.class).putExtra("enterType",1);
                startActivity(intent);
                break;
            // Dismisses the popup only if one has been created.
            case R.id.zhidaole:
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.layout_1:
                mPager.setCurrentItem(0);
                break;
            case R.id.layout_2:
                mPager.setCurrentItem(1);
                break;
        }
        // These identity checks run after the switch no matter which case matched.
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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions read totalNum with a default of 0 and differ only in which label they
            // update; the count is wrapped in full-width parentheses to match the initial text.
            if("com.brasaro.yufuhui.mall.goods.manage.online".equals(intent.getAction())){
                int totalNum=intent.getIntExtra("totalNum",0);
                onlineTv.setText("（"+totalNum+"）");
            }else if("com.brasaro.yufuhui.mall.goods.manage.xiajia".equals(intent.getAction())){
                int totalNum=intent.getIntExtra("totalNum",0);
                xiajiaTv.setText("（"+totalNum+"）");
            }
        }
    };
}
