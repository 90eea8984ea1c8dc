/*
 * Pages through the user's fund records in a list with pull-to-refresh and load-more. The
 * listeners and getData share page, isRefresh and isLoad. A refresh resets page to 1 and sets
 * isRefresh so the next success clears the old rows. Load-more increments page and sets isLoad so
 * the response either ends the footer or releases it for the next page. Each success parses
 * DataList and appends the result to the adapter, and tapping a row opens the detail screen with
 * that row's entity as a Serializable extra.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.FinancialListAdapter;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.FinancialDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金明细列表
 */

public class FinancialDetailsListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by pull-to-refresh; tells the next successful response to drop the existing rows before
     * adding new ones.
     */
    private boolean isRefresh;
    /**
     * Set by load-more; tells the response to update the footer, and tells a failure to undo the
     * page increment.
     */
    private boolean isLoad;
    private ArrayList<FinancialDetailEntity> entities;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    private FinancialListAdapter mAdapter = null;
    private DisconnectionView mEmpty;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_details_list);
        mContext = this;
        initView();
        getData();
    }

    /**
     * Only the first load shows the blocking progress dialog; later refreshes and page loads rely
     * on the swipe and footer indicators.
     */
    private boolean isFirst = true;

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("资金明细");
        mEmpty = (DisconnectionView) findViewById(R.id.lvEmpty);


        entities = new ArrayList<>();

        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.hot_tag_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FinancialListAdapter(mContext,R.layout.financial_detail_item_layout,entities);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FinancialDetailsListActivity.this,FinanciaDetailsActivity.class);
                // Indexes entities by the adapter position, so entities must hold the rows in the
                // order the adapter shows them.
                intent.putExtra("detailEntity",(Serializable) entities.get(position));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            // The footer view's own refresh callback does nothing; refreshing comes from the
            // SwipeRefreshLayout listener below.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page is incremented before the request. If the load fails, errorCallback
                // decrements it again: a failed page 3 leaves page at 2, so the next load-more
                // asks for page 3 again.
                page++;
                getData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resets the footer so load-more works again after an earlier no-more state; the
                // old rows are cleared only when the response arrives.
                mRecyclerView.reset();
                page = 1;
                getData();
            }
        });


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        if (isFirst) {
            Utility.showSmallProgressDialog(mContext, "请稍后..");
            isFirst = false;
        }
        ApiHelper.getInstance().getFinancialDetailsList(this, Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                // Rows are cleared only when the refresh response succeeds, so a failed refresh
                // keeps the current list on screen.
                if (isRefresh) {
                    mRecyclerView.reset();
                    entities.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                final JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
                // An empty or missing DataList shows the empty view only when no rows are held; on
                // a later empty page the existing rows stay.
                if (dataList != null && dataList.length() > 0) {
                    ParseJsonUtils.parseFinaniciaDetailList(dataList, new EntityCallBack<FinancialDetailEntity>() {
                        @Override
                        public void getResult(LinkedList<FinancialDetailEntity> result) {
                            if (result != null && result.size() > 0) {
                                mEmpty.setVisibility(View.GONE);
                                mAdapter.addData(result);
                            }
                        }
                    });
                } else if (entities.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                }

                if (isLoad) {
                    isLoad = false;
                    // Ends paging when the server's TotalRecords equals the number of rows in
                    // entities (for example, 25 and 25); otherwise the footer is released for the
                    // next load-more.
                    if (totalRecords == entities.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }

            }


            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                if (isLoad) {
                    isLoad = false;
                    // Undoes the increment from onLoadMore so that the failed page is requested
                    // again next time.
                    page--;
                }
                // Called on every failure, including a failed refresh, so that the footer does not
                // stay in its loading state.
                mRecyclerView.loadMoreComplete();
                Utility.showToastError(FinancialDetailsListActivity.this, object);
            }
        }, page);
    }

}
