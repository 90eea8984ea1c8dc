/*
 * Shows an auction listing screen as three pages of the same list fragment, one per sort order,
 * plus a category drop-down. initview reads the category id, screen type and name from the
 * launching intent and finds the views. It then runs initEvent, setView and initData in that
 * order; initData builds the three fragments and selects page 0. Tab clicks and page swipes share
 * counters and flags that flip a sort between descending and ascending on each repeat, swap the
 * arrow icon on the tab label and broadcast the category with both directions. Picking a category
 * in the pop-up updates the title and sends the same broadcast with the new id.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.fragment.HomeAuctionCategoryListFragment;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.popupwindow.CategoryVerticalPopupWindow;

import java.util.ArrayList;

/**
 * Acts as its own click and page-change listener, so tab taps and swipes read and write the same
 * sort state held in the fields below.
 */
public class HomeAuctionCategoryFragmentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private static final String TAG = "HomeAuctionCategoryFrag";
    private Context mContext;
    private ViewPagerFixed mViewpager = null;
    private Indicator mIndicator = null;
    private ImageView mIvBack = null;
    private TextView mTvTitle = null;
    private TextView mTvDefault = null;
    private TextView mTvHot = null;
    private TextView mTvprice = null;
    /**
     * Page index, list position and each fragment's orderType argument are the same number: 0
     * default, 1 middle sort, 2 price.
     */
    private ArrayList<Fragment> mFragmentList = null;
    private QuickBuyPagerAdapter pagerAdapter;
    /**
     * Current price direction. It stays false until a price sort is chosen, and it is sent in
     * every broadcast, even while the time sort is active.
     */
    private boolean isPriceAsc;
    private boolean isTimeAsc;
    private FragmentManager fm;
    /**
     * Category id from the intent, 0 when the extra is absent; replaced by the id picked in the
     * pop-up.
     */
    private int catId;
    private String catName = "";
    private int specialId;
    private String specialName = "";
    /**
     * Counts repeated selections of the price sort: odd means descending, even means ascending.
     * Choosing another sort resets it to 0, so the next price selection starts descending again.
     */
    private int firstPriceClick = 0;
    /**
     * Same parity counter for the middle sort, read together with isTimeAsc.
     */
    private int firstTimeClick = 0;
    /**
     * Name of the last category picked in the pop-up; empty until a pick is made.
     */
    String titleName = "";
    private TextView mScreenBtn;
    /**
     * Created on the first tap of the category button and reused afterwards.
     */
    private CategoryVerticalPopupWindow mPopupWindow;
    /**
     * Fixed list of categories with their ids; the select flag marks the current one, and both
     * loops that change it leave at most one entry selected.
     */
    private ArrayList<CateEntity> parentEntitiesList;
    /**
     * Set by a tab click just before the pager moves, so onPageSelected knows the direction was
     * already toggled and does not toggle it twice. Selecting another page clears it.
     */
    private boolean isClickPrice = false;
    private boolean isClickTime = false;

    @Override
    public void initview() {
        mContext = this;
        setContentView(R.layout.activity_category_auction);
        // Defaults to 0 when the extra is missing; no entry in the list below has id 0, so in that
        // case nothing starts selected.
        catId = getIntent().getIntExtra("CategoryId",0);
        //跳到哪个要显示的
        type = getIntent().getIntExtra("type",0);
        catName = getIntent().getStringExtra("Name");

        // Label for the middle tab, chosen by type: 0, 1 and any other value each give a different
        // word. The trailing space is the character the icon span later covers.
        strSecondTxt = (type == 0 ? "截止时间 ":type ==1 ? "出价 ":"围观 ");

        parentEntitiesList = new ArrayList<>();
        parentEntitiesList.add(new CateEntity("玉牌",3,0));
        parentEntitiesList.add(new CateEntity("挂件",4,0));
        parentEntitiesList.add(new CateEntity("摆件",6,0));
        parentEntitiesList.add(new CateEntity("把件",5,0));
        parentEntitiesList.add(new CateEntity("手镯",2,0));
        parentEntitiesList.add(new CateEntity("手链",9,0));
        parentEntitiesList.add(new CateEntity("原石籽料",1,0));
        // Marks the entry whose id matches the intent's category and stops at the first match.
        for (int i = 0; i < parentEntitiesList.size(); i++) {
            if (parentEntitiesList.get(i).getId() == catId) {
                parentEntitiesList.get(i).setSelect(true);
                break;
            }
        }

        mIvBack= (ImageView) getViewById(R.id.iv_header_left);
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        mViewpager = (ViewPagerFixed) getViewById(R.id.proprietary_list_viewpager);
        mIndicator = (Indicator) getViewById(R.id.proprietary_list_indicator);
        // The indicator takes three quarters of the screen width and the category button,
        // right-aligned, the remaining quarter. Both are 45dp tall under the header; a 1080px wide
        // screen gives 810px and 270px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext)*3/4, ScreenHelper.dip2px(45));
        params.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        mIndicator.setLayoutParams(params);
        mTvDefault = (TextView) getViewById(R.id.proprietary_list_tv_default);
        mTvHot = (TextView) getViewById(R.id.proprietary_list_tv_newest);
        mTvprice = (TextView) getViewById(R.id.proprietary_list_tv_price);
        mScreenBtn = (TextView) getViewById(R.id.screen);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext)*1/4,ScreenHelper.dip2px(45));
        rlParams.addRule(RelativeLayout.BELOW,R.id.proprietary_list_header);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mScreenBtn.setLayoutParams(rlParams);
        mScreenBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // The views must be found first, because initEvent and initData use them directly.
        initEvent();
        setView();
        initData();

    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvDefault.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
        mScreenBtn.setOnClickListener(this);
    }

    public void setView() {
        mIndicator.setLength(28);
    }

    public void initData() {
        // Type 0 shows the category name from the intent as the title; 1 and any other value show
        // fixed titles.
        mTvTitle.setText(type == 0 ? catName :type ==1 ? "即将结拍" : "预拍拍品");
        // The icon spans are built once here and reused for every label change in this class.
        spanUp = new MyImageSpan(HomeAuctionCategoryFragmentActivity.this,R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(HomeAuctionCategoryFragmentActivity.this,R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(HomeAuctionCategoryFragmentActivity.this,R.drawable.icon_normal_price_agb);
        spanOpen = new MyImageSpan(HomeAuctionCategoryFragmentActivity.this,R.drawable.icon_category_open);
        spanClose = new MyImageSpan(HomeAuctionCategoryFragmentActivity.this,R.drawable.icon_category_close);
        SpannableString spanStr = new SpannableString("价格 ");
        // The span covers only the last character, the trailing space of the label, so the icon is
        // drawn right after the word; every label built here follows this pattern.
        spanStr.setSpan(spanDefault,spanStr.length()-1,spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvprice.setText(spanStr);

        SpannableString spanStrSecond = new SpannableString(strSecondTxt);
        spanStrSecond.setSpan(spanDefault,spanStrSecond.length()-1,spanStrSecond.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvHot.setText(spanStrSecond);

        SpannableString spanStrScreen = new SpannableString("分类 ");
        spanStrScreen.setSpan(spanClose,spanStrScreen.length()-1,spanStrScreen.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mScreenBtn.setText(spanStrScreen);

        // getFragment fills mFragmentList in place and returns that same list, so the fresh list
        // must exist before the call.
        mFragmentList = new ArrayList<>();
        mFragmentList = getFragment();
        fm = getSupportFragmentManager();
        pagerAdapter = new QuickBuyPagerAdapter(fm, mFragmentList);
        mViewpager.setAdapter(pagerAdapter);
        // With exactly three pages, a limit of 3 keeps every fragment alive while swiping.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setCurrentItem(0);

        // Colors the default tab as selected for the initial page.
        changeTabState(0);
    }

    /**
     * Appends three list fragments to mFragmentList, each carrying its page index as orderType
     * plus the category id and type. Calling it again would append three more pages.
     */
    public ArrayList<Fragment> getFragment() {
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", i);
            bundle.putInt("CategoryId",catId);
            bundle.putInt("type",type);
            Fragment fragment = new HomeAuctionCategoryListFragment();
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
        return mFragmentList;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before the view id is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.proprietary_list_tv_default:
                // The default tab clears both flags and both counters, so a later time or price
                // selection starts from descending.
                isClickPrice = false;
                isClickTime = false;
                if (0 != firstPriceClick) {
                    firstPriceClick = 0;
                }
                if (0 != firstTimeClick) {
                    firstTimeClick = 0;
                }

                mViewpager.setCurrentItem(0);
                break;
            case R.id.proprietary_list_tv_newest:
                isClickPrice = false;
                // Set before setCurrentItem(1) below so that the onPageSelected call it causes
                // skips its own toggle.
                isClickTime = true;
                if (0 != firstPriceClick) {
                    firstPriceClick = 0;
                }
                // Trace from a reset state: the first tap makes the counter 1 (odd, descending,
                // down arrow), the second 2 (ascending, up arrow), the third 3 (descending again).
                firstTimeClick++;
                if (firstTimeClick%2 == 1) {
                    isTimeAsc = false;
                    // The broadcast carries the category id and both directions, so a receiver
                    // always gets the full sort state.
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString(strSecondTxt);
                    spanStr.setSpan(spanDown,spanStr.length()-1,spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStr);
                }else {
                    isTimeAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString(strSecondTxt);
                    spanStr.setSpan(spanUp,spanStr.length()-1,spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStr);
                }
                LogUtil.i(TAG, "onClick: isTimeAsc"+isTimeAsc);
                // Moves to the middle page after the toggle and broadcast have already been done
                // here.
                mViewpager.setCurrentItem(1);
                break;
            case R.id.proprietary_list_tv_price:
                // Marks the price sort as chosen by a tap, so onPageSelected(2) will not toggle
                // the direction again.
                isClickPrice = true;
                isClickTime = false;
                if (0 != firstTimeClick) {
                    firstTimeClick = 0;
                }
                // Same parity rule as the time tab: counter 1 broadcasts descending with a down
                // arrow, 2 ascending with an up arrow.
                firstPriceClick++;
                if (firstPriceClick%2 == 1) {
                    isPriceAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanDown,spanStr.length()-1,spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                }else {
                    isPriceAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanUp,spanStr.length()-1,spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                }
                LogUtil.i(TAG, "onClick: isPriceAsc"+isPriceAsc);
                // Moves to the price page after this handler has already toggled and broadcast.
                mViewpager.setCurrentItem(2);

                break;
            case R.id.screen:
                // Switches the button icon to the open state while the pop-up is shown.
                SpannableString spanStrScreen = new SpannableString("分类 ");
                spanStrScreen.setSpan(spanOpen,spanStrScreen.length()-1,spanStrScreen.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mScreenBtn.setText(spanStrScreen);
                if (mPopupWindow == null) {
                    mPopupWindow = new CategoryVerticalPopupWindow(HomeAuctionCategoryFragmentActivity.this, parentEntitiesList, this);
                }
                // Reloads the list so the pop-up shows the current select flags.
                mPopupWindow.getmAdapter().setList(parentEntitiesList);
                // The pop-up opens under the tab indicator with no offset.
                VdsAgent.showAsDropDown(mPopupWindow,mIndicator,0,0);
                // The item listener is set again each time the pop-up opens; it reads catId and
                // the sort flags at the moment of the pick.
                mPopupWindow.getmAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Only the tapped entry stays selected and every other entry is cleared,
                        // so the list keeps a single selection.
                        for (int i = 0; i < parentEntitiesList.size(); i++) {
                            if (i == pos) {
                                parentEntitiesList.get(pos).setSelect(true);
                                catId = parentEntitiesList.get(pos).getId();
                                mTvTitle.setText(parentEntitiesList.get(pos).getName());
                                titleName = parentEntitiesList.get(pos).getName();
                                SpannableString spanStrScreen = new SpannableString(titleName + " ");
                                spanStrScreen.setSpan(spanClose,spanStrScreen.length()-1,spanStrScreen.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                mScreenBtn.setText(spanStrScreen);
                                // The button shows the chosen category name with the closed icon
                                // and turns red once a pick is made.
                                mScreenBtn.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                parentEntitiesList.get(i).setSelect(false);
                            }
                        }
                        // Broadcasts the new category id with the sort directions left unchanged,
                        // then closes the pop-up.
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                        broadCastIntent.putExtra("CategoryId",catId);
                        broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                        broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                        sendBroadcast(broadCastIntent);
                        mPopupWindow.dismiss();
                    }
                });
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
        // Passes the page position and scroll fraction to the indicator so it follows the swipe
        // between tabs.
        mIndicator.scroll(arg0, arg1);
    }

    /**
     * Keeps labels, counters and flags in step when the page changes, whether by a swipe or by
     * setCurrentItem from a tab click.
     */
    @Override
    public void onPageSelected(int arg0) {
        changeTabState(arg0);
        // Page 0 resets both counters, both flags and both icons to their defaults and sends no
        // broadcast.
        if (0 == arg0) {
            isClickPrice = false;
            isClickTime = false;
            firstTimeClick =0;
            firstPriceClick = 0;
            SpannableString spanStr1 = new SpannableString("价格 ");
            spanStr1.setSpan(spanDefault,spanStr1.length()-1,spanStr1.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr1);
            SpannableString spanStrSecond0 = new SpannableString(strSecondTxt);
            spanStrSecond0.setSpan(spanDefault,spanStrSecond0.length()-1,spanStrSecond0.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvHot.setText(spanStrSecond0);
        }else if (1 == arg0){
            isClickPrice = false;
            firstPriceClick = 0;
            // Only a swipe reaches this toggle, because a tab click has already toggled and set
            // isClickTime. Example: swiping onto page 1 with the counter at 0 makes it 1,
            // broadcasts descending and shows the down arrow.
            if (!isClickTime) {
                firstTimeClick++;
                if (firstTimeClick%2 == 1) {
                    isTimeAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStrSecond0 = new SpannableString(strSecondTxt);
                    spanStrSecond0.setSpan(spanDown,spanStrSecond0.length()-1,spanStrSecond0.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStrSecond0);
                }else {
                    isTimeAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStrSecond0 = new SpannableString(strSecondTxt);
                    spanStrSecond0.setSpan(spanUp,spanStrSecond0.length()-1,spanStrSecond0.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStrSecond0);
                }
            }
            // Leaving the price page restores the price label to its neutral icon.
            SpannableString spanStr1 = new SpannableString("价格 ");
            spanStr1.setSpan(spanDefault,spanStr1.length()-1,spanStr1.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr1);
        }else if (2 == arg0) {
            // On the price page the time counter and flag reset and the middle label returns to
            // its neutral icon.
            isClickTime = false;
            firstTimeClick = 0;
            SpannableString spanStrSecond1 = new SpannableString(strSecondTxt);
            spanStrSecond1.setSpan(spanDefault,spanStrSecond1.length()-1,spanStrSecond1.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvHot.setText(spanStrSecond1);
            // Only a swipe toggles here; a price tab click has set isClickPrice and already
            // toggled. Counter 1 gives descending, 2 ascending.
            if(!isClickPrice) {
                firstPriceClick++;
                if (firstPriceClick%2 == 1) {
                    isPriceAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr0 = new SpannableString("价格 ");
                    spanStr0.setSpan(spanDown,spanStr0.length()-1,spanStr0.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr0);
                }else {
                    isPriceAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("HomeAuctionCategoryFragmentActivity.filter");
                    broadCastIntent.putExtra("CategoryId",catId);
                    broadCastIntent.putExtra("IsTimeAsc",isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc",isPriceAsc);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr0 = new SpannableString("价格 ");
                    spanStr0.setSpan(spanUp,spanStr0.length()-1,spanStr0.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr0);
                }
            }

        }

    }

    /**
     * Colors the tab for page pos red and the other two with jiujiu_color; any other pos leaves
     * all colors unchanged.
     */
    private void changeTabState(int pos) {
        switch (pos) {
            case 0:
                mTvDefault.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                mTvprice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 1:
                mTvHot.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvDefault.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                mTvprice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 2:
                mTvprice.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                mTvDefault.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            default:
                break;
        }
    }

    /**
     * Icon spans created in initData: up, down and default mark sort direction on the tabs, and
     * open and close mark the category button state.
     */
    private MyImageSpan spanUp;
    private MyImageSpan spanDown;
    private MyImageSpan spanDefault;
    private MyImageSpan spanOpen;
    private MyImageSpan spanClose;
    /**
     * Middle-tab label chosen in initview from type, ending in a space that the icon span covers.
     */
    private String strSecondTxt;
    /**
     * Screen type from the intent, 0 when absent. It picks the title and the middle-tab label and
     * is passed to each fragment.
     */
    private int type;
}
