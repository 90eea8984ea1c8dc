/*
 * Lists the user's prizes page by page in a recycler view. Swipe-to-refresh reloads page 1, and
 * scrolling to the end loads the next page. Each gesture sets a flag (isRefresh or isLoad) before
 * calling getData. The shared response handler reads those flags to decide whether to clear the
 * list first, stop the refresh spinner, and end or close further loading. After each response the
 * adapter gets the whole accumulated list, and activity results are passed on to the share helper
 * that the adapter exposes.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MyPrizeAdapter;
import com.brasaro.yufuhui.entity.MyPrizeEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的奖品
 */
public class MyPrizeList extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private Context context;
    private MyPrizeAdapter adapter;
    private ArrayList<MyPrizeEntity> mList;
    private DisconnectionView mEmpty;
    private String uid = "";
    /**
     * isRefresh and isLoad record which gesture started the pending request; the callbacks read
     * them and reset them.
     */
    private boolean isRefresh;
    private boolean isLoad;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The next page to request, counting from 1. It moves forward on load-more and back when a
     * load fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_prize_list);
        context = this;
        initView();
        getData(page);
    }

    private void initView() {
        mList = new ArrayList<MyPrizeEntity>();
        mEmpty = (DisconnectionView) findViewById(R.id.lvEmpty);
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.hot_tag_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.red));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText("我的奖品");

        ivBack.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPrizeAdapter(context);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            // The recycler's own refresh callback does nothing; refreshing is driven by the
            // SwipeRefreshLayout below.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request and lowered again in errorCallback
                // if the request fails, so the next attempt asks for the same page.
                page += 1;
                isLoad = true;
                getData(page);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resets the recycler's loading state, so a list that had reached its end can load
                // more again after a refresh.
                mRecyclerView.reset();
                page = 1;
                getData(page);
            }
        });
    }

    /**
     * 获取奖品list
     */
    private void getData(int page) {
        // The parameter page hides the field of the same name, so the value sent is the one passed
        // in.
        ApiHelper.getInstance().getMyPrizeList(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Old rows are cleared only when the reply arrives. The list stays visible while
                // the refresh runs, and a failed refresh leaves it as it was.
                if (isRefresh) {
                    mRecyclerView.reset();
                    mList.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                JSONObject mobject = JSONUtil.getJSONObject(object, "data", null);
                if (mobject != null) {
                    int totalRecords = JSONUtil.getInt(mobject, "TotalRecords", 0);
                    JSONArray data = JSONUtil.getJSONArray(mobject, "DataList", null);
                    // When data or DataList is missing, nothing is added and the adapter is not
                    // updated.
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            MyPrizeEntity entity = new MyPrizeEntity();
                            try {
                                JSONObject obj = data.getJSONObject(i);
                                entity.setId(JSONUtil.getString(obj, "DrawId", ""));
                                entity.setName(JSONUtil.getString(obj, "GiftName", ""));
                                entity.setPic(JSONUtil.getString(obj, "ImageUrl", ""));
                                entity.setPrice(JSONUtil.getString(obj, "MartketPrice", ""));
                                entity.setGiftId(JSONUtil.getString(obj, "GiftId", ""));
                                entity.setState(JSONUtil.getInt(obj, "Status", 0));
                                entity.setCreateTime(JSONUtil.getString(obj, "CreateTime", ""));
                                entity.setEndTime(JSONUtil.getString(obj, "GiftEndTime", ""));
                                entity.setType(JSONUtil.getInt(obj, "GiftType", 0));
                                // A row that fails to parse is skipped after its stack trace is
                                // printed; the other rows are still added.
                                mList.add(entity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        adapter.setList(mList);
                        // Shown when no prize has been collected across all the pages loaded so
                        // far.
                        if (mList.size() == 0) {
                            mEmpty.setVisibility(View.VISIBLE);
                        }
                        if (isLoad) {
                            isLoad = false;
                            // Loading stops once the accumulated count equals the server's
                            // TotalRecords. For example, with 25 records and pages returning 10,
                            // 10 and 5 rows, the list reaches 25 and the footer reports no more.
                            if (mList.size() == totalRecords) {
                                mRecyclerView.setIsnomore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    isLoad = false;
                    // Undoes the increment made in onLoadMore, so the next scroll requests the
                    // same page again.
                    MyPrizeList.this.page -= 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        }, Constants.UserId, page);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the getmTencent object of the adapter's share tool, when the tool
        // exists, so a share started from a prize row can complete.
        if (adapter.getGoldShareTool() != null) {
            adapter.getGoldShareTool().getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }
}
