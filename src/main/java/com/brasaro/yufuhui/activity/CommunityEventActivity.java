/*
 * Shows a paged list of community events from the server, and a tap on a row opens the event
 * detail screen with that row's id. onCreate binds the views, requests page 1 behind a progress
 * dialog, and then attaches the listeners. Pull-to-refresh goes back to page 1 and sets isRefresh;
 * the footer's load-more advances currentPage and sets isLoad. getEvents' callbacks read and clear
 * those flags to decide whether to empty the list first and how to finish the footer. Every
 * response appends to the shared list, which is then handed to the adapter whole.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.EventAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区活动
 *
 */
public class CommunityEventActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private EventAdapter mAdapter;
    private DisconnectionView mEmptyView;
    /**
     * Mark which gesture started the pending request: isRefresh for pull-to-refresh, isLoad for
     * load-more; only the response callbacks clear them.
     */
    private boolean isRefresh, isLoad;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * currentPage starts at 1 and holds the page last requested: load-more advances it before
     * asking, refresh sets it back to 1, and a failed load steps it back.
     */
    private int pageSize = 10, currentPage = 1;
    /**
     * Each row is a SparseArray of strings keyed 0 = ActivityId, 1 = ActivityName, 2 =
     * ActivityBanner; the adapter is given this same list on every response.
     */
    private ArrayList<SparseArray<String>> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_event_activity);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        swipeRefreshLayout = $(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mRecyclerView = $(R.id.recycler_view);
        mEmptyView = $(R.id.auction_empty);
    }

    private void initData() {
        ((TextView)$(R.id.tv_header_title)).setText("最新活动");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EventAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        list = new ArrayList<>();
        // The dialog is dismissed in both the success and the error callback of getEvents.
        Utility.showSmallProgressDialog(mContext, "加载中...");
        getEvents(null, currentPage, pageSize);
    }

    private void initEvents() {
        mAdapter.setOnItemClickListener(new EventAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SparseArray<String> data) {
                // Key 0 holds the ActivityId text, "0" when the server omits it, and it is parsed
                // back to an int for the detail screen's "activityId" extra.
                mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class).
                        putExtra("activityId", Integer.parseInt(data.get(0))));
            }
        });
        $(R.id.iv_header_left).setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                currentPage++;
                getEvents(null, currentPage, pageSize);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // The footer is reset because paging starts over from page 1.
                mRecyclerView.reset();
                currentPage = 1;
                getEvents(null, currentPage, pageSize);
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
        }
    }

    /**
     * The parameters shadow the fields of the same names, which is why the error path writes the
     * field through CommunityEventActivity.this; acitivityName is passed to the request as given,
     * and this class always passes null.
     */
    public void getEvents(String acitivityName, int currentPage, int pageSize){
        ApiHelper.getInstance().CommunityEventActivityListRequest_KEY(this,
                acitivityName, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        // Old rows are cleared only once the refreshed page arrives, so they stay
                        // on screen until then.
                        if (isRefresh){
                            list.clear();
                            isRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        jsonObject = JSONUtil.getJSONObject(jsonObject, "data", null);
                        JSONArray array = JSONUtil.getJSONArray(jsonObject, "DataList", null);
                        int totalRecords = JSONUtil.getInt(jsonObject, "TotalRecords", 0);
                        for (int i = 0; i < array.length(); i ++){
                            SparseArray<String> data = new SparseArray<>();
                            data.put(0, JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ActivityId", "0"));
                            data.put(1, JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ActivityName", ""));
                            data.put(2, JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ActivityBanner", ""));
                            list.add(data);
                        }
                        // The empty view depends on the accumulated list, not on this page alone.
                        mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        if (isLoad){
                            isLoad = false;
                            // With TotalRecords 23 and a page size of 10, page 3 brings the list
                            // to 23 rows, so the footer is set to no-more; after page 2 the list
                            // has 20 rows and load-more stays open.
                            if (totalRecords == list.size()){
                                mRecyclerView.setIsnomore(true);
                            }
                            else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        mAdapter.setData(list);
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.showToastError(mContext, jsonObject);
                        Utility.dismissSmallProgressDialog();
                        if (isRefresh){
                            isRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (isLoad){
                            isLoad = false;
                            // Undoes the increment from onLoadMore: a failed request for page 3
                            // puts currentPage back to 2, so the next load-more asks for page 3
                            // again.
                            CommunityEventActivity.this.currentPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }
}
