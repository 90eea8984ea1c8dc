/*
 * Shows search results for a keyword in four tabs (all, collections, auctions, posts), each backed
 * by a fragment that receives the keyword in its arguments. initview builds the views, then
 * initData fills the pager and loads the saved search history, then initEvent attaches the
 * listeners. A new search typed in the box is checked against the cached history list, stored in
 * the database only when it is new, and sent out as a "SearchKeyChange.filter" broadcast. The
 * pager itself is not rebuilt on a new search.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.TabFragmentAdapter;
import com.brasaro.yufuhui.db.DataBaseHelper;
import com.brasaro.yufuhui.db.manager.SpecialSearchTableManager;
import com.brasaro.yufuhui.fragment.SearchResultAllFragment;
import com.brasaro.yufuhui.fragment.SearchResultAuctionFragment;
import com.brasaro.yufuhui.fragment.SearchResultCollectFragment;
import com.brasaro.yufuhui.fragment.SearchResultCommunityFragment;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索详情
 */
public class SearchResultActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, TextView.OnEditorActionListener {

    /**
     * All view fields stay null until initview runs, so no listener may fire before it.
     */
    private ImageView mIvBack       = null;
    private EditText  mEtSearch     = null;
    private ViewPagerFixed mPage          = null;
    private List<Fragment> mList           = null;
    private TabFragmentAdapter mPageAdapter = null;
    /**
     * Starts as the intent's "search_key", is replaced by each trimmed search, and is reset to ""
     * in onDestroy.
     */
    private String    searchKey     = null;
    /**
     * Updated on every page change but not read anywhere else in this class.
     */
    private int       lastIndex;
    /**
     * Never assigned here, so it keeps its default of 0 and the pager opens on the first tab
     * ("全部").
     */
    private int       index;
    private TextView  mTvSearch     = null;//搜索

    private SpecialSearchTableManager mSsManager = null;
    private List<Map<String, String>> mDataList = null;

    private TabLayout tabLayout;
    private String[] tabTitles;
    /**
     * Scratch flag for the duplicate check in searchDetail. It must be reset to false after each
     * check or every later search would be treated as a duplicate.
     */
    private boolean isTrue = false;

    private Context mContext;


    /**
     * 改变viewPage 当前位置
     */
    public void changeVPCurIndex(int index) {
        // The second argument animates the swipe to the requested page.
        mPage.setCurrentItem(index, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initview() {
        mContext = this;
        setContentView(R.layout.activity_specialsearchresult);
        tabTitles = new String[]{"全部", "藏品", "拍品", "帖子"};
        mIvBack = getViewById(R.id.specialsearch_iv_back);
        mEtSearch = getViewById(R.id.specialsearch_et_search);
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws nothing for a drawable with empty bounds. 18dp keeps the icon the same
        // size on every density.
        Drawable searchDrawable = getResources().getDrawable(R.drawable.icon_specailsearch_magnifier);
        searchDrawable.setBounds(0, 0, ScreenHelper.dip2px(this, 18), ScreenHelper.dip2px(this, 18));
        mEtSearch.setCompoundDrawables(searchDrawable, null, null, null);
        mPage = getViewById(R.id.ssresult_viewpage);
        tabLayout = getViewById(R.id.search_tablayout);
        mTvSearch = getViewById(R.id.specialsearch_tv_back);
        // initData runs before initEvent, so the adapter and history list exist before any search
        // action can arrive.
        initData();
        initEvent();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchKey = "";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData() {
        searchKey = getIntent().getStringExtra("search_key");
        mEtSearch.setText(searchKey);
        // Puts the cursor after the existing text, so typing appends to the previous keyword.
        mEtSearch.setSelection(searchKey.length());
        mPageAdapter = new TabFragmentAdapter(getFragmentList(searchKey), tabTitles, getSupportFragmentManager());
        mPage.setAdapter(mPageAdapter);
        tabLayout.setupWithViewPager(mPage);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mPage.setCurrentItem(index);
        // A limit equal to the tab count keeps all four fragments alive, so switching tabs does
        // not recreate them or reload their results.
        mPage.setOffscreenPageLimit(tabTitles.length);
        int swcreenWidth = ScreenHelper.getScreenWidth(mContext);
        // Splits the screen width evenly per tab and centres a 32sp-wide slot in it. For example,
        // a 1080 px screen and 32sp = 96 px gives (1080 / 4 − 96) / 2 = 87 px on each side.
        int margin = (swcreenWidth / tabTitles.length - ScreenHelper.sp2px(mContext, 32)) / 2;

        // 通过反射调整每个 tab 的宽度和间距
        try {
            // If the field is missing, NoSuchFieldException is only logged and the tabs keep
            // TabLayout's own sizing.
            Field tabStrip = tabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 gives every tab an equal share of the strip; the margins
                // computed above then narrow each tab from both sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);

                params.setMarginStart(margin);
                params.setMarginEnd(margin);

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The history list must be loaded here, because searchDetail iterates mDataList for its
        // duplicate check.
        mSsManager = SpecialSearchTableManager.getInstance(this);
        mDataList = new ArrayList<>();
        getData();
    }

    /**
     * The fragment order must match tabTitles, since the adapter pairs them by position. Each
     * fragment gets its own Bundle holding the same "search_key".
     */
    private List<Fragment> getFragmentList(String searchKey) {
        mList = new ArrayList<>();

        SearchResultAllFragment fragment1 = new SearchResultAllFragment();
        Bundle mBundle1 = new Bundle();
        mBundle1.putString("search_key", searchKey);
        fragment1.setArguments(mBundle1);
        mList.add(fragment1);


        SearchResultCollectFragment fragment2 = new SearchResultCollectFragment();
        Bundle mBundle2 = new Bundle();
        mBundle2.putString("search_key", searchKey);
        fragment2.setArguments(mBundle2);
        mList.add(fragment2);

        SearchResultAuctionFragment fragment3 = new SearchResultAuctionFragment();
        Bundle mBundle3 = new Bundle();
        mBundle3.putString("search_key", searchKey);
        fragment3.setArguments(mBundle3);
        mList.add(fragment3);

        SearchResultCommunityFragment fragment4 = new SearchResultCommunityFragment();
        Bundle mBundle4 = new Bundle();
        mBundle4.putString("search_key", searchKey);
        fragment4.setArguments(mBundle4);
        mList.add(fragment4);
        return mList;
    }

    /**
     * 插入搜索记录
     */
    public void insertSql(String mInsertStr) {
        // Opens its own writable database (helper version 2) for this single insert and closes it
        // afterwards. The transaction is only marked successful after execSQL returns, so a failed
        // insert is rolled back by endTransaction.
        SQLiteDatabase data = new DataBaseHelper(this, null, 2).getWritableDatabase();
        data.beginTransaction();
        String sql = mSsManager.getSqlInsertSearch(getSearMap(mInsertStr));
        data.execSQL(sql);
        data.setTransactionSuccessful();
        data.endTransaction();
        data.close();
    }

    /**
     * Wraps the text under the key "content", the same key searchDetail reads from the history
     * entries.
     */
    public Map<String, String> getSearMap(String str) {
        Map<String, String> mInsertStrMap = new HashMap<>();
        mInsertStrMap.put("content", str);
        return mInsertStrMap;
    }

    /**
     * 初始化方法
     */
    private void initEvent() {

        mIvBack.setOnClickListener(this);

        mPage.setOnPageChangeListener(this);

        mEtSearch.setOnEditorActionListener(this);

        mTvSearch.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.specialsearch_iv_back:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                hideKeyboard(mEtSearch);
                finish();
                break;
            case R.id.specialsearch_tv_back:
                searchDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        lastIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isKeyboard = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isKeyboard = true;
            searchDetail();
        }

        return isKeyboard;
    }

    private List<Map<String, String>> getData() {
        mDataList = mSsManager.getAllSearch();// 获取所有数据
        return mDataList;
    }

    private void searchDetail() {
        searchKey = mEtSearch.getText().toString().trim();
        // Blank or whitespace-only input is ignored: nothing is saved, the keyboard stays open and
        // no broadcast is sent.
        if (!StringUtil.isEmpty(searchKey.trim())) {
            // A history entry whose "content" equals the new key marks it as a duplicate, so "abc"
            // typed twice is stored only once.
            for (Map<String, String> map : mDataList) {
                if (map.get("content").equals(searchKey.trim())) {
                    isTrue = true;
                }

            }

            if (!isTrue) {
                insertSql(searchKey);//数据库添加数据 过滤为空  去重
                // Newest first. Adding to the cache as well as the database means a repeat of this
                // key on the same screen is also caught as a duplicate.
                mDataList.add(0, getSearMap(searchKey.trim()));
            }
            isTrue = false;

            Utility.hideInput(mContext, mEtSearch);

            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("SearchKeyChange.filter");
            broadCastIntent.putExtra("search_key", searchKey);
            // Receivers registered for this action get the new key. The pager fragments still hold
            // the key they were created with in their arguments.
            sendBroadcast(broadCastIntent);
        }
    }
}
