/*
 * Shows a paged list of prize winners fetched through ApiHelper.getPrizePersonList, one page per
 * request. initview builds the views and adapter, wires the listeners in initEvent, then requests
 * page 1. Pull-to-refresh restarts at page 1 and swaps in an empty adapter when the reply arrives,
 * while reaching the footer increments pager and appends the next page. The isRefresh and isLoad
 * flags tell the callbacks which action started a request, and the callbacks clear them once
 * handled.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SlotMachineLdListAdapter;
import com.brasaro.yufuhui.entity.QuickBuyListEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotMachineLdListActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener {
    private XRecyclerViewOnlyFooter mRecyclerView;
    private Context mContext;
    /**
     * Page number last requested; starts at 1, rises on each load-more and is stepped back by one
     * when that load fails.
     */
    private int pager = 1;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private List<QuickBuyListEntity> mList = null;
    private SlotMachineLdListAdapter mAdapter = null;
    /**
     * Lets getData show the progress dialog only for the very first request, not for refreshes or
     * later pages.
     */
    private boolean isFirst = true;
    /**
     * Set by pull-to-refresh and cleared in either callback; while true, a successful reply
     * installs a fresh adapter before adding rows.
     */
    private boolean isRefresh;
    /**
     * Set by load-more and cleared in the error callback, or in the success callback when the
     * reply has a data object; it decides whether the footer is marked finished or re-armed.
     */
    private boolean isLoad;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initview() {
        setContentView(R.layout.activity_slotmachine_ldlist);
        mContext = this;
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.hot_tag_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mList is still null at this point, so the adapter starts with no rows and pages arrive
        // later through addData.
        mAdapter = new SlotMachineLdListAdapter(R.layout.quick_buy_list_item, mList);
        mRecyclerView.setAdapter(mAdapter);
        mIvBack = (ImageView) getViewById(R.id.iv_header_left);
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        mTvTitle.setText("中奖名单");
        // initEvent uses mIvBack and mRecyclerView, so it must stay after the lookups above.
        initEvent();
        getData(pager);
    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // Advances before fetching; errorCallback undoes this step, so a failed page is
                // asked for again with the same number.
                pager++;
                getData(pager);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Clears the footer state before restarting from page 1.
                mRecyclerView.reset();
                pager = 1;
                getData(pager);
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == mIvBack) {
            finish();
        }
    }

    /**
     * The pager parameter shadows the field; callers pass the field's current value, and that
     * number is sent with the request.
     */
    public void getData(int pager) {
        if (isFirst) {
            Utility.showSmallProgressDialog(mContext, "请稍后..");
            isFirst = false;
        }
        ApiHelper.getPrizePersonList(this, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject member) {
                Utility.dismissSmallProgressDialog();
                // A refresh drops the old rows by installing a new empty adapter, so the page-1
                // rows parsed below replace the list instead of being appended.
                if (isRefresh == true) {
                    mRecyclerView.reset();
                    mAdapter = new SlotMachineLdListAdapter(R.layout.quick_buy_list_item, null);
                    mRecyclerView.setAdapter(mAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                // If the reply has no data object, no rows are added and the load-more bookkeeping
                // below is skipped, so isLoad stays set.
                JSONObject mobject = JSONUtil.getJSONObject(member, "data", null);
                mList = new ArrayList<>();
                if (mobject != null) {
                    int totalRecords = JSONUtil.getInt(mobject, "TotalRecords", 0);
                    JSONArray rootArray = null;
                    try {
                        // getJSONArray throws when DataList is absent, which jumps to the catch
                        // and skips addData for this page.
                        rootArray = mobject.getJSONArray("DataList");
                        for (int i = 0; i < rootArray.length(); i++) {
                            QuickBuyListEntity mEntity = new QuickBuyListEntity();
                            JSONObject rootObject = (JSONObject) rootArray.get(i);
                            mEntity.setGoodsName(JSONUtil.getString(rootObject, "GiftName", ""));
                            mEntity.setPicUrl(JSONUtil.getString(rootObject, "ImageUrl", ""));
                            mEntity.setPhone(JSONUtil.getString(rootObject, "Phone", ""));
                            mEntity.setNick(JSONUtil.getString(rootObject, "NickName", ""));
                            mEntity.setPrice(JSONUtil.getString(rootObject, "MarketPrice", ""));
                            mEntity.setTime(JSONUtil.getString(rootObject, "CreateTime", "0"));
                            mList.add(mEntity);
                        }
                        // Rows are added once per page as one batch, after those already shown.
                        mAdapter.addData(mList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (isLoad) {
                        isLoad = false;
                        // The end of the list is declared when this page is empty or its row count
                        // equals TotalRecords. Otherwise the footer is re-armed for another load.
                        if (mList.isEmpty() || totalRecords == mList.size()) {
                            mRecyclerView.setIsnomore(true);
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                }

            }

            @Override
            public void errorCallback(JSONObject member) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, member);
                // Stops the refresh spinner on failure too; the old rows stay because the adapter
                // is only replaced on success.
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    isLoad = false;
                    // Decrements the field rather than the shadowing parameter, undoing the
                    // increment from onLoadMore so the next scroll asks for the same page.
                    SlotMachineLdListActivity.this.pager--;
                    mRecyclerView.loadMoreComplete();
                }
            }

        }, pager);
    }
}
