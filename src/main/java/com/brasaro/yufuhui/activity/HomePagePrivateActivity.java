/*
 * Shows a vertical, pull-to-refresh list of ad entries, titled from the "Name" extra. loadData
 * requests ad category 9, turns each DataList item into a map of six string fields, appends them
 * to shuttersEntities and hands that list to HomePagePrivateAdapter. A tap passes the list and
 * position to CommonUtils.intentParse. Pull-to-refresh sets isRefresh and page 1, so the next
 * successful response clears the list before appending.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.HomePagePrivateAdapter;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePagePrivateActivity extends BaseActivity {

    private Context mContext;

    private XRecyclerViewOnlyFooter mRecyclerView;

    private SwipeRefreshLayout mSwipRefreshLayout;

    /**
     * The adapter is given this list and the click handler reads from it by position.
     */
    private ArrayList<HashMap<String, String>> shuttersEntities = new ArrayList<>();

    private HomePagePrivateAdapter mAdapter;

    /**
     * isRefresh makes the next successful response replace the list; isLoadMore makes it update
     * the footer's no-more state.
     */
    private boolean isRefresh, isLoadMore;

    private boolean isNoMore = false;

    private ImageView imgToTop;

    private int currentPage = 1;

    private int pageSize = 10;

    private int brandId;

    public void initview() {
        super.initview();
        setContentView(R.layout.activity_common_refresh_rv_vertical_list);
        mContext = this;
        brandId = getIntent().getIntExtra("BrandId", 0);
        mRecyclerView = (XRecyclerViewOnlyFooter) getViewById(R.id.recyclerview);
        mSwipRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swiperefresh);
        mSwipRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.header_red_color));
        imgToTop = (ImageView) $(R.id.to_top);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomePagePrivateAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        ((TextView) getViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra("Name"));
        getViewById(R.id.iv_header_left).setOnClickListener(view -> finish());
        mSwipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                CommonUtils.intentParse(mContext, shuttersEntities, pos);
            }
        });
        loadData();
    }

    private void loadData() {
        ApiHelper.getInstance().AppAdCategoryRequest(mContext, 9, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (mSwipRefreshLayout.isRefreshing()) {
                    mSwipRefreshLayout.setRefreshing(false);
                }
                // Clearing happens only here, on success, so a failed refresh keeps the old items.
                if (isRefresh) {
                    mSwipRefreshLayout.setRefreshing(false);
                    mRecyclerView.reset();
                    isRefresh = false;
                    shuttersEntities.clear();
                }
                // TotalRecords defaults to 0 when absent and is read before the result flag is
                // checked.
                int totalRecords = JSONUtil.getInt(JSONUtil.getJSONObject(object, "data", null), "TotalRecords", 0);
                // When result is false, nothing is added and the adapter is not updated.
                if (JSONUtil.getBoolean(object, "result", false)) {
                    JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                    for (int i = 0; i < array.length(); i++) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Title", JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "Title", null));
                        hashMap.put("ImgUrl", JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ImgUrl", null));
                        hashMap.put("SkipUrl", JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "SkipUrl", null));
                        hashMap.put("SkipType", JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "SkipType", null));
                        hashMap.put("IsNeedLogin", JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "IsNeedLogin", null));
                        hashMap.put("RelatedType", JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "RelatedType", null));
                        shuttersEntities.add(hashMap);
                    }
                    if (isLoadMore) {
                        isLoadMore = false;
                        // The footer switches to no-more once every record is held, e.g.
                        // TotalRecords 25 after pages of 10, 10 and 5 gives 25 == 25; otherwise it
                        // only ends the loading state.
                        if (totalRecords == shuttersEntities.size()) {
                            mRecyclerView.setIsnomore(true);
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                    mAdapter.setList(shuttersEntities);
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                // Stops the spinner and clears isRefresh without touching the list, so the current
                // items stay shown and the next success appends to them.
                mSwipRefreshLayout.setRefreshing(false);
                isRefresh = false;
                Utility.showToastError(mContext, object);
            }
        });
    }
}
