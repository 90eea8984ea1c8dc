/*
 * Shows a paged list of counselors from GetMarketersRequest, in the change-counselor or
 * recommend-counselor mode chosen by the intent's type extra. Page state lives in currentPage and
 * the isRefresh and isLoad flags. onResume and the swipe gesture reset to page 1 with isRefresh
 * set, while load-more advances the page with isLoad set. loadData's callbacks read these flags to
 * decide whether to clear the list and how to end the footer. While parsing, the entry whose id
 * equals Constants.MyMarketId is marked current, and its details are copied into Constants and
 * saved through SharedHelper. Tapping an entry opens ChangeCounselorReasonActivity for that
 * counselor's id.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CounselorListAdapter;
import com.brasaro.yufuhui.entity.MarketEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CounselorListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerViewOnlyFooter mRecyclerView;
    private CounselorListAdapter mAdapter;
    private Context mContext;
    private int type;//1 更换顾问，其他 推荐顾问
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * currentPage is 1-based; pageSize is sent with every request.
     */
    private int currentPage = 1, pageSize = 30;
    /**
     * isRefresh makes the next successful response replace the list instead of appending to it;
     * isLoad marks a pending load-more so its page can be rolled back on error.
     */
    private boolean isLoad, isRefresh;
    private ArrayList<MarketEntity> marketEntities;
    private int marketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counselor_list_activity);
        mContext = this;
        type = getIntent().getIntExtra("type", 0);
        mRecyclerView = $(R.id.hot_tag_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CounselorListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // type 1 turns the adapter's selection mode off; every other value, including the default
        // 0 when the extra is absent, turns it on.
        if (type == 1) {
            ((TextView) $(R.id.tv_header_title)).setText(R.string.change_counselor);
            mAdapter.setSelectCounselor(false);

        } else {
            ((TextView) $(R.id.tv_header_title)).setText(R.string.recommend_counselor);
            mAdapter.setSelectCounselor(true);
        }
        marketEntities = new ArrayList<>();
        mAdapter.setList(marketEntities);
        $(R.id.iv_header_left).setOnClickListener(this);
        mAdapter.setCallBackOperate(new CallBackWithInt() {
            @Override
            public void backIntOpe(final int id) {
                // The id from the adapter is passed on as the marketId extra; when the user comes
                // back, onResume reloads page 1.
                Intent intent = new Intent(mContext, ChangeCounselorReasonActivity.class).putExtra("marketId", id);
                startActivity(intent);

            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                currentPage++;
                loadData(2);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resets the list footer before page 1 is fetched again, without the progress
                // dialog.
                mRecyclerView.reset();
                currentPage = 1;
                loadData(2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to this screen, so coming back reloads page 1
        // behind a progress dialog.
        isRefresh = true;
        currentPage = 1;
        loadData(1);
    }

    /**
     * isShowProgress 1 shows the blocking dialog and hides it on success; 2 loads silently. The
     * request uses currentPage exactly as the caller set it.
     */
    private void loadData(final int isShowProgress) {
        if (isShowProgress == 1) {
            Utility.showSmallProgressDialog(mContext, "加载中...");
        }
        ApiHelper.getInstance().GetMarketersRequest(mContext, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                if (isShowProgress == 1) {
                    Utility.dismissSmallProgressDialog();
                }
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONArray datalist = JSONUtil.getJSONArray(data, "DataList", null);
                // Clearing waits for the response, so the old rows stay visible while a refresh is
                // in flight.
                if (isRefresh) {
                    mRecyclerView.reset();
                    marketEntities.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }

                if (datalist != null) {
                    for (int i = 0; i < datalist.length(); i++) {
                        MarketEntity entity = new MarketEntity();
                        JSONObject object = JSONUtil.getJSONObject(datalist, i, null);
                        entity.parseJSON(object);
                        // The entry matching the saved counselor id is flagged as current, and its
                        // chat id, name and phone are stored both in memory and through
                        // SharedHelper.
                        if (Constants.MyMarketId == entity.getMarketId()) {
                            entity.setCurrent(true);
                            Constants.MyMarketBaichuanId = entity.getMarketBaichunUserId();
                            Constants.MyMarketName = entity.getMarketName();
                            Constants.MyMarketPhone = entity.getMarketPhone();
                            SharedHelper.getInstance(mContext).setMyMarketId(Constants.MyMarketId);
                            SharedHelper.getInstance(mContext).setMyMarketName(Constants.MyMarketName);
                            SharedHelper.getInstance(mContext).setMyMarketBaichuanId(Constants.MyMarketBaichuanId);
                            SharedHelper.getInstance(mContext).setMyMarketPhone(Constants.MyMarketPhone);
                        }
                        marketEntities.add(entity);
                    }
                }


                if (isLoad) {
                    isLoad = false;
                    // Fewer than 10 rows on a load-more page marks the end; for example, a page of
                    // 7 rows stops further loading, while a page of 30 re-arms the footer. A
                    // missing DataList also just re-arms it.
                    if (datalist != null && datalist.length() < 10) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                mAdapter.setList(marketEntities);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // The dialog is dismissed even for silent loads. A failed load-more steps
                // currentPage back, so the next attempt asks for the same page again.
                Utility.dismissSmallProgressDialog();
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    isLoad = false;
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
                Utility.showToastError(mContext, jsonObject);
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                this.finish();
                break;
            default:
                break;
        }
    }


}
