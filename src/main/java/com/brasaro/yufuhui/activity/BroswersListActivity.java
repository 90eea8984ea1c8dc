/*
 * Shows a paged list of users, each with a visit time, for the keyId and type passed in the
 * intent. Rows come from QueryCustomerBrowseListRequest, 20 per page. Pull-to-refresh reloads page
 * 1 and replaces the list, while scrolling to the footer appends the next page. One shared
 * callback uses isRefresh and isLoad to tell which kind of request has finished. Tapping a row
 * opens UserCircleActivity for that user, and a back-to-top button appears once the list is long
 * and scrolled.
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
import com.jcodecraeer.xrecyclerview.RecycleViewDivider;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BrowserListAdapter;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BroswersListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager mLayoutManager;
    /**
     * page is 1-based. count is the page size sent to the server and also the threshold used to
     * detect the last page.
     */
    private int page = 1;
    private int count = 20;
    /**
     * At most one of these flags is expected per request. The first load in onCreate sets neither,
     * so it neither clears the list nor touches the footer state.
     */
    private boolean isRefresh;
    private boolean isLoad;
    private BrowserListAdapter mAdapter;
    private ImageView mallToTop;
    private DisconnectionView empty;
    private ArrayList<User> userCareEntities;
    private int type;
    private int keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_data_list_activity);
        // Both default to 0 when the intent lacks them, and both are passed unchanged on every
        // request.
        type = getIntent().getIntExtra("type", 0);
        keyId = getIntent().getIntExtra("keyId", 0);
        mContext = this;
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        $(R.id.iv_header_left).setOnClickListener(this);
        ((TextView) $(R.id.tv_header_title)).setText("全部关注用户");
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));

        initData();
        initEvents();
        page = 1;
        loadData(page, count, type, keyId);
    }

    private void initData() {
        userCareEntities = new ArrayList<>();
        mAdapter = new BrowserListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mallToTop = (ImageView) $(R.id.mall_to_top);
        empty = (DisconnectionView) $(R.id.disconnection);
        empty.setVisibility(View.GONE);
        mAdapter.setOnItemClickListener(new BrowserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes userCareEntities, the same list handed to the adapter by setList, so
                // rows and this list must stay in the same order.
                startActivity(new Intent(mContext, UserCircleActivity.class)
                        .putExtra("customerId", String.valueOf(userCareEntities.get(pos).getmId())));
            }
        });
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, ScreenHelper.dip2px(1),
                mContext.getResources().getColor(R.color.line_color)));
    }

    /**
     * The parameters shadow the fields of the same name. errorCallback therefore writes
     * BroswersListActivity.this.page to roll back the field rather than the local copy.
     */
    private void loadData(int page, int count, int type, int keyId) {
        ApiHelper.getInstance().QueryCustomerBrowseListRequest(keyId, type, page, count, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Only a refresh clears the old rows, and it does so after the response arrives,
                // so the list stays on screen while the request runs.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    userCareEntities.clear();
                    isRefresh = false;
                }
                // Reads data.DataList. Each element becomes a User with id, login name, image name
                // and a formatted visit time.
                JSONArray jsonArray = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null), "DataList", null);
                for (int i = 0; i < jsonArray.length(); i++) {
                    User userCare = new User();
                    userCare.mId = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArray, i, null), "CustomerId", 0);
                    userCare.mName = JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "LoginName", null);
                    userCare.mIcon = JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "ImageName", null);
                    // VisitTime is taken as seconds and scaled to milliseconds for the formatter;
                    // for example 1600000000 becomes 1600000000000.
                    userCare.mVisitTime = Utility.dataFormat_custom(JSONUtil.getLong(JSONUtil.getJSONObject(jsonArray, i, null), "VisitTime", 0) * 1000, "yyyy-MM-dd HH:mm");
                    userCareEntities.add(userCare);
                }
                // Tests the whole accumulated list, not just this page, so a short last page never
                // shows the empty view.
                if (userCareEntities.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                if (isLoad) {
                    // With count 20, a page of 13 rows marks the end. A full page of 20 only
                    // completes loading, so one more request may still return nothing.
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
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(mContext, jsonObject);
                if (isLoad) {
                    // Undoes the page++ done in onLoadMore, so the next load-more asks for the
                    // same page again.
                    BroswersListActivity.this.page--;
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

    private void initEvents() {
        // Resets paging to page 1. The list is cleared only when this response succeeds.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            page = 1;
            loadData(page, count, type, keyId);
        });
        mallToTop.setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is rolled back on failure.
                page++;
                isLoad = true;
                loadData(page, count, type, keyId);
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
                // The button shows only after the list has grown past one page and the last
                // visible position is beyond 1. For example, with 21 items and position 2 visible
                // it appears.
                if (mLayoutManager.findLastVisibleItemPosition() > 1 && mAdapter.getItemCount() > 20) {
                    mallToTop.setVisibility(View.VISIBLE);
                } else {
                    mallToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Instrumented
    @Override
    public void onClick(View v) {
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
