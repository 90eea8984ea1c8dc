/*
 * Hosts the auction part of a search result: three child list pages in a ViewPager (default,
 * closing time, price) under a tab row, plus a category button that opens a drop-down list. Tab
 * clicks and page swipes both feed a pair of click counters whose parity picks descending or
 * ascending order. Each time or price sort toggle and each category choice is broadcast with the
 * current category id and both sort flags. The search key comes from the fragment arguments and
 * can later be replaced by a "SearchKeyChange.filter" broadcast, which is relayed with the same
 * filter extras plus the new key. Setup runs in onCreateView as initView, initData, then
 * initEvents.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.popupwindow.CategoryVerticalPopupWindow;

import java.util.ArrayList;

/**
 * 搜索结果竞拍模块
 */
public class SearchResultAuctionFragment extends BaseFragment implements View.OnClickListener {
    private View mView = null;
    private String searchKey = null;
    private ViewPagerFixed mViewpager = null;
    private Indicator mIndicator = null;
    private TextView mTvDefault = null;
    private TextView mTvHot = null;
    private TextView mTvprice = null;
    private ArrayList<Fragment> mFragmentList = null;
    private FragmentManager fm;
    private QuickBuyPagerAdapter pagerAdapter;

    private String catName = "";
    private String specialName = "";
    private int specialId;
    private int catId;
    /**
     * Click counters for the price and closing-time tabs. Odd means descending, even means
     * ascending, and 0 means the tab has not been chosen since it was last reset.
     */
    private int firstPriceClick = 0;
    private int firstTimeClick = 0;

    private CategoryVerticalPopupWindow mPopupWindow;
    private TextView mScreenBtn;
    private MyImageSpan spanUp;
    private MyImageSpan spanDown;
    private MyImageSpan spanDefault;
    private MyImageSpan spanOpen;
    private MyImageSpan spanClose;
    private ArrayList<CateEntity> parentEntitiesList;
    //竞拍排序接口的参数
    private boolean isTimeAsc;
    private boolean isPriceAsc;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here, or the next call throws. The key read here is
        // only the starting value; the receiver below can replace it.
        Bundle bundle = getArguments();
        mContext = getActivity();
        searchKey = bundle.getString("search_key");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchKeyChange.filter");// 只有持有相同的action的接受者才能接收此广播
        // Registered against the activity for the fragment's whole life and unregistered in
        // onDestroy, so the two calls must stay paired in these callbacks.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_category_auction, container, false);
        mView.findViewById(R.id.proprietary_list_header).setVisibility(View.GONE);
        // initView must run before initData, which writes to the views it looks up. initEvents
        // runs last, so the setCurrentItem(0) inside initData does not reach the page listener.
        initView();
        initData();
        initEvents();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    /**
     * Builds the fixed category list shown in the popup. It then lays out the indicator and the
     * category button side by side below the header: the indicator takes 3/4 of the screen width,
     * the button the remaining 1/4, and both are 45dp tall.
     */
    private void initView() {
        parentEntitiesList = new ArrayList<>();
        parentEntitiesList.add(new CateEntity("玉牌", 3, 0));
        parentEntitiesList.add(new CateEntity("挂件", 4, 0));
        parentEntitiesList.add(new CateEntity("摆件", 6, 0));
        parentEntitiesList.add(new CateEntity("把件", 5, 0));
        parentEntitiesList.add(new CateEntity("手镯", 2, 0));
        parentEntitiesList.add(new CateEntity("手链", 9, 0));
        parentEntitiesList.add(new CateEntity("原石籽料", 1, 0));
        // catId is only assigned when a popup item is chosen, so on a first view it still holds 0
        // and an entry is marked selected only if its getId() returns 0. On a recreated view this
        // reselects the last chosen category.
        for (int i = 0; i < parentEntitiesList.size(); i++) {
            if (parentEntitiesList.get(i).getId() == catId) {
                parentEntitiesList.get(i).setSelect(true);
                break;
            }
        }

        mViewpager = $(mView, R.id.proprietary_list_viewpager);
        mIndicator = $(mView, R.id.proprietary_list_indicator);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) * 3 / 4, ScreenHelper.dip2px(45));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        mIndicator.setLayoutParams(layoutParams);

        mTvDefault = $(mView, R.id.proprietary_list_tv_default);
        mTvHot = $(mView, R.id.proprietary_list_tv_newest);
        mTvprice = $(mView, R.id.proprietary_list_tv_price);
        mScreenBtn = $(mView, R.id.screen);
        // Aligned to the parent's right edge so it fills the quarter the indicator leaves free. On
        // a 1080px-wide screen, for example, the indicator is 810px and the button 270px.
        RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) * 1 / 4, ScreenHelper.dip2px(45));
        screenParams.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        screenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mScreenBtn.setLayoutParams(screenParams);
        mIndicator.setLength(28);
    }

    private void initEvents() {
        mTvDefault.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
        // Swipes and tab clicks both arrive here. The branch for the selected page updates that
        // page's label and counter and resets the other tab's.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTabState(position);
                // Default page: clears both flags and counters, so the next time or price
                // selection starts again at descending, and returns both labels to the neutral
                // icon.
                if (position == 0) {//默认
                    isClickPrice = false;
                    isClickTime = false;
                    firstTimeClick = 0;
                    firstPriceClick = 0;
                    SpannableString spanStr = new SpannableString("价格 ");
                    // Each label ends in a space that the image span covers. For "价格 " (length 3)
                    // the span runs from index 2 to 3, so the icon replaces the space.
                    spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                    SpannableString spanStr1 = new SpannableString("截止时间 ");
                    spanStr1.setSpan(spanDefault, spanStr1.length() - 1, spanStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStr1);
                } else if (position == 1) {//截止时间
                    isClickPrice = false;
                    firstPriceClick = 0;
                    // Skipped when the page change came from a tab click, because onClick has
                    // already advanced the counter and sent the broadcast.
                    if (!isClickTime) {
                        // Example: a swipe reaches this page from page 0 or page 2, and both of
                        // those branches set this counter to 0. It therefore becomes 1 (odd), so
                        // closing time sorts descending and shows the down arrow.
                        firstTimeClick++;
                        if (firstTimeClick % 2 == 1) {//1.降序
                            isTimeAsc = false;
                            Intent broadCastIntent = new Intent();
                            broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                            broadCastIntent.putExtra("CategoryId", catId);
                            broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                            // Both flags travel in every broadcast. The price flag keeps whatever
                            // value the price tab last set, because leaving the price page resets
                            // only its counter, not isPriceAsc.
                            broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                            getActivity().sendBroadcast(broadCastIntent);
                            SpannableString spanStr = new SpannableString("截止时间 ");
                            spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTvHot.setText(spanStr);
                        } else {//2、升序
                            isTimeAsc = true;
                            Intent broadCastIntent = new Intent();
                            broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                            broadCastIntent.putExtra("CategoryId", catId);
                            broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                            broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                            getActivity().sendBroadcast(broadCastIntent);
                            SpannableString spanStr = new SpannableString("截止时间 ");
                            spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTvHot.setText(spanStr);
                        }
                    }
                    // Runs whether or not the toggle above ran, so the price label returns to the
                    // neutral icon whenever this page is shown.
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                } else if (position == 2) {//价格
                    // Mirrors the closing-time branch: it resets the time counter and label, then
                    // toggles the price order only when the change did not come from a tab click.
                    isClickTime = false;
                    firstTimeClick = 0;
                    SpannableString spanStr = new SpannableString("截止时间 ");
                    spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStr);
                    if (!isClickPrice) {
                        firstPriceClick++;
                        // Same parity rule as the time tab: counter 1 gives descending with the
                        // down icon, counter 2 gives ascending with the up icon.
                        if (firstPriceClick % 2 == 1) {//1.降序
                            isPriceAsc = false;
                            Intent broadCastIntent = new Intent();
                            broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                            broadCastIntent.putExtra("CategoryId", catId);
                            broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                            broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                            getActivity().sendBroadcast(broadCastIntent);
                            SpannableString spanStr0 = new SpannableString("价格 ");
                            spanStr0.setSpan(spanDown, spanStr0.length() - 1, spanStr0.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTvprice.setText(spanStr0);
                        } else {//2、升序
                            isPriceAsc = true;
                            Intent broadCastIntent = new Intent();
                            broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                            broadCastIntent.putExtra("CategoryId", catId);
                            broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                            broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                            getActivity().sendBroadcast(broadCastIntent);
                            SpannableString spanStr0 = new SpannableString("价格 ");
                            spanStr0.setSpan(spanUp, spanStr0.length() - 1, spanStr0.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTvprice.setText(spanStr0);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the pager's drag progress to the indicator. For example, position 0 with
                // offset 0.5 means the pager is halfway from page 0 to page 1.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mScreenBtn.setOnClickListener(this);
    }

    /**
     * Set true by a tab click just before it calls setCurrentItem, so onPageSelected knows the
     * sort was already toggled and broadcast and does not toggle it again. A swipe finds both
     * flags false and does the toggle itself.
     */
    private boolean isClickPrice = false;
    private boolean isClickTime = false;

    /**
     * Colors the selected tab with R.color.red and the other two with R.color.jiujiu_color.
     * Positions outside 0..2 leave all three colors unchanged.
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
     * Creates the five icon spans once so later label updates reuse them. It then sets each of the
     * three labels to its starting icon and builds the pager.
     */
    private void initData() {
        spanUp = new MyImageSpan(mContext, R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(mContext, R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(mContext, R.drawable.icon_normal_price_agb);
        spanOpen = new MyImageSpan(mContext, R.drawable.icon_category_open);
        spanClose = new MyImageSpan(mContext, R.drawable.icon_category_close);

        SpannableString spanStr = new SpannableString("价格 ");
        spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvprice.setText(spanStr);
        SpannableString secondStr = new SpannableString("截止时间 ");
        secondStr.setSpan(spanDefault, secondStr.length() - 1, secondStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvHot.setText(secondStr);
        SpannableString spanStrScreen = new SpannableString("分类 ");
        spanStrScreen.setSpan(spanClose, spanStrScreen.length() - 1, spanStrScreen.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mScreenBtn.setText(spanStrScreen);

        // getFragment appends to mFragmentList and returns that same list, so the list must be
        // non-null before the call.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList = getFragment();
        fm = getChildFragmentManager();
        pagerAdapter = new QuickBuyPagerAdapter(fm, mFragmentList);
        mViewpager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive, so swiping does not destroy a
        // child page.
        mViewpager.setOffscreenPageLimit(3);//设置缓存区
        mViewpager.setCurrentItem(0);
        // Called directly because the page listener is not attached yet, so selecting item 0 above
        // does not color the tabs.
        changeTabState(0);
    }

    /**
     * Creates one child page per sort position. orderType 0, 1 and 2 match the page indices that
     * onPageSelected and onClick use for default, closing time and price. Each page gets catId and
     * searchKey as they stand at this moment, so later changes leave this fragment only through
     * broadcasts.
     */
    public ArrayList<Fragment> getFragment() {
        for (int i = 0; i < 3; i++) {//三个页
            Bundle args = new Bundle();
            args.putInt("orderType", i);
            args.putInt("CategoryId", catId);
            args.putString("search_key", searchKey);

            Fragment fragment = new SearchResultAuctionChildFragment();
            fragment.setArguments(args);
            mFragmentList.add(fragment);
        }
        return mFragmentList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proprietary_list_tv_default://默认
                // Default tab: clears both flags and counters. The page listener resets the labels
                // when the pager actually moves to page 0.
                isClickPrice = false;
                isClickTime = false;
                if (firstPriceClick != 0) {
                    firstPriceClick = 0;
                }
                if (firstTimeClick != 0) {
                    firstTimeClick = 0;
                }
                mViewpager.setCurrentItem(0);
                break;
            case R.id.proprietary_list_tv_newest://截止时间
                isClickPrice = false;
                // Marks the change as click-driven before toggling here, so the listener for page
                // 1 does not toggle a second time.
                isClickTime = true;
                if (firstPriceClick != 0) {
                    firstPriceClick = 0;
                }
                // Example: the first click makes the counter 1, giving descending; a second click
                // makes it 2, giving ascending. Clicking the price tab or reaching page 0 or 2 in
                // between resets it to 0.
                firstTimeClick++;
                if (firstTimeClick % 2 == 1) {//1.降序
                    isTimeAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                    broadCastIntent.putExtra("CategoryId", catId);
                    broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                    getActivity().sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("截止时间 ");
                    spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStr);
                } else {//2、升序
                    isTimeAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                    broadCastIntent.putExtra("CategoryId", catId);
                    broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                    getActivity().sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("截止时间 ");
                    spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvHot.setText(spanStr);
                }
                mViewpager.setCurrentItem(1);
                break;
            case R.id.proprietary_list_tv_price://价格
                // Mirrors the closing-time case: it marks the change as click-driven, resets the
                // time counter, and toggles price order by counter parity.
                isClickPrice = true;
                isClickTime = false;
                if (firstTimeClick != 0) {
                    firstTimeClick = 0;
                }
                firstPriceClick++;
                if (firstPriceClick % 2 == 1) {//1.降序
                    isPriceAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                    broadCastIntent.putExtra("CategoryId", catId);
                    broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                    getActivity().sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                } else {//2、升序
                    isPriceAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                    broadCastIntent.putExtra("CategoryId", catId);
                    broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                    broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                    getActivity().sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                }
                mViewpager.setCurrentItem(2);
                break;
            case R.id.screen://分类
                // Shows the open-arrow icon while the popup is displayed. Picking an item swaps in
                // the chosen name with the closed icon.
                SpannableString spanStrScreen = new SpannableString("分类 ");
                spanStrScreen.setSpan(spanOpen, spanStrScreen.length() - 1, spanStrScreen.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mScreenBtn.setText(spanStrScreen);
                // The popup is created once and reused. Its list and item listener are set again
                // on every open, and the listener captures this fragment's current fields.
                if (mPopupWindow == null) {
                    mPopupWindow = new CategoryVerticalPopupWindow(getActivity(), parentEntitiesList, this);
                }
                mPopupWindow.getmAdapter().setList(parentEntitiesList);
                mPopupWindow.showAsDropDown(mIndicator, 0, 0);
                mPopupWindow.getmAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Marks only the chosen entry as selected and clears the rest, so at most
                        // one category appears selected the next time the popup opens.
                        for (int i = 0; i < parentEntitiesList.size(); i++) {
                            if (i == pos) {
                                parentEntitiesList.get(pos).setSelect(true);
                                catId = parentEntitiesList.get(pos).getId();
                                SpannableString spanStrScreen = new SpannableString(parentEntitiesList.get(pos).getName() + " ");
                                spanStrScreen.setSpan(spanClose, spanStrScreen.length() - 1, spanStrScreen.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                mScreenBtn.setText(spanStrScreen);
                                mScreenBtn.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                parentEntitiesList.get(i).setSelect(false);
                            }
                        }
                        // Sends the new catId with the sort flags unchanged, so a category change
                        // keeps the active sort order.
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                        broadCastIntent.putExtra("CategoryId", catId);
                        broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                        broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                        getActivity().sendBroadcast(broadCastIntent);
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Relays a new search key together with the current category and sort flags. This is the only
     * broadcast in this class that carries search_key.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SearchKeyChange.filter".equals(intent.getAction())) {//根据广播Action分别处理
                // Stores the new key in this fragment. The child pages got the older key in their
                // arguments, and the new value leaves here only in the broadcast below.
                searchKey = intent.getStringExtra("search_key");
                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("SearchResultAuctionChildFragment.filter");
                broadCastIntent.putExtra("CategoryId", catId);
                broadCastIntent.putExtra("IsTimeAsc", isTimeAsc);
                broadCastIntent.putExtra("IsPriceAsc", isPriceAsc);
                broadCastIntent.putExtra("search_key", searchKey);
                getActivity().sendBroadcast(broadCastIntent);
            }
        }
    };
}
