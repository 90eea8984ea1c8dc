/*
 * Lists the posts of the customer named by the "customerId" Intent extra, 20 per page, through
 * ApiHelper.MyTopicListRequest_KEY, with pull-to-refresh and loading more on scroll. onCreate sets
 * up the views, runs initData and then initEvents, and requests page 1. The flags isRefresh and
 * isLoad, set by the listeners, tell the shared callback whether to replace or append mData and
 * how to settle the footer. Here the no-more state is reset inside the success callback of a
 * refresh rather than in the refresh listener, so a failed refresh leaves the footer as it was.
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
import com.brasaro.yufuhui.adapter.UserCenterCommunityAdapter;
import com.brasaro.yufuhui.entity.RelatedTopicEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户帖子列表
 */
public class MineCommunityActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerViewOnlyFooter mRecyclerView;//可加载更多的RecyclerView
    private UserCenterCommunityAdapter mAdapter;//适配器
    private ArrayList<RelatedTopicEntity> mData;//数据
    private LinearLayoutManager mLayoutManager;//布局管理器
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by pull-to-refresh and cleared by whichever callback answers, so that response replaces
     * mData.
     */
    private boolean isRefresh;//是否刷新
    /**
     * Set by onLoadMore; while true, a success settles the footer and a failure rolls page back.
     */
    private boolean isLoad;//是否加载
    private ImageView mallToTop;//返回顶部
    private DisconnectionView empty;//空数据
    private Context mContext;

    /**
     * 1-based page number; onLoadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * Page size; a load-more page shorter than this ends the list.
     */
    private int count = 20;
    private String customerId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_data_list_activity);
        mContext = this;

        customerId = getIntent().getStringExtra("customerId");
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
        //返回上一个activity
        $(R.id.iv_header_left).setOnClickListener(this);
        ((TextView) $(R.id.tv_header_title)).setText("帖子");
        //设置下拉刷新颜色
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // initData must run before initEvents, because initEvents attaches a listener to
        // mallToTop, which initData looks up.
        initData();
        initEvents();
        page = 1;
        loadData(mContext, page, count, customerId);
    }

    /**
     * 初始化列表和适配器
     */
    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new UserCenterCommunityAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mallToTop = (ImageView) $(R.id.mall_to_top);
        empty = (DisconnectionView) $(R.id.disconnection);
        empty.setVisibility(View.GONE);
    }

    /**
     * The page and count parameters shadow the fields, so the rollback on error writes
     * MineCommunityActivity.this.page.
     */
    private void loadData(final Context context, final int page, final int count, String customerId) {
        ApiHelper.getInstance().MyTopicListRequest_KEY(context, page, count, customerId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                // A successful refresh clears the old posts and the no-more state before the new
                // page is appended, so the list restarts at page 1.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    mData.clear();
                    mRecyclerView.setIsnomore(false);
                    isRefresh = false;
                }
                JSONObject object = JSONUtil.getJSONObject(response, "data", null);
                JSONArray jsonArray = JSONUtil.getJSONArray(object, "DataList", null);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RelatedTopicEntity entity = new RelatedTopicEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(jsonArray, i, null));
                    mData.add(entity);
                }
                // Only a load-more response sets the footer. With count 20, a page of 5 marks
                // no-more, while a full page only ends loading.
                if (isLoad) {
                    if (jsonArray.length() < count) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                // The adapter gets the whole accumulated list and is notified explicitly after
                // every response.
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorCallback(JSONObject response) {
                // Reads the message from the response's data field, falling back to 请求失败; a
                // message containing 商家id is swallowed without a toast, and every other message is
                // shown.
                String msg = JSONUtil.getString(response, "data", "请求失败");
                if (!msg.contains("商家id")) {
                    Utility.showToastError(context, response);
                }
                // Undoes onLoadMore's increment, so the same page is requested again by the next
                // load-more.
                if (isLoad) {
                    MineCommunityActivity.this.page--;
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
        // Unlike the other two lists, this listener leaves the no-more state alone; jsonCallback
        // clears it once the refresh succeeds.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            page = 1;
            //加载数据
            loadData(mContext, page, count, customerId);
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
                loadData(mContext, page, count, customerId);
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
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // The back-to-top button shows only when the adapter holds more than 20 items and
                // the last visible position is past 1; a single page of 20 never shows it.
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
