/*
 * Loads auction items that match a search key, category and sort order, and shows them page by
 * page in a list with swipe-to-refresh at the top and load-more at the bottom. The arguments set
 * the first query, and a broadcast can later change the key, category or sort direction and reload
 * from page one. Every request goes through getGoodsList. headerFlag and footerFlag tell its
 * callback whether to replace or append the items and which loading indicator to stop. The first
 * fetch waits until the view exists and the fragment is visible, which showData enforces through
 * isInit.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.ixtaro.stickydemo.adapter.SearchResultAuctionAdapter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拍卖行（也包含搜索拍卖商品）
 */
public class SearchResultAuctionChildFragment extends BaseFragment {
    private static final String TAG = "HomeAuctionCategoryVide";
    private int categoryId;

    private Context mContext;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager mLayoutManager;
    private SearchResultAuctionAdapter mAdapter;
    View mView = null;
    /**
     * Page numbers start at 1. Load-more raises the page before the request, and errorCallback
     * lowers it again if that request fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set just before a refresh request so the callback clears the old items and stops the swipe
     * spinner. footerFlag plays the same part for load-more.
     */
    private boolean headerFlag;
    private boolean footerFlag;
    /**
     * Keeps the items from every page loaded so far. The whole list goes to the adapter after each
     * response.
     */
    private List<MicroAuctionDetailEntity> mList = new ArrayList<MicroAuctionDetailEntity>();
    private boolean isAsc;
    /**
     * onCreateView sets this to true and the first showData clears it, so each view creation
     * triggers at most one automatic fetch.
     */
    private boolean isInit;
    /**
     * This is the sort code sent to the server. It comes from orderType here and can be changed by
     * the filter broadcast.
     */
    private int apiOrderType;
    private int orderType;
    private String searchKey;
    private boolean isLoad;
    private View mTop;
    private DisconnectionView mEmpty;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        searchKey = bundle.getString("search_key");
        categoryId = bundle.getInt("categoryId");
        orderType = bundle.getInt("orderType");

        // For example, orderType 1 gives 7 and orderType 2 gives 5, as does any value other than 0
        // or 1. The broadcast may later switch these to 6 or 4.
        if (orderType == 0) {
            apiOrderType = 0;
        } else if (orderType == 1) {
            apiOrderType = 7;
        } else {
            apiOrderType = 5;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        mContext = getActivity();
        // This must be set before showData runs from onResume or setUserVisibleHint. Otherwise no
        // first fetch happens.
        isInit = true;
        initView();
        initData();
        initListener();


        return mView;
    }

    private void initView() {
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.header_red_color));
        mTop = mView.findViewById(R.id.mall_to_top);


        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The receiver is registered here and unregistered in onDestroyView, so filter broadcasts
        // are only handled while the view exists.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchResultAuctionChildFragment.filter");
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);

    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    private void initData() {
        mAdapter = new SearchResultAuctionAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 事件
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 and marking a header refresh makes the callback replace the
                // list instead of appending to it.
                headerFlag = true;
                page = 1;
                getGoodsList();
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {

                // The page advances before the request. A failed response undoes this so the same
                // page is asked for again.
                footerFlag = true;
                page += 1;
                getGoodsList();

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                LogUtil.i(TAG, "onScrollStateChanged: " + mAdapter.getItemCount());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adding 1 turns the zero-based index into a count. The back-to-top view appears
                // once the last visible row is past the first item.
                int position = mLayoutManager.findLastVisibleItemPosition() + 1;
                if (position > 1) {
                    mTop.setVisibility(View.VISIBLE);
                } else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * 搜索商品接口
     */
    private void getGoodsList() {
        LogUtil.i(TAG, "getGoodsList: " + apiOrderType);
        // The current page, pageSize and the search fields go with the request. The result comes
        // back in jsonCallback or errorCallback.
        ApiHelper.getInstance().searchSpecial(mContext, searchKey, categoryId, null, null, null, null, apiOrderType, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject result) {
                JSONObject data = JSONUtil.getJSONObject(result, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);

                // On a refresh the old items are dropped before the new page is added. Without
                // this, a refresh would append duplicates.
                if (headerFlag) {
                    mList.clear();
                    mRecyclerView.reset();
                    LogUtil.i(TAG, "jsonCallback: " + headerFlag);
                    headerFlag = false;

                    refreshLayout.setRefreshing(false);
                    LogUtil.i(TAG, "jsonCallback:0 " + mList.size());
                }

                // The server's time is used as "now" for the countdown text, so the shown times do
                // not depend on the device clock.
                long serverTime = JSONUtil.getLong(result, "servertime", 0L);

                for (int i = 0; i < dataList.length(); i++) {
                    MicroAuctionDetailEntity entity = new MicroAuctionDetailEntity();
                    // Each field is read from item i. Dotted keys such as auctioninfo.bidcount
                    // name values nested in that item.
                    entity.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "img", null));
                    entity.setProdId(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "id", null));
                    entity.setProdName(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "name", null));
                    entity.setBidTimes(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "auctioninfo.bidcount", 0));
                    entity.setOutlookNum(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "auctioninfo.onlookcount", 0));
                    entity.setCurPrice(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "auctioninfo.bidprice", null));
                    entity.setStatus(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "auctioninfo.salesstatus", 0));
                    // Only the value 1 counts as having a video. Any other value, or a missing
                    // key, gives false.
                    entity.setHaveVideo(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "ishavevideo", 0) == 1);
                    entity.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "videoid", null));
                    entity.setCoverUrl(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "vodcoverimg", null));

                    // When aucState is 1, the text is measured against the end time in mode 1.
                    // Otherwise it is measured against the start time in mode 2.
                    if (entity.aucState == 1) {
                        entity.setShowTime(TimeTool.get3TypeTime(entity.getEndTime(), serverTime, 1));
                    } else {
                        entity.setShowTime(TimeTool.get3TypeTime(entity.getStartTime(), serverTime, 2));
                    }

                    mList.add(entity);


                }

                // After a load-more, the footer shows "no more" once all records are loaded. With
                // 45 records and a page size of 20, page 3 brings the list to 45, which equals the
                // total.
                if (footerFlag) {
                    footerFlag = false;
                    if (totalRecords == mList.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();

                    }

                }

                // If nothing has been loaded, the empty view is shown with the search-empty icon
                // and text.
                if (mList.size() == 0) {
                    mView.findViewById(R.id.auction_empty).setVisibility(View.VISIBLE);
                    ((DisconnectionView) mView.findViewById(R.id.auction_empty)).getmIvLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_empty));
                    ((DisconnectionView) mView.findViewById(R.id.auction_empty)).getTitle().setText(R.string.search_empty);
                } else {
                    mView.findViewById(R.id.auction_empty).setVisibility(View.GONE);
                }
                LogUtil.i(TAG, "jsonCallback: " + mList.size());
                mAdapter.setList(mList);
            }

            @Override
            public void errorCallback(JSONObject result) {
                Utility.showToastError(mContext, result);
                // After a failure, only the indicator that started the request is stopped, and the
                // items already shown stay as they are.
                if (headerFlag) {
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                }
                if (footerFlag) {
                    footerFlag = false;
                    // The page goes back one so the next load-more asks for the same page again.
                    page -= 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        }, page, pageSize, 1);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收广播后所执行的操作

            if ("SearchResultAuctionChildFragment.filter".equals(intent.getAction())) {


                // orderType 2 switches between price ascending (4) and descending (5), and
                // orderType 1 between time ascending (6) and descending (7). Any other orderType
                // keeps its current code.
                if (orderType == 2) {
                    apiOrderType = intent.getBooleanExtra("IsPriceAsc", false) ? 4 : 5;

                } else if (orderType == 1) {
                    apiOrderType = intent.getBooleanExtra("IsTimeAsc", false) ? 6 : 7;

                }

                int catId = intent.getIntExtra("CategoryId", 0);
                // The key and category are replaced by the broadcast extras. A missing CategoryId
                // extra becomes 0.
                searchKey = intent.getStringExtra("search_key");
                SearchResultAuctionChildFragment.this.categoryId = catId;

                // The reload starts again at page 1 with headerFlag set, so the callback clears
                // the list before adding the results.
                page = 1;
                mRecyclerView.reset();
                headerFlag = true;
                getGoodsList();

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint call showData, so the first load happens whichever
        // one runs last.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }


    private void showData() {
        // If items are already held, they are bound to the adapter again instead of being fetched.
        if (isInit) {
            isInit = false;
            if (mList.size() == 0) {
                getGoodsList();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
