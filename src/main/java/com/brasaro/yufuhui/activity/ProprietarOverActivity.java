/*
 * Shows a two-column grid of entries for the brand id passed in the launching intent, fetched page
 * by page through ApiHelper.soldList. Pull-to-refresh sets isRefresh and resets currentPage to 1.
 * Reaching the footer sets isLoadMore and advances currentPage. Both then call loadData, whose
 * callback reads these flags once to decide whether to clear the list, settle the footer or roll
 * the page back. mEntities collects every loaded page and is handed whole to the adapter after
 * each successful response; the empty view shows while it holds nothing.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ProprietityOverAdapter;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProprietarOverActivity extends BaseActivity {

    private XRecyclerViewOnlyFooter mRecyclerView;
    private ProprietityOverAdapter mAdapter;
    private SwipeRefreshLayout mSwipRefreshLayout;
    private ImageView imgToTop;
    private DisconnectionView empty;

    /**
     * Grows by one page per successful response and is emptied only when a refresh response
     * arrives, so pages stay in load order.
     */
    private ArrayList<ProprietaryMallEntity> mEntities = new ArrayList<>();
    private Context mContext;
    /**
     * Set by the listeners just before loadData and cleared by the callback, so each flag applies
     * to exactly one response.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * One-based page index, incremented before a load-more request and decremented again if that
     * request fails.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int brandId;

    @Override
    public void initview() {
        super.initview();
        setContentView(R.layout.activity_common_refresh_rv_vertical_list);
        mContext = ProprietarOverActivity.this;
        // Falls back to 0 when the extra is absent, and that value is sent to the request as is.
        brandId = getIntent().getIntExtra("BrandId", 0);
        mRecyclerView = (XRecyclerViewOnlyFooter) this.getViewById(R.id.recyclerview);
        empty = (DisconnectionView) this.getViewById(R.id.empty);
        mSwipRefreshLayout = (SwipeRefreshLayout) this.getViewById(R.id.swiperefresh);
        mSwipRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.header_red_color));
        imgToTop = $(R.id.to_top);
        ImageView ivRightHeader = $(R.id.iv_header_right);
        ivRightHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_main));
        ivRightHeader.setOnClickListener(click->{
            startActivity(new Intent(mContext, SearchActivity.class));
        });
        // The span count of 2 is what the even/odd offset rule below relies on.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new ProprietityOverAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                //为1 为双数  为零 为单数
                if ((itemPosition & 1) != 1) {
                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                } else {
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }
            }
        });
        ((TextView) getViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra("Name"));

        getViewById(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                loadData();
            }
        });
        // Left empty because refreshing is handled by the SwipeRefreshLayout listener, not by the
        // recycler header.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Advanced before the request; both callbacks undo this if the page does not load.
                currentPage++;
                loadData();
            }
        });
        // First load runs with neither flag set, so the callback neither clears the list nor
        // touches the footer.
        loadData();
    }

    private void loadData() {
        ApiHelper.getInstance().soldList(mContext, brandId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                // Stops the spinner on every response, including the first load.
                if (mSwipRefreshLayout.isRefreshing())
                    mSwipRefreshLayout.setRefreshing(false);
                // The list is cleared only here, when the response arrives, so the old items stay
                // visible while a refresh is in flight.
                if (isRefresh) {
                    mSwipRefreshLayout.setRefreshing(false);
                    mRecyclerView.reset();
                    isRefresh = false;
                    mEntities.clear();
                }
                // Read before the result check; defaults to 0 when "data" or "TotalRecords" is
                // missing.
                int count = JSONUtil.getInt(JSONUtil.getJSONObject(json, "data", null), "TotalRecords", 0);
                if (JSONUtil.getBoolean(json, "result", false)){
                    JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(json, "data", null), "DataList", null);
                    for (int i = 0; i < array.length(); i++) {
                        ProprietaryMallEntity entity = new ProprietaryMallEntity();
                        entity.parseJSON(JSONUtil.getJSONObject(array, i, null));
                        mEntities.add(entity);
                    }

                    if (isLoadMore) {
                        isLoadMore = false;
                        // With TotalRecords 23 and pageSize 10, after page 3 the list holds 23, so
                        // the footer is marked as having no more. This check runs only for
                        // load-more responses.
                        if (count == mEntities.size())
                            mRecyclerView.setIsnomore(true);
                        else
                            mRecyclerView.loadMoreComplete();
                    }
                    // The same list instance is passed on every call.
                    mAdapter.setList(mEntities);
                    if (mEntities.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }

                } else if (isLoadMore) {
                    isLoadMore = false;
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                }

            }

            @Override
            public void errorCallback(JSONObject json) {
                if (mSwipRefreshLayout.isRefreshing())
                    mSwipRefreshLayout.setRefreshing(false);
                // Unlike a successful refresh, an error leaves mEntities and the adapter
                // untouched, so the old items remain.
                isRefresh = false;
                if (isLoadMore) {
                    isLoadMore = false;
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
                Utility.showToastError(mContext, json);
            }
        });
    }
}
