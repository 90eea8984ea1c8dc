/*
 * Shows a special section's products as three swipeable pages, one ProprietarySpacialListFragment
 * per orderType 0, 1 and 2, under three tabs whose colour follows the selected page. The third tab
 * sorts by price and toggles direction: firstClick counts toggles, odd meaning "DownPrice" and
 * even "UpPrice", and each toggle is sent through callBackWithStrings. That callback is called
 * without a null check, so it must be registered with setCallBackWithStrings before the price page
 * is reached. isClickPrice records that the price tab was tapped, so onPageSelected doesn't toggle
 * a second time for the same move.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.fragment.ProprietarySpacialListFragment;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;

public class ProprietarySpecialFragmentActivity extends BaseActivity implements
        OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPagerFixed mViewpager = null;
    private Indicator mIndicator = null;
    private ImageView mIvBack = null;
    private TextView mTvTitle = null;
    private TextView mTvDefault = null;
    private TextView mTvHot = null;
    private TextView mTvprice = null;
    private Context mContext;
    private QuickBuyPagerAdapter pagerAdapter;
    private int catId;
    private int specialId;
    private FragmentManager fm;
    private ArrayList<Fragment> mFragmentList = null;
    private String catName = "";
    private String specialName = "";
    /**
     * Icons drawn over the price label's trailing space: up, down and neutral.
     */
    private MyImageSpan spanUp, spanDown, spanDefault;
    /**
     * Number of price toggles since the price page was last left; its parity picks the sort
     * direction.
     */
    private int firstClick = 0;
    private int oldClick = 1;
    private CallBackWithStrings callBackWithStrings;
    /**
     * True when the latest move to page 2 came from tapping the price tab, which has already
     * toggled; false after swipes and after taps on the other tabs.
     */
    private boolean isClickPrice = false;

    @Override
    public void initview() {
        mContext = this;
        setContentView(R.layout.activity_proprietary);

        specialId = getIntent().getIntExtra("specialId", 0);

        mIvBack = getViewById(R.id.iv_header_left);
        mTvTitle = getViewById(R.id.tv_header_title);

        mViewpager = getViewById(R.id.proprietary_list_viewpager);
        mIndicator = getViewById(R.id.proprietary_list_indicator);
        View screen=	getViewById(R.id.screen);
        screen.setVisibility(View.GONE);
        // The indicator is laid out below the header at a height of 45dp, while the screen view
        // above is hidden.
        RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, ScreenHelper
                        .dip2px(45));
        rl.addRule(RelativeLayout.BELOW,R.id.proprietary_list_header);

        mIndicator.setLayoutParams(rl);

        mTvDefault = getViewById(R.id.proprietary_list_tv_default);
        mTvHot = getViewById(R.id.proprietary_list_tv_newest);
        mTvprice = getViewById(R.id.proprietary_list_tv_price);
        initEvent();
        setView();// 横线宽度
        initData();

    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvDefault.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
    }

    public void setView() {
        mIndicator.setLength(40);// 横线长度

    }

    public void initData() {
        mTvTitle.setText(catName);
        spanUp = new MyImageSpan(this, R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(this, R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(this,
                R.drawable.icon_normal_price_agb);
        // The label ends in a space so the icon span can cover that last character, from length -
        // 1 to length.
        SpannableString spanStr = new SpannableString("价格 ");
        spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvprice.setText(spanStr);

        // getFragment appends to mFragmentList and returns that same list, so the list must be
        // created first.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList = getFragment();
        fm = getSupportFragmentManager();
        pagerAdapter = new QuickBuyPagerAdapter(fm, mFragmentList);
        mViewpager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs doesn't
        // rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setCurrentItem(0);// 默认选中综合排序；
        // Sets the initial tab colours directly.
        changeTabState(0);// 设置选中时字体颜色

    }

    /**
     * 创建三种排序方式对应的fragment
     *
     * @return fragment列表
     */
    public ArrayList<Fragment> getFragment() {
        // orderType equals the page position, so page 0 gets 0, page 1 gets 1 and the price page
        // gets 2; every fragment gets the same specialId.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("specialId", specialId);
            bundle.putInt("orderType", i);
            // 得到对应的fragment
            Fragment mFragment = new ProprietarySpacialListFragment();
            mFragment.setArguments(bundle);
            mFragmentList.add(mFragment);
        }
        return mFragmentList;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.proprietary_list_tv_default:
                // Tapping the default or newest tab ends price mode and zeroes the toggle count,
                // so the next price toggle starts again at DownPrice.
                isClickPrice = false;
                if (firstClick != 0) {
                    oldClick = firstClick;
                    firstClick = 0;
                }
                mViewpager.setCurrentItem(0);// 设置打开第一页
                break;
            case R.id.proprietary_list_tv_newest:
                isClickPrice = false;
                if (firstClick != 0) {
                    oldClick = firstClick;
                    firstClick = 0;
                }
                mViewpager.setCurrentItem(1);
                break;

            case R.id.proprietary_list_tv_price:
                isClickPrice = true;
                // The parity of the tap count sets the direction: the first tap makes 1 and sends
                // DownPrice with the down icon, the second makes 2 and sends UpPrice, the third
                // goes down again.
                firstClick++;// 点击加1
                if (firstClick % 2 == 1) {
                    callBackWithStrings.callBackWithStrings("DownPrice");
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanDown, spanStr.length() - 1,
                            spanStr.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                } else {
                    callBackWithStrings.callBackWithStrings("UpPrice");
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanUp, spanStr.length() - 1,
                            spanStr.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                }
                // If page 2 is already showing, ViewPager reports no new selection, so the toggle
                // above is the only one. Coming from another page, onPageSelected sees
                // isClickPrice and skips its own toggle.
                mViewpager.setCurrentItem(2);// 价格排序
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Passes the position and offset fraction on every scroll frame so the indicator can
        // follow the swipe.
        mIndicator.scroll(arg0, arg1);

    }

    /**
     * Only one receiver is held; a later call replaces the earlier one.
     */
    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    @Override
    public void onPageSelected(int i) {
        changeTabState(i);
        // Landing on page 0 or 1 clears price mode and restores the neutral icon.
        if (i == 0) {
            isClickPrice = false;
            firstClick = 0;
            SpannableString spanStr = new SpannableString("价格 ");
            spanStr.setSpan(spanDefault, spanStr.length() - 1,
                    spanStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr);
        } else if (i == 1) {
            isClickPrice = false;
            firstClick = 0;
            SpannableString spanStr = new SpannableString("价格 ");
            spanStr.setSpan(spanDefault, spanStr.length() - 1,
                    spanStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr);
        } else if (i == 2) {
            // A swipe onto the price page toggles the same way a tap does. Coming from page 1, the
            // count was reset to 0, so it becomes 1 and sends DownPrice.
            if(!isClickPrice){
                firstClick++;// 点击加1
                if (firstClick % 2 == 1) {
                    callBackWithStrings.callBackWithStrings("DownPrice");
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanDown, spanStr.length() - 1,
                            spanStr.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                } else {
                    callBackWithStrings.callBackWithStrings("UpPrice");
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanUp, spanStr.length() - 1,
                            spanStr.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                }
            }
        }
    }

    /**
     * 设置字体颜色
     *
     * @param tag
     */
    private void changeTabState(int tag) {
        // The selected tab turns red and the other two use jiujiu_color; any other tag leaves the
        // colours unchanged.
        switch (tag) {
            case 0:

                mTvDefault.setTextColor(mContext.getResources().getColor(
                        R.color.red));
                mTvHot.setTextColor(mContext.getResources().getColor(
                        R.color.jiujiu_color));
                mTvprice.setTextColor(mContext.getResources().getColor(
                        R.color.jiujiu_color));
                break;
            case 1:
                mTvHot.setTextColor(mContext.getResources().getColor(
                        R.color.red));
                mTvDefault.setTextColor(mContext.getResources().getColor(
                        R.color.jiujiu_color));
                mTvprice.setTextColor(mContext.getResources().getColor(
                        R.color.jiujiu_color));
                break;
            case 2:
                mTvprice.setTextColor(mContext.getResources().getColor(
                        R.color.red));
                mTvHot.setTextColor(mContext.getResources().getColor(
                        R.color.jiujiu_color));
                mTvDefault.setTextColor(mContext.getResources().getColor(
                        R.color.jiujiu_color));
                break;
            default:

                break;
        }

    }
}
