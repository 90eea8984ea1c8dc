/*
 * Shows a two-column grid of goods fetched page by page from proprietaryMallListCommon, filtered
 * by brand, category, property and sort order taken from the fragment arguments. onCreateView
 * builds the list and registers a receiver. showData, reached from onResume or setUserVisibleHint,
 * runs the first fetch once per created view. Pull-to-refresh, load-more and filter broadcasts
 * each set page and headerFlag or footerFlag, then call getGoodsList; its callbacks read those
 * flags to replace or append rows in the shared goodsEntities list and to settle the refresh and
 * footer indicators. The receiver registered in onCreateView is unregistered in onDestroyView, so
 * the two must stay paired.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ProprietaryListAdapter;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 现货
 */
public class ProprietaryListFragment extends BaseFragment {

    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View mTop;
    private ProprietaryListAdapter mAdapter;

    /**
     * Set on each onCreateView and cleared by the first showData, so the automatic first fetch
     * happens at most once per created view.
     */
    private boolean isInit;
    private Context mContext;
    private DisconnectionView mEmpty;
    View mView = null;

    //true 下拉刷新 false 加载更多
    private boolean headerFlag = true;
    //是否加载更多
    private boolean footerFlag;
    /**
     * 1-based page number sent to the server; load-more increments it before requesting, and
     * errorCallback decrements it again if that request fails.
     */
    private int page = 1;
    private int fromType = 0;
    private int pageSize = 20;
    private ArrayList<ProprietaryMallEntity> goodsEntities;

    //排序方式
    private int orderType;
    /**
     * Only consulted when orderType is 2; filled from the filter broadcast, and when true it turns
     * the request's sort code 2 into 3.
     */
    private boolean isAsc;
    //品牌ID
    private int brandId;
    //类别ID
    private ArrayList<Integer> categoryIds;
    /**
     * Filter lists stay null unless a nonzero id arrives in the arguments; each filter broadcast
     * replaces them wholesale, possibly with null.
     */
    private ArrayList<Integer> valueIds;
    private ArrayList<Integer> brandIds;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key reads as 0 from Bundle.getInt, so 0 is treated below as "no filter" and
        // leaves the matching list null.
        fromType = bundle.getInt("Type");
        orderType = bundle.getInt("orderType");
        brandId = bundle.getInt("BrandId");
        if (bundle.getInt("CategoryId") != 0) {
            categoryIds = new ArrayList<>();
            categoryIds.add(bundle.getInt("CategoryId"));
        }
        if (bundle.getInt("PropertyId") != 0) {
            valueIds = new ArrayList<>();
            valueIds.add(bundle.getInt("PropertyId"));
        }
        if (bundle.getInt("BrandId") != 0) {
            brandIds = new ArrayList<>();
            brandIds.add(bundle.getInt("BrandId"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        mContext = getActivity();
        isInit = true;
        initView();
        initData();
        initListener();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ProprietaryFragmentActivity.filter");
        // Filter changes from the host activity arrive as this broadcast; onDestroyView
        // unregisters the same receiver, and the two calls must stay matched.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
        return mView;
    }

    private void initView() {
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(com.brasaro.yufuhui.R.color.header_red_color));
        mTop = mView.findViewById(R.id.mall_to_top);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Even positions get 8dp on the left and 4dp on the right, odd positions the
                // mirror; with even items in the left column, two neighbours leave 4 + 4 = 8dp
                // between them, matching the 8dp outer margins.
                if ((itemPosition & 1) != 1) {
                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                } else {
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }
            }
        });

    }

    private void initData() {

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsEntities = new ArrayList<>();
        mAdapter = new ProprietaryListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Marks the next response as a first page, so its callback clears the list instead
                // of appending.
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
                // footerFlag tells the callback to finish the footer, or mark it as having no more
                // pages, after appending this page.
                footerFlag = true;
                page++;
                getGoodsList();
            }
        });
    }

    private void getGoodsList() {
        // The blocking dialog appears only for an empty list in the default sort; loads with rows
        // already shown rely on the swipe or footer indicator.
        if (goodsEntities.size() == 0 && orderType == 0)
            Utility.showSmallProgressDialog(mContext, "请稍后..");
        // Sort code sent to the server: 2 stays 2 unless isAsc is true, in which case it becomes
        // 3; any other orderType passes through unchanged.
        int apiOrderType = orderType;
        if (apiOrderType == 2) {
            if (isAsc)
                apiOrderType = 3;
            else
                apiOrderType = 2;
        }
        ApiHelper.getInstance().proprietaryMallListCommon(mContext, brandId, apiOrderType, fromType, categoryIds, valueIds, null, null, null, null, page, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray jsonArray = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
                // headerFlag starts true, so the first fetch also takes this path; a header load
                // discards previous rows and resets the footer before the new page is appended.
                if (headerFlag) {
                    mRecyclerView.reset();
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                    goodsEntities.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProprietaryMallEntity goodsEntity = new ProprietaryMallEntity();
                    goodsEntity.parseJSON(JSONUtil.getJSONObject(jsonArray, i, null));
                    goodsEntities.add(goodsEntity);
                }

                if (footerFlag) {
                    footerFlag = false;
                    // There are no more pages once the accumulated count reaches the server total;
                    // e.g. TotalRecords 45 with pageSize 20 gives 20, 40, then 45 after page 3,
                    // and the footer switches to no-more.
                    if (totalRecords == goodsEntities.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                // auction_empty follows the accumulated list, so it shows after any response that
                // leaves the list empty.
                if (goodsEntities.size() == 0) {
                    mView.findViewById(R.id.auction_empty).setVisibility(View.VISIBLE);
                } else {
                    mView.findViewById(R.id.auction_empty).setVisibility(View.GONE);
                }
                mAdapter.setList(goodsEntities);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                refreshLayout.setRefreshing(false);
                if (footerFlag) {
                    footerFlag = false;
                    // Rolls page back so the next load-more asks again for the page that failed
                    // instead of skipping it.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
                Utility.showToastError(mContext, object);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint this covers a fragment that is already visible when
        // resumed and one that becomes visible later in a pager.
        if (getUserVisibleHint())
            showData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    private void showData() {
        if (isInit) {
            isInit = false;
            if (goodsEntities.size() == 0) {
                // Sort order 2 waits for a filter broadcast to supply isAsc before loading; other
                // orders load immediately. If rows are already held, they are only redrawn.
                if (orderType != 2)
                    getGoodsList();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ProprietaryFragmentActivity.filter".equals(intent.getAction())) {
                LogUtil.d("-------d---" + "1",  "------------");
                // Only the price-sort tab takes the direction flag; other tabs keep their fixed
                // order.
                if (orderType == 2) {
                    isAsc = intent.getBooleanExtra("isAsc", false);
                }
                if (orderType == 2) {
                    LogUtil.d("-------d---", "------------");
                }
                categoryIds = intent.getIntegerArrayListExtra("ValidCategoryIds");
                valueIds = intent.getIntegerArrayListExtra("ValueId");
                brandIds = intent.getIntegerArrayListExtra("BrandIds");
                // A filter change restarts from page 1 and clears rows and footer state at once,
                // so old results are not shown while the request runs.
                page = 1;
                mRecyclerView.reset();
                headerFlag = true;
                goodsEntities.clear();
                getGoodsList();
            }
        }
    };
}
