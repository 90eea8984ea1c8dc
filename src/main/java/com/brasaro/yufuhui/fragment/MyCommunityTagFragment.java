/*
 * Shows a paged list of the user's community tags, eight per page, with pull-to-refresh and
 * footer-triggered loading, and opens a tag's detail screen when the tag is tapped. onCreateView
 * sets up the views, adapter and listeners before requesting page 1 through getTag. getTag's
 * success callback parses each entry into a HotTagEntity, appends it to hotTagEntities and hands
 * the full list to the adapter. currentPage, isRefresh and isLoad are shared between the listeners
 * and the callbacks: a refresh replaces the list once its response arrives, while a load-more
 * advances the page and rolls it back on failure.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.adapter.CommunityAdapter;
import com.brasaro.yufuhui.entity.HotTagEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommunityTagFragment extends BaseFragment {
    public static final String INDEX = "index";

    public static MyCommunityTagFragment newInstance(int index) {
        MyCommunityTagFragment fragment = new MyCommunityTagFragment();
        return fragment;
    }

    private Context mContext;
    private CommunityAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private DisconnectionView empty;
    private int currentPage = 1; // 第一页
    /**
     * A load-more page shorter than this ends loading; with 8 per page, a page of 3 tags sets
     * no-more.
     */
    private int pageSize = 8;
    ShareWithCallBack shareBackTool;
    String shareUrl;
    /**
     * All tags loaded so far, in display order; the adapter is given this same list after every
     * successful response.
     */
    private ArrayList<HotTagEntity> hotTagEntities;
    private boolean isRefresh;
    private boolean isLoad;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must run first because initData attaches the adapter to mRecyclerView, and
        // initEvents needs mAdapter for its listeners.
        View v = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        initViews(v);
        initData(v);
        initEvents(v);
        getTag(currentPage,pageSize);
        return v;
    }


    private void initData(View v) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommunityAdapter(getActivity());
        mAdapter.isMineTag = true;
        mRecyclerView.setAdapter(mAdapter);
        hotTagEntities = new ArrayList<>();

    }
    /**
     * The currentPage parameter shadows the field, which is why errorCallback names the outer
     * class when it decrements the page; the no-more check uses the pageSize parameter.
     */
    private void getTag(int currentPage, final int pageSize) {
        ApiHelper.getInstance().MyCommunityTagListRequest_KEY(mContext, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // The old tags are dropped only when refreshed data arrives, so a failed refresh
                // leaves them on screen.
                if (isRefresh) hotTagEntities.clear();
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                for (int i = 0; i < dataList.length(); i++) {
                    HotTagEntity entity = new HotTagEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
                    hotTagEntities.add(entity);
                }
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    if (dataList.length() < pageSize) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                // The empty view depends on the whole accumulated list, not on the latest page.
                if (hotTagEntities.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                mAdapter.setDataList(hotTagEntities);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // Shows a toast and ends the pending refresh or load; the loaded tags are kept.
                Utility.showToastError(mContext, jsonObject);
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                if (isLoad) {
                    isLoad = false;
                    MyCommunityTagFragment.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
    private void initEvents(View v) {
        mAdapter.setOnItemClickListener(new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HotTagEntity data) {
                // The detail screen receives the id of the tapped tag.
                startActivity(new Intent(mContext, CommunityTagDetailActivity.class).putExtra("tagId", data.getTagId()));
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page advances before it is requested; a failed request steps it back, so the
                // same page is requested on the next load.
                isLoad = true;
                currentPage++;
                getTag(currentPage,pageSize);
            }

        });
        refreshLayout.setOnRefreshListener(() -> {
            // The refresh restarts at page 1 and resets the list's footer before requesting page
            // 1.
            isRefresh = true;
            currentPage = 1;
            mRecyclerView.reset();
            getTag(currentPage,pageSize);
        });

    }
    private void initViews(View v) {
        mRecyclerView = $(v, R.id.recycler_view);
        empty = $(v, R.id.auction_empty);
        refreshLayout = $(v, R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share tool's getmTencent object only when a share
        // tool has been set.
        if (shareBackTool != null)
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
    }
}
