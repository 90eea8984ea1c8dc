/*
 * Lists either the fans or the followed users of the customer given by the "customerId" Intent
 * extra, 20 per page, in a pull-to-refresh list that loads more on scroll. The int extra "type"
 * picks the list, and also the header title. Each request sends Constants.UserId as the viewer
 * plus that target id to ApiHelper.customerFansOrFollowList. The flags isRefresh and isLoad, set
 * by the two listeners, tell the shared callback whether to replace or append userCareEntities and
 * how to settle the footer. Tapping a row opens UserCircleActivity for that row's customer.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.brasaro.yufuhui.adapter.UserCenterCareActivityAdapter;
import com.brasaro.yufuhui.entity.EntityUserCare;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户关注、粉丝列表
 */
public class MineCareActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerViewOnlyFooter mRecyclerView;//可加载更多的RecyclerView
    private UserCenterCareActivityAdapter mAdapter;//适配器
    private ArrayList<EntityUserCare> userCareEntities;//数据
    private LinearLayoutManager mLayoutManager;//布局管理器
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by pull-to-refresh and cleared by whichever callback answers, so that response replaces
     * the list rather than appending.
     */
    private boolean isRefresh;//是否刷新
    /**
     * Set by onLoadMore; while true, a success settles the footer and a failure rolls page back.
     */
    private boolean isLoad;//是否加载
    private ImageView mallToTop;//返回顶部
    private DisconnectionView empty;//空数据
    private Context mContext;
    private int type;//列表类型：1是粉丝，其他是关注

    /**
     * 1-based page number; onLoadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * Page size; a load-more page shorter than this ends the list.
     */
    private int count = 20;
    private String customerId = "0";
    private String targetCustomerId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_data_list_activity);
        // A missing extra gives 0, which falls into the followed-users branch below.
        type = getIntent().getIntExtra("type", 0);
        mContext = this;

        targetCustomerId = getIntent().getStringExtra("customerId");
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
        //返回上一个activity
        $(R.id.iv_header_left).setOnClickListener(this);
        if (type == 1) {
            ((TextView) $(R.id.tv_header_title)).setText(R.string.fans);
        } else {
            ((TextView) $(R.id.tv_header_title)).setText(R.string.care);
        }
        //设置下拉刷新颜色
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // initData must run before initEvents, because initEvents attaches a listener to
        // mallToTop, which initData looks up.
        initData();
        initEvents();
        page = 1;
        loadData(page, count, type, "" + Constants.UserId, targetCustomerId);
    }

    /**
     * 初始化列表和适配器
     */
    private void initData() {
        userCareEntities = new ArrayList<>();
        mAdapter = new UserCenterCareActivityAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mallToTop = (ImageView) $(R.id.mall_to_top);
        empty = (DisconnectionView) $(R.id.disconnection);
        empty.setVisibility(View.GONE);
        // The clicked position indexes userCareEntities, the list last handed to the adapter with
        // setList, so the row and the opened customer stay in step.
        mAdapter.setOnItemClickListener(new UserCenterCareActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                //打开用户圈页面
                startActivity(new Intent(mContext, UserCircleActivity.class)
                        .putExtra("customerId", userCareEntities.get(pos).getCustomerId()));

            }

        });
    }

    /**
     * The page and count parameters shadow the fields, so the error path must write
     * MineCareActivity.this.page to roll the field back.
     */
    private void loadData(final int page, final int count, final int type, String customerId, String tagCustomerId) {
        ApiHelper.getInstance().customerFansOrFollowList(mContext, customerId, tagCustomerId, type, page,
                count, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject response) {
                        // On a refresh the old entries are cleared before the fresh page is
                        // appended, so the list restarts at page 1 rather than duplicating.
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);
                            userCareEntities.clear();
                            isRefresh = false;
                        }
                        JSONObject object = JSONUtil.getJSONObject(response, "data", null);
                        JSONArray jsonArray = JSONUtil.getJSONArray(object, "DataList", null);
                        // Each DataList element becomes one EntityUserCare and is appended after
                        // the entries already held.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            EntityUserCare entity = new EntityUserCare();
                            entity.parseJSON(JSONUtil.getJSONObject(jsonArray, i, null));
                            userCareEntities.add(entity);
                        }
                        // Emptiness is checked on the whole accumulated list, not just this page.
                        if (userCareEntities.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        // Only a load-more response sets the footer. With count 20, a page of 12
                        // marks no-more, while exactly 20 just ends loading so scrolling can fetch
                        // again.
                        if (isLoad) {
                            if (jsonArray.length() < count) {
                                mRecyclerView.setIsnomore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                            isLoad = false;
                        }
                        mAdapter.setList(userCareEntities);
                    }

                    @Override
                    public void errorCallback(JSONObject response) {
                        // Every failure shows an error toast; unlike the seller and post lists, no
                        // message is filtered out here.
                        Utility.showToastError(mContext, response);
                        // Undoes onLoadMore's increment: a failed page 4 sets page back to 3, so
                        // the next attempt asks for 4 again.
                        if (isLoad) {
                            MineCareActivity.this.page--;
                            mRecyclerView.loadMoreComplete();
                            isLoad = false;
                        }
                        if (isRefresh) {
                            isRefresh = false;
                            refreshLayout.setRefreshing(false);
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
            loadData(page, count, type, "" + Constants.UserId, targetCustomerId);
        });
        mallToTop.setOnClickListener(this);//返回顶部
        // Only onLoadMore is used; the list's own onRefresh is empty because refreshing goes
        // through the SwipeRefreshLayout listener.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                //加载更多数据
                page++;
                isLoad = true;
                loadData(page, count, type, "" + Constants.UserId, targetCustomerId);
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
                // the last visible position is past 1. For example, 25 items with position 3
                // visible shows it, while a full first page of 20 never does.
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
