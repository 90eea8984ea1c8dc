/*
 * Loads liked items page by page from the server into a two-column grid, with pull-to-refresh,
 * load-more at the footer and a back-to-top button. The target customer comes from the
 * "customerId" intent extra and falls back to the logged-in user id. Refresh and load-more only
 * set the isRefresh or isLoad flag and the page number, then call loadData. The shared callback
 * reads those flags to decide whether to clear the list, how to end the footer state and whether
 * to roll the page back on failure. Tapping an item opens an auction or a mall detail screen,
 * depending on its product type.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.UserShareAndLikeAndWorkAdapter;
import com.brasaro.yufuhui.entity.EntityLike;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的点赞列表
 */

public class MineLikeActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by the refresh and load-more listeners before loadData and cleared in its callbacks. A
     * request started with neither flag set, as in onCreate, simply appends.
     */
    private boolean isRefresh, isLoad;                       //刷新和加载更多
    private TextView mTitle;
    private DisconnectionView empty;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private ArrayList<EntityLike> mData;
    private UserShareAndLikeAndWorkAdapter mAdapter;
    /**
     * Pages start at 1. Load-more increments the page before its request, and an error rolls it
     * back.
     */
    private int page = 1;                                   //当前页
    /**
     * Page size. A load-more reply shorter than this marks the end of the list.
     */
    private int count = 20;
    /**
     * Replaced in onCreate before the first request is sent.
     */
    private String customerId = "0";
    private ImageView mallToTop;                     //快速回到顶端
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_data_list_activity);
        mContext=this;
        //返回
        $(R.id.iv_header_left).setOnClickListener(this);
        mTitle = (TextView) $(R.id.tv_header_title);

        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // initData has to run before initEvents because it looks up mallToTop, which initEvents
        // attaches a click listener to.
        initData();
        initEvents();

        mTitle.setText(this.getString(R.string.like));
        // A missing extra yields null, so the list falls back to the logged-in user from
        // Constants.UserId.
        customerId = getIntent().getStringExtra("customerId");
        if (customerId == null) customerId = String.valueOf(Constants.UserId);

        page = 1;
        // The first load runs with neither flag set, so its rows are appended to the empty list
        // and the footer state is left alone.
        loadData(page, count,customerId);

    }
    /**
     * 初始化数据
     */
    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new UserShareAndLikeAndWorkAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mallToTop = (ImageView) $(R.id.mall_to_top);
        empty = (DisconnectionView) $(R.id.disconnection);
        empty.setVisibility(View.GONE);

        mAdapter.setOnItemClickListener(new UserShareAndLikeAndWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, EntityLike data) {

                // Product type 201 opens the auction detail with the item's relate id as
                // "ProductId". Any other type opens the mall detail with the same id as "goodsId".
                if (data.getProductType() == 201) startActivity(new Intent(mContext, MicroAuctionDetailActivity.class)
                            .putExtra("ProductId", data.getRelateId()));
                else startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", data.getRelateId()));
            }
        });
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }
    /**
     * 初始化事件
     */
    private void initEvents() {
        mallToTop.setOnClickListener(this);
        // A pull restarts from page 1. The list is cleared only when the reply arrives, so the old
        // rows stay visible while loading and are kept if the request fails.
        refreshLayout.setOnRefreshListener(() -> {
                isRefresh = true;
                page = 1;
                loadData(page, count,customerId);

        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {}

            @Override
            public void onLoadMore() {
                // The page advances before the request, for example from 1 to 2, and errorCallback
                // returns it to 1 if the request fails.
                page++;
                isLoad = true;
                loadData(page, count,customerId);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //大于20条  滑动出现一屏的数据  则出现回到顶端
                if (mLayoutManager.findLastVisibleItemPosition() > 1 && mAdapter.getItemCount()>20) {
                    mallToTop.setVisibility(View.VISIBLE);
                } else {
                    mallToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.mall_to_top:
                //快速回滚到顶端
                mRecyclerView.smoothScrollToPosition(0);
                break;

        }
    }

    private void loadData(int page, int count,String customerId) {
        ApiHelper.getInstance().userLikesRequest(mContext, customerId,
                page, count, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject obj) {
                        if (isRefresh) {
                            mRecyclerView.reset();
                            refreshLayout.setRefreshing(false);
                            mData.clear();
                            isRefresh = false;
                        }
                        JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(obj, "data", null), "DataList", null);
                        // Each element of DataList is parsed into an EntityLike and appended after
                        // any rows already held.
                        for (int i = 0; i < array.length(); i++) {
                            EntityLike entity = new EntityLike();
                            entity.parseJSON(JSONUtil.getJSONObject(array, i, null));
                            mData.add(entity);
                        }
                        if (isLoad) {
                            // With count 20, a reply of 20 rows leaves load-more open, while a
                            // reply of 7 rows marks the list as having no more.
                            if (array.length() < count) mRecyclerView.setIsnomore(true);
                            else mRecyclerView.loadMoreComplete();
                            isLoad = false;
                        }
                        // The empty view depends on the whole accumulated list, not on this reply,
                        // so an empty later page keeps the earlier rows on screen without the
                        // empty view.
                        if (mData.size()==0)
                        {
                            empty.setVisibility(View.VISIBLE);
                        }
                        else {
                            empty.setVisibility(View.GONE);
                        }
                        // The adapter is handed the activity's own list after every successful
                        // reply, whether it was appended to or cleared.
                        mAdapter.setmDatas(mData);
                    }

                    @Override
                    public void errorCallback(JSONObject err) {
                        if (isLoad) {
                            mRecyclerView.loadMoreComplete();
                            isLoad = false;
                            // Qualified with MineLikeActivity.this because the parameter page
                            // shadows the field. This rolls back the increment from onLoadMore so
                            // the next load-more asks for the same page again; for example, a
                            // failed page 3 leaves page at 2.
                            MineLikeActivity.this.page--;
                        }
                        // A failed refresh keeps the old rows, since mData is only cleared on
                        // success.
                        if (isRefresh) {
                            isRefresh = false;
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
