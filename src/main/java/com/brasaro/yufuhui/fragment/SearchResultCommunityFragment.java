/*
 * Builds a tabbed view of community search results with one tab per community category, fetched
 * from the server, after a fixed first tab whose category id is 0. Each tab hosts a
 * SearchResultCommunityChildFragment created with its category id and the current search key. When
 * a new key arrives on "SearchKeyChange.filter", this fragment re-broadcasts it under the action
 * the children listen for. The children then refetch with that key. Tabs are built only once the
 * category request returns; initData then attaches the pager and spreads the tabs evenly across
 * the screen width.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.TabFragmentAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultCommunityFragment extends BaseFragment{
    private View mView = null;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private Context mContext;
    private String searchKey = null;
    private String[] tabTitles;
    int type;
    private List<Fragment> fragments;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Selects the starting page in initData.
     */
    private int index;
    private int[] tabIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mContext = getActivity();
        type = bundle.getInt("type");
        searchKey = bundle.getString("search_key");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchKeyChange.filter");
        // Paired with the unregister in onDestroy.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.search_result_community_fragment, container, false);
        // The header view in this layout is hidden on the search result screen.
        mView.findViewById(R.id.hot_topic_header).setVisibility(View.GONE);
        initView();
        getCategory();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SearchKeyChange.filter".equals(intent.getAction())){
                searchKey = intent.getStringExtra("search_key");
                Intent broadCastIntent = new Intent();
                // Relays the new key under the action each child registers for, so every tab
                // created so far reloads page 1 for its own category with the same key.
                broadCastIntent.setAction("SearchResultCommunityFragment.filter");
                broadCastIntent.putExtra("search_key",searchKey);
                getActivity().sendBroadcast(broadCastIntent);
            }
        }
    };

    private void initView() {
        mTabLayout = (TabLayout) $(mView,R.id.hot_topic_tablayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
        // Sets the tab bar height to 45dp, converted to pixels.
        layoutParams.height = ScreenHelper.dip2px(45);
        mViewPager = (ViewPager) $(mView,R.id.hot_topic_viewpager);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    private void getCategory(){
        ApiHelper.getInstance().CommunityCategroyRequest_KEY(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            @RequiresApi(api = 17)
            public void jsonCallback(JSONObject object) {
                // The screen may have been left before the categories arrived.
                if (!isAdded()) {
                    return;
                }
                JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                tabTitles = null;
                tabIds = null;
                // Slot 0 holds the fixed first tab, so both arrays are one longer than the
                // category list. For example, 3 categories give 4 tabs, and category i goes into
                // index i + 1.
                tabIds = new int[dataList.length() + 1];
                tabTitles = new String[dataList.length() + 1];
                fragments = new ArrayList<>();
                tabTitles[0] = "综合";
                tabIds[0] = 0;
                SearchResultCommunityChildFragment fg0 = new SearchResultCommunityChildFragment();
                Bundle bundlee = new Bundle();
                bundlee.putInt("categoryId", 0);
                // Children get the key that is current when the tabs are built; later changes
                // reach them only through the relayed broadcast.
                bundlee.putString("search_key",searchKey);
                fg0.setArguments(bundlee);
                fragments.add(fg0);


                for (int i = 0; i < dataList.length(); i++) {
                    tabTitles[i + 1] = JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "CategroyName", "");
                    // A category without an id falls back to 0, the same id as the first tab.
                    tabIds[i + 1] = JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "CategroyId", 0);
                    SearchResultCommunityChildFragment fg = new SearchResultCommunityChildFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("categoryId", tabIds[i + 1
                            ]);
                    bundle.putString("search_key",searchKey);
                    fg.setArguments(bundle);
                    fragments.add(fg);
                }
                // Called only after the titles, ids and fragments are filled, because initData
                // sizes the pager and the tab spacing from tabTitles.
                initData();
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }

    @RequiresApi(api = 17)
    private void initData(){
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        pagerAdapter = new TabFragmentAdapter(fragments, tabTitles,getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setCurrentItem(index);
        // Sets a limit equal to the tab count, so the pager keeps every page around instead of
        // recreating pages as the user swipes.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        // 这个是调节TabLayout每个Tab之间的间隔
        int swcreenWidth = ScreenHelper.getScreenWidth(mContext);
        // Each tab gets an equal share of the screen width. The part not taken by a 28sp-wide
        // label is split into two side margins. For example, a 1080px screen with 4 tabs and a
        // label width of 84px gives (270 - 84) / 2 = 93px on each side.
        int margin = (swcreenWidth / tabTitles.length - ScreenHelper.sp2px(mContext, 28)) / 2;
        try {
            //拿到tabLayout的mTabStrip属性
            Field mTabStrip;
            // Reads the TabLayout's private container of tab views by its field name; if the field
            // is not found, the exception below is caught and the tabs keep their default layout.
            mTabStrip = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            mTabStrip.setAccessible(true);
            LinearLayout ll_tab=null;
            ll_tab= (LinearLayout) mTabStrip.get(mTabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes every tab take an equal share of the row; the
                // margins then narrow each tab to its label width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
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
    }
}
