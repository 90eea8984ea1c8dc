/*
 * Shows a paged list of auction items for one end time and category, fetched over the network into
 * a UserWorkAdapter. newInstance packs the end time, tab index and category into arguments, and
 * onCreate reads them back. onCreate also registers a filter broadcast receiver, which onDestroy
 * unregisters. onCreateView builds the list, adapter and listeners and then marks the view as
 * initialised; the first showData after that, from onResume or setUserVisibleHint while the page
 * is visible, requests page 1. Pull-to-refresh, load-more and the filter broadcast all go through
 * getData, whose callback uses the isRefresh and isLoad flags to decide whether to replace the
 * list and how to finish the footer.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.UserWorkAdapter;
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拍卖列表
 */
public class HomeAuctionOverFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeAuctionOverFragment";

    private XRecyclerViewOnlyFooter mRecyclerView;
    private int mPage;
    private Context mContext;
    /**
     * Starts at 1. Pull-to-refresh and the filter broadcast reset it to 1, and load-more adds one
     * before each request. A filter for another tab sets it to 0, so that tab's next load-more
     * asks for page 1.
     */
    private int currentPage = 1;// 当前分页
    /**
     * Items per request. During load-more, a response with fewer items than this ends paging.
     */
    private int pageSize = 8;// 分页数量
    private UserWorkAdapter mAdapter;
    /**
     * All items loaded so far across pages. It is handed to the adapter after each successful
     * response and emptied only when a refresh response arrives.
     */
    private ArrayList<EntityMallSimple> mEntities;

    // fragment 携带的初始化参数
    public static final String ENDTIME = "EndTime";
    public static final String INDEX = "Index";
    public static final String CATEGORYID = "CategoryId";
    /**
     * Position of this fragment among its siblings, compared with the Index extra of the filter
     * broadcast.
     */
    private int index;
    /**
     * Sent with every request as the end-time filter.
     */
    private String endTime;
    /**
     * Set when onCreateView finishes and cleared by showData, so each created view triggers at
     * most one load from showData.
     */
    private boolean isInit;
    private RecyclerView.LayoutManager layoutManager;
    private DisconnectionView empty;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True from a refresh request until its response or error. While it is set, the success path
     * replaces the list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * True from a load-more request until its response or error. It decides whether the footer is
     * finished or marked as having no more data.
     */
    private boolean isLoad;
    /**
     * Category sent with each request. It starts from the arguments and is replaced by every
     * filter broadcast.
     */
    private int categoryId;// 筛选

    /**
     * Arguments survive fragment recreation, and onCreate reads them back with the same keys.
     */
    public static HomeAuctionOverFragment newInstance(String endTime, int index, int catid) {

        Bundle args = new Bundle();
        args.putString(ENDTIME, endTime);
        args.putInt(INDEX, index);
        args.putInt(CATEGORYID, catid);
        HomeAuctionOverFragment fragment = new HomeAuctionOverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.i("HomeAuctionOverFragment", "onAttach: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because these reads expect arguments
        // to be set.
        endTime = getArguments().getString(ENDTIME);
        index = getArguments().getInt(INDEX);
        categoryId = getArguments().getInt(CATEGORYID);
        LogUtil.i("HomeAuctionOverFragment", "onCreate: " + endTime);
        mContext = getActivity();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("HomeAuctionOverActivity.filter");
        // The receiver lives for the fragment's whole lifetime, not only while its view exists. A
        // filter received while the view is gone still updates categoryId and the page.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver in onCreate. The activity check skips unregistering once
        // the fragment has no activity.
        if (mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        // mContext is set in onCreate, which runs before onCreateView.
        view.findViewById(R.id.parent_view).setBackgroundColor(mContext.getResources().getColor(R.color.gap_color));
        // 控件初始化
        initViews(view);
        // 相关数据的初始化
        initData(view);
        // 相关事件的初始化
        initEvents(view);
        // Set last, so showData only loads once the list, adapter and listeners exist.
        isInit = true;
        return view;
    }

    /**
     * mEntities is created here, but it is handed to the adapter only in getData's callback.
     */
    private void initData(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new UserWorkAdapter(getActivity());

        mRecyclerView.setAdapter(mAdapter);
        mEntities = new ArrayList<>();
    }

    private void initEvents(View view) {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so that its response clears the old items.
                // The list is reset before page 1 is fetched again.
                isRefresh = true;
                currentPage = 1;
                mRecyclerView.reset();
                getData(currentPage, pageSize);
            }
        });

        // Only load-more is handled here; refreshing comes from refreshLayout.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page is raised before the request, and errorCallback lowers it again so the
                // failed page is retried. Example: after pages 1 and 2, load-more asks for page 3,
                // and on error currentPage returns to 2.
                currentPage++;
                getData(currentPage, pageSize);
            }
        });
    }

    private void initViews(View view) {

        mRecyclerView = (XRecyclerViewOnlyFooter) $(view, R.id.recycler_view);
        empty = (DisconnectionView) $(view, R.id.auction_empty);
        refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }

    // 获取数据
    private void getData(int currentPage, final int pageSize) {
        // 拍卖列表
        ApiHelper.getInstance().microAuctionListRequest(mContext, categoryId, false, 0, 3, endTime, currentPage, pageSize,
                new HttpUtil.CallBackResultPost() {

                    // Runs on each successful response. A refresh first empties mEntities; then
                    // each DataList element is parsed into an EntityMallSimple and appended, and
                    // the whole list goes to the adapter.
                    @Override
                    public void jsonCallback(JSONObject reponse) {
                        // Clearing only when the response arrives keeps the old items on screen
                        // while the refresh is in flight.
                        if (isRefresh) {
                            mEntities.clear();
                            refreshLayout.setRefreshing(false);
                        }
                        JSONObject dataObj = JSONUtil.getJSONObject(reponse, "data", null);
                        JSONArray DataList = JSONUtil.getJSONArray(dataObj, "DataList", null);
                        for (int i = 0; i < DataList.length(); i++) {
                            JSONObject custom = JSONUtil.getJSONObject(DataList, i, null);
                            EntityMallSimple entity = new EntityMallSimple();
                            entity.parseAuctionJSON(custom);
                            mEntities.add(entity);
                        }
                        if (isRefresh){
                            isRefresh=false;
                        }
                        // 分页
                        if (isLoad) {
                            // Example: with pageSize 8, a load-more returning 5 items marks the
                            // list as having no more data, while one returning 8 finishes the
                            // footer and allows another load.
                            if (DataList.length() < pageSize) {// 不足一页代表没有更多数据
                                mRecyclerView.setIsnomore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                            isLoad = false;
                        }
                        // The empty view follows the whole list, not the last page, so an empty
                        // load-more after earlier pages keeps it hidden.
                        if (mEntities.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        mAdapter.setmDatas(mEntities);
                    }

                    // Shows the error and undoes the state its request set. Items already shown
                    // stay in the list.
                    @Override
                    public void errorCallback(JSONObject reponse) {
                        Utility.showToastError(mContext, reponse);
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);
                            isRefresh = false;
                        }
                        if (isLoad) {
                            isLoad = false;
                            // The field is named through the class because getData's parameter
                            // currentPage hides it here. This undoes the increment made in
                            // onLoadMore.
                            HomeAuctionOverFragment.this.currentPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent. No view id has its own case.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Fragment 切换
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page loads on resume; hidden pages wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView. In that case isInit is still false and showData
        // does nothing, so the load happens on a later call or on resume.
        if (isVisibleToUser) {
            showData();
        }
    }

    private void showData() {
        // Clearing isInit at once stops later visibility changes from reloading until a new view
        // is created.
        if (isInit) {
            isInit = false;
            // initData creates a new list on every view creation, so the first showData after it
            // always requests page 1.
            if (mEntities.size() == 0) {
                currentPage = 1;
                getData(currentPage, pageSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    // 筛选条件变化的广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action registered in onCreate.
            if ("HomeAuctionOverActivity.filter".equals(intent.getAction())) {// 筛选
                LogUtil.i(TAG, "onReceive: HomeAuctionOverActivity");
                // Every fragment that receives the broadcast takes the new category, whatever its
                // index. Each marks a refresh so its next response replaces its list.
                categoryId = intent.getIntExtra("CategoryId", 0);
                int curIndex = intent.getIntExtra("Index", 0);
                isRefresh = true;
                if (mRecyclerView != null) {
                    mRecyclerView.reset();
                }
                // Example: a broadcast with Index 2 reloads page 1 in the fragment with index 2
                // right away, while the fragment with index 0 only records the category and waits.
                if (curIndex == index) {
                    currentPage = 1;
                    getData(currentPage, pageSize);
                } else {
                    currentPage = 0;
                }
            }
        }
    };

    ShareWithCallBack shareBackTool;
    private PopupWindow shareWin;
    private String shareUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only when shareBackTool is set, and it goes to the object
        // returned by getmTencent.
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }
}
