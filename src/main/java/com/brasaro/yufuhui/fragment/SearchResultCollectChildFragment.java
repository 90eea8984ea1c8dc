/*
 * Shows one page-by-page list of search results for a search key, refined by filters that arrive
 * through a broadcast. The pull-to-refresh handler, the load-more footer and the filter receiver
 * each set the page and a header or footer flag, then call getGoodsList. Its success callback
 * reads those flags to decide whether to clear the list, end the spinner or mark the end of the
 * results. The first load is lazy: it runs once per created view, when the fragment is both built
 * and visible to the user.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.ixtaro.stickydemo.adapter.SearchResultCollectAdapter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultCollectChildFragment extends BaseFragment {

    private Context mContext;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SearchResultCollectAdapter mAdapter;
    private ArrayList<ProprietaryMallEntity> goodsEntities;     // 商品容器

    private SwipeRefreshLayout refreshLayout;
    View mView = null;

    /**
     * 1-based page index; refresh and filter changes reset it to 1, load-more moves it forward and
     * a failed load-more moves it back.
     */
    private int page = 1;
    private int fromType = 0;
    private String searchKey;
    private int pageSize = 20;
    /**
     * Mark which kind of request is in flight: headerFlag for a refresh that replaces the list,
     * footerFlag for a load-more that appends. The callbacks clear them.
     */
    private boolean headerFlag, footerFlag;
    private DisconnectionView mEmpty;
    private View mTop;
    /**
     * Set in onCreateView and cleared by the first showData, so the lazy first load runs once per
     * created view. It also keeps showData from touching views or the list before they exist.
     */
    private boolean isInit;
    private int orderType;
    private boolean isAsc;
    private ArrayList<Integer> categoryIds;
    private ArrayList<Integer> valueIds;
    private ArrayList<Integer> brandIds;
    private ArrayList<Integer> propertityIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        fromType = bundle.getInt("Type");
        orderType = bundle.getInt("orderType");
        // Sort order 1 maps straight to API order 9. Order 2 is worked out on every request from
        // isAsc. Any other value keeps the field's starting value.
        if (orderType == 1) {
            apiOrderType = 9;
        }
        searchKey = bundle.getString("search_key");
        categoryIds = new ArrayList<>();
        valueIds = new ArrayList<>();
        brandIds = new ArrayList<>();
        propertityIds = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        mContext = getActivity();

        // Must be set before a visibility callback can call showData. setUserVisibleHint may
        // arrive before the view exists and then does nothing.
        isInit = true;

        initView();
        initData();
        initListener();

        // 注册广播接收器
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchResultCollectFragment.filter");
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
        return mView;
    }

    private void initView() {
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.header_red_color));

        mTop = mView.findViewById(R.id.mall_to_top);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        goodsEntities = new ArrayList<>();
        mAdapter = new SearchResultCollectAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1. The success callback sees headerFlag
                // and replaces the list rather than adding to it.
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
                // The page is advanced before the request. errorCallback moves it back, so the
                // next try asks for the same page again.
                footerFlag = true;
                page++;
                getGoodsList();
            }
        });
    }

    /**
     * A field initializer runs at construction, before onCreate has read the arguments. At that
     * point orderType is still 0, so this starts at 0.
     */
    int apiOrderType = orderType;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SearchResultCollectFragment.filter".equals(intent.getAction())) {
                // The ascending/descending flag from the broadcast only matters for order type 2.
                // For other types it is left unchanged.
                if (orderType == 2) {
                    isAsc = intent.getBooleanExtra("isAsc", false);
                }
                // The four filter lists are replaced wholesale by the broadcast extras, not merged
                // with the earlier filters.
                categoryIds = intent.getIntegerArrayListExtra("CategoryIds");
                valueIds = intent.getIntegerArrayListExtra("ValueIds");
                brandIds = intent.getIntegerArrayListExtra("BrandIds");
                propertityIds = intent.getIntegerArrayListExtra("PropertyIds");
                page = 1;
                // A filter change acts like a refresh: page 1, a reset footer, and headerFlag so
                // the old results are cleared when the answer arrives.
                mRecyclerView.reset();
                headerFlag = true;
                getGoodsList();
            }
        }
    };

    private void getGoodsList() {
        // Order 2 becomes API order 4 when ascending and 5 when descending. It is worked out again
        // on each request, so a later filter broadcast can change it.
        if (orderType == 2) {
            apiOrderType = isAsc ? 4 : 5;
        }
        ApiHelper.getInstance().searchSpecial(mContext, searchKey, 0, categoryIds, valueIds, propertityIds, brandIds, apiOrderType, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject josnObject) {
                JSONObject data = JSONUtil.getJSONObject(josnObject, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);

                // 刷新
                if (headerFlag) {
                    // Clearing happens only here, once the response has arrived. Until then the
                    // old results stay on screen during a refresh.
                    mRecyclerView.reset();
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                    goodsEntities.clear();
                }
                // Each entry becomes one item appended to the shared list. A missing field falls
                // back to the default given in its own call.
                for (int i = 0; i < dataList.length(); i++) {
                    ProprietaryMallEntity entity = new ProprietaryMallEntity();
                    entity.setGoodsImg(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "img", null));      // 商品头图
                    entity.setGoodsId(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "id", 0));  // 商品id
                    entity.setGoodsName(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "name", null));  // 商品名字
                    entity.setGoodsPrice(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "limitprice", ""));   // 商品价格

                    entity.setGoodsSn(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "barcode", null));    // 商品货号
                    // The API sends these flags as integers. Only the value 1 counts as true.
                    entity.setAskPrice(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "isenquiry", 0) == 1);       // 是否是询价商品
                    entity.setHaveVideo(JSONUtil.getInt(JSONUtil.getJSONObject(dataList, i, null), "ishavevideo", 0) == 1);     // 是否有视频
                    entity.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "videoid", null));       // 视频id
                    entity.setVideoCoverUrl(JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "vodcoverimg", null)); // 视频封面
                    goodsEntities.add(entity);
                }

                // 加载
                if (footerFlag) {
                    footerFlag = false;
                    // The end is found by comparing the server total with all items gathered so
                    // far. Example: with 45 records and pageSize 20, pages 1 and 2 hold 40, so the
                    // footer stays active; page 3 brings the count to 45 and switches it to "no
                    // more".
                    if (totalRecords == goodsEntities.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }

                // An empty result after any load shows the empty-search view with its icon and
                // text. Any result hides it.
                if (goodsEntities.size() == 0) {
                    mView.findViewById(R.id.auction_empty).setVisibility(View.VISIBLE);
                    ((DisconnectionView) mView.findViewById(R.id.auction_empty)).getmIvLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_empty));
                    ((DisconnectionView) mView.findViewById(R.id.auction_empty)).getTitle().setText(R.string.search_empty);
                } else {
                    mView.findViewById(R.id.auction_empty).setVisibility(View.GONE);
                }
                // The same list object is handed over after each load, so the adapter always sees
                // the full gathered list.
                mAdapter.setList(goodsEntities);
            }

            @Override
            public void errorCallback(JSONObject josnObject) {
                Utility.showToastError(mContext, josnObject);
                if (headerFlag) {
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                }
                if (footerFlag) {
                    footerFlag = false;
                    // Moves back the page that onLoadMore advanced, so a failed page is not
                    // skipped.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        }, page, pageSize, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers coming back to the fragment while it is already the visible page.
        // setUserVisibleHint covers switching to it.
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

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    private void showData() {
        if (isInit) {
            isInit = false;
            // initData makes a fresh empty list for each view, so this usually fetches. The else
            // branch only runs if a refresh or filter load has already filled the list since the
            // view was built.
            if (goodsEntities.size() == 0) {
                getGoodsList();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
