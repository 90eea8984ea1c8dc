/*
 * Shows a month of auction days as a scrollable tab strip over a pager, with one fragment per day
 * entry, arrows to step to earlier months and back, and a category filter popup. initview reads
 * today's date, builds the day list and calls initData, which sets the title and calls
 * setPagerTab. Every month change recomputes curDays, nowYear and nowMonth and then rebuilds the
 * whole pager. monthClick counts how many months back from the current one are shown. lastIndex
 * tracks the selected page so the filter broadcast can report it along with the chosen category
 * id.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.TabAuctionOverFragmentAdapter;
import com.brasaro.yufuhui.fragment.HomeAuctionOverFragment;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.util.CalendarTool;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.popupwindow.CategoryVerticalPopupWindow;
import com.brasaro.yufuhui.view.popupwindow.ScreenSmallPopup;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 拍卖日历
 */

public class HomeAuctionOverActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "HomeAuctionCategoryFrag";
    private Context mContext;

    private ImageView mIvBack = null;
    private TextView mTvTitle = null;
    private ViewPagerFixed mViewpager = null;
    private ArrayList<Fragment> mFragmentList = null;
    private TabAuctionOverFragmentAdapter pagerAdapter;
    private FragmentManager fm;
    private int catId;//分类Id
    private TabLayout tabLayout;
    private CategoryVerticalPopupWindow mPopupWindow;
    private ImageView ivLast, ivNext;
    private String[] theMonthDays;
    private String[] curDays;
    String curDate, mYear, mMonth;
    //当前日期，只保留 d 格式
    String todayDate;
    /**
     * Title layout is two-digit month, "月", a space, four-digit year, "年". spannStr styles by
     * these positions, and onClick parses back by them (month at chars 0-1, year at chars 4-7), so
     * changing this pattern breaks both.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月 yyyy年");
    /**
     * "d" gives the day of month without padding, so todayDate can be passed to Integer.valueOf
     * directly.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("d");
    Calendar calendar;
    private TextView mScreenBtn;
    private ScreenSmallPopup popupWin;
    /**
     * Months back from the current month; 0 means the current month is shown, and it is never
     * decremented below 0 because the next arrow is hidden at 0.
     */
    private int monthClick = 0;
    private String endTime;

    private String nowMonth;
    private String nowYear;
    private boolean isClickPrice = false;
    private boolean isClickTime = false;
    private int type;
    /**
     * Page index sent with the filter broadcast; kept in step by onPageSelected and reset by
     * setPagerTab after each rebuild.
     */
    private int lastIndex;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initview() {
        mContext = this;
        setContentView(R.layout.activity_over_auction);
        calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date()); // 得到当前的日期
        // Today, nowYear and nowMonth all come from this one Calendar instance, so they describe
        // the same moment.
        todayDate = sdf.format(calendar.getTime());
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        mYear = year.format(calendar.getTime());
        SimpleDateFormat month = new SimpleDateFormat("MM");
        mMonth = month.format(calendar.getTime());
        nowMonth = mMonth;
        nowYear = mYear;
        curDate = simpleDateFormat.format(calendar.getTime());
        //  获取当月天数
        curDays = CalendarTool.getDaysCurMonth(Integer.valueOf(todayDate));
        // In the current month the final entry is relabelled "今"; getFragment then uses this label
        // as the day part of that fragment's endTime.
        curDays[curDays.length - 1] = "今";
        mIvBack = (ImageView) getViewById(R.id.iv_header_left);
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        ivLast = (ImageView) getViewById(R.id.last_iv);
        ivNext = (ImageView) getViewById(R.id.next_iv);
        tabLayout = (TabLayout) getViewById(R.id.tab_layout);
        mViewpager = (ViewPagerFixed) getViewById(R.id.proprietary_list_viewpager);
        mScreenBtn = (TextView) getViewById(R.id.screen);
        popupWin = new ScreenSmallPopup(mContext);

        // Views must already be found above, because initData and initEvent dereference them.
        setView();
        initData();
        initEvent();
    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
        ivNext.setOnClickListener(this);
        ivLast.setOnClickListener(this);
        mScreenBtn.setOnClickListener(this);

    }

    public void setView() {

    }


    public void initData() {
        spannStr(mTvTitle, curDate);
        mFragmentList = new ArrayList<>();
        setPagerTab();
        // Starting on the current month there is nothing later to step to, so the next arrow
        // starts hidden.
        if (monthClick == 0) {
            ivNext.setVisibility(View.GONE);
        }
    }

    private void spannStr(TextView textView, String time) {
        LogUtil.i(TAG, "spannStr: " + time);
        SpannableString spannableString = new SpannableString(time);
        // Month style covers indices 0-2 ("MM月"); index 3 is the space left unstyled, and the year
        // style runs from 4 to the end.
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.monthStyle), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.yearStyle), 4, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    public ArrayList<Fragment> getFragment() {
        mFragmentList.clear();
        for (int i = 0; i < curDays.length; i++) {
            // Builds "year-month-day" from nowYear, nowMonth and the day label. In the current
            // month nowMonth keeps two digits; in a past month it has no padding, e.g. "03" parsed
            // gives "3".
            endTime = nowYear + "-" + nowMonth + "-" + curDays[i];
            // catId is read at build time, so a category picked from the popup is passed to
            // fragments created by later rebuilds; before any pick it is 0.
            mFragmentList.add(HomeAuctionOverFragment.newInstance(endTime, i,catId));
        }
        return mFragmentList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.last_iv:
                monthClick += 1;
                Calendar calendarLast = Calendar.getInstance();
                // The offset is applied to a fresh Calendar each time rather than accumulated, so
                // the shown month is always "now minus monthClick months".
                calendarLast.add(Calendar.MONTH, -monthClick);
                String date = simpleDateFormat.format(calendarLast.getTime());
                spannStr(mTvTitle, date);
                // Back at offset 0 the current-month branch restores today's list and its "今"
                // label instead of using getDaysTheMonth.
                if (monthClick == 0) {
                    curDays = CalendarTool.getDaysCurMonth(Integer.valueOf(todayDate));
                    nowMonth = mMonth;
                    nowYear = mYear;
                    curDays[curDays.length - 1] = "今";
                } else {
                    // Parses the formatted title back into numbers, e.g. "03" becomes 3 for the
                    // month.
                    int month = Integer.parseInt(date.substring(0, 2));
                    int year = Integer.parseInt(date.substring(4, 8));
                    curDays = CalendarTool.getDaysTheMonth(year, month);
                    nowMonth = String.valueOf(month);
                    nowYear = String.valueOf(year);
                }
                setPagerTab();
                if (monthClick == 0) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.next_iv:
                // Mirrors the last_iv case with the offset reduced by one; only reachable while
                // the arrow is visible, i.e. monthClick > 0.
                monthClick -= 1;
                Calendar calendarNext = Calendar.getInstance();
                calendarNext.add(Calendar.MONTH, -monthClick);
                String date1 = simpleDateFormat.format(calendarNext.getTime());
                spannStr(mTvTitle, date1);
                if (monthClick == 0) {
                    curDays = CalendarTool.getDaysCurMonth(Integer.valueOf(todayDate));
                    nowMonth = mMonth;
                    nowYear = mYear;
                    curDays[curDays.length - 1] = "今";
                } else {
                    int month = Integer.parseInt(date1.substring(0, 2));
                    int year = Integer.parseInt(date1.substring(4, 8));
                    curDays = CalendarTool.getDaysTheMonth(year, month);
                    nowMonth = String.valueOf(month);
                    nowYear = String.valueOf(year);
                }
                setPagerTab();
                if (monthClick == 0) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.screen:
                // The item listener is installed anew on each open and replaces the previous one
                // on the adapter.
                popupWin.showAtLocation(mScreenBtn, 0, 0, 0);
                popupWin.getAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        for (int i = 0; i < popupWin.getAdapter().getList().size(); i++) {
                            if (i == pos) {
                                popupWin.getAdapter().getList().get(i).setSelect(true);
                                // Only the tapped row is marked selected and its id becomes the
                                // filter for the broadcast and for fragments built later.
                                catId = popupWin.getAdapter().getList().get(pos).getId();
                            } else {
                                popupWin.getAdapter().getList().get(i).setSelect(false);
                                popupWin.getAdapter().notifyDataSetChanged();
                            }
                        }

                        // Receivers are told the category and the currently selected page index,
                        // so the page being viewed can apply the filter.
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("HomeAuctionOverActivity.filter");
                        broadCastIntent.putExtra("CategoryId", catId);
                        broadCastIntent.putExtra("Index", lastIndex);
                        sendBroadcast(broadCastIntent);
                        popupWin.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps lastIndex equal to the visible page for the filter broadcast.
        lastIndex = position;
    }

    /**
     * 设置Tab
     */
    private void setPagerTab() {
        // A new fragment list and adapter are built on every call, so after a month change the
        // tabs reflect the new curDays.
        mFragmentList = getFragment();
        fm = getSupportFragmentManager();
        pagerAdapter = new TabAuctionOverFragmentAdapter(mContext, mFragmentList, curDays, fm);
        mViewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewpager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        try {
            // Reads TabLayout's private "slidingTabIndicator" field. If it is absent or not accessible, the
            // exception is logged and the tabs keep their default size.
            Field tabStrip = tabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            tabStrip.setAccessible(true);

            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Each tab is fixed at 60dp wide with padding removed, so a month of day labels
                // scrolls at a uniform width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenHelper.dip2px(60), LinearLayout.LayoutParams.MATCH_PARENT);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Custom tab views from the adapter replace the default tab text; this must follow
        // setupWithViewPager, which creates the tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        // Opens on the last entry, which is today in the current month. lastIndex is set here too,
        // so the broadcast index matches even without a page-change callback.
        mViewpager.setCurrentItem(curDays.length - 1);
        lastIndex = curDays.length - 1;
    }


}
