/*
 * Shows one seller's items in a pull-to-refresh list that loads more as you scroll, fetching 20
 * per page through ApiHelper.queryProviderProductsRequest for the "providerId" Intent extra.
 * onCreate sets up the views, then calls initData (list and adapter), then initEvents (listeners),
 * then requests page 1. The flags isRefresh and isLoad are set by the two listeners and read by
 * the shared response callback. They decide whether mData is replaced or appended to, and how the
 * load-more footer is settled. The page field goes up on each load-more and back down if that
 * request fails.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.UserWorkAdapter;
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户拍品列表
 */
public class MineAucitonActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerViewOnlyFooter mRecyclerView;//可加载更多的RecyclerView
    private UserWorkAdapter mAdapter;//适配器
    private ArrayList<EntityMallSimple> mData;//数据
    private LinearLayoutManager mLayoutManager;//布局管理器
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by the pull-to-refresh listener and cleared by whichever callback answers, so that
     * response replaces mData instead of appending to it.
     */
    private boolean isRefresh;//是否刷新
    /**
     * Set by onLoadMore; while true, a success settles the footer and a failure rolls page back.
     */
    private boolean isLoad;//是否加载
    private ImageView mallToTop;//返回顶部
    private DisconnectionView empty;//空数据
    private Context mContext;
    private String providerId;//商家id

    /**
     * 1-based page number; onLoadMore increments it before the request is sent.
     */
    private int page = 1;
    /**
     * Page size for every request; a load-more page shorter than this ends the list.
     */
    private int count = 20;
    private String customerId = "0";
    private String targetCustomerId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_data_list_activity);
        mContext = this;

        providerId = getIntent().getStringExtra("providerId");
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
        //返回上一个activity
        $(R.id.iv_header_left).setOnClickListener(this);
        ((TextView) $(R.id.tv_header_title)).setText("拍品");
        //设置下拉刷新颜色
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // initData must come before initEvents, because initEvents attaches a listener to
        // mallToTop, which initData looks up.
        initData();
        initEvents();
        page = 1;
        loadData(mContext, page, count, providerId);
    }

    /**
     * 初始化列表和适配器
     */
    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new UserWorkAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mallToTop = (ImageView) $(R.id.mall_to_top);
        empty = (DisconnectionView) $(R.id.disconnection);
        empty.setVisibility(View.GONE);
    }

    /**
     * The page and count parameters shadow the fields, so the callbacks use this request's values,
     * and the rollback on error must write MineAucitonActivity.this.page.
     */
    private void loadData(final Context context, final int page, final int count, String providerId) {
        ApiHelper.getInstance().queryProviderProductsRequest(context, providerId, true,
                page, count, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject response) {
                        // On a refresh the old items are cleared before the new page is appended,
                        // so the list restarts from page 1 rather than duplicating entries.
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);
                            mData.clear();
                            isRefresh = false;
                        }
                        JSONObject object = JSONUtil.getJSONObject(response, "data", null);
                        JSONArray jsonArray = JSONUtil.getJSONArray(object, "DataList", null);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            EntityMallSimple entity = new EntityMallSimple();
                            entity.parseWorkJSON(JSONUtil.getJSONObject(jsonArray, i, null));
                            mData.add(entity);
                        }
                        // Only a load-more response sets the footer. With count 20, a page of 7
                        // items marks no-more, while a full page of 20 only ends loading so
                        // another load can fire. First loads and refreshes skip this check.
                        if (isLoad) {
                            if (jsonArray.length() < count) {
                                mRecyclerView.setIsnomore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                            isLoad = false;
                        }
                        // Emptiness is judged on the whole accumulated list, so an empty later
                        // page keeps the view hidden while earlier items remain.
                        if (mData.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        mAdapter.setmDatas(mData);
                    }

                    @Override
                    public void errorCallback(JSONObject response) {
                        // Reads the message from the response's data field, falling back to 请求失败;
                        // a message containing 商家id shows the empty view instead of an error
                        // toast.
                        String msg = JSONUtil.getString(response, "data", "请求失败");
                        if (msg.contains("商家id")) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            Utility.showToastError(context, response);
                        }
                        // Undoes onLoadMore's increment: if page 3 fails, page returns to 2, so
                        // the next load-more asks for 3 again.
                        if (isLoad) {
                            mRecyclerView.loadMoreComplete();
                            MineAucitonActivity.this.page--;
                            isLoad = false;
                        }
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);
                            isRefresh = false;
                        }
                    }
                });
    }

    /**
     * 事件操作
     */
    private void initEvents() {
        // Restarts at page 1 and clears the no-more state, so load-more works again after the end
        // was reached.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            page = 1;
            mRecyclerView.setIsnomore(false);
            //加载数据
            loadData(mContext, page, count, providerId);
        });
        mallToTop.setOnClickListener(this);//返回顶部
        // The list's own onRefresh does nothing; refreshing goes through the SwipeRefreshLayout
        // listener, and this listener only drives load-more.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                //加载更多数据
                page++;
                isLoad = true;
                loadData(mContext, page, count, providerId);
            }
        });
        //监听recycleView
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows only when the adapter holds more than 20 items and
                // the last visible position is past 1. For example, 40 items with position 5
                // visible shows it, while a 20-item list never does.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem > 1 && mAdapter.getItemCount() > 20) {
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
        // VdsAgent.onClick receives each click before the switch dispatches on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.mall_to_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }
}
