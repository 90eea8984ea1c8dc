/*
 * Shows one page of community topic search results for a single category, fetched page by page and
 * listed in a recycler view. onCreate reads the category and search key from the arguments and
 * registers a receiver that restarts the search when a new key is broadcast. onCreateView builds
 * the list and issues the first request. The pull-down refresh, footer load-more and broadcast
 * paths all go through getData. The isRefresh and isLoad flags tell the shared callback whether to
 * replace the list, append to it, or settle the footer state.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.ixtaro.stickydemo.adapter.SearchResultCommunityAdapter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.RelatedTopicEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultCommunityChildFragment extends BaseFragment{
    private View mView = null;
    private DisconnectionView empty;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SearchResultCommunityAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    private List<RelatedTopicEntity> data;
    private String searchKey = null;
    private Context mContext;
    private boolean isRefresh;//是否刷新标志
    private boolean isLoad;//是否加载更多标志
    /**
     * Pages are 1-based. currentPage moves up before a load-more request and moves back down if
     * that request fails.
     */
    private int currentPage = 1;
    /**
     * Also used as the threshold for detecting the last page: a page shorter than this ends
     * paging.
     */
    private int pageSize = 8;
    private int type = 0;
    private int categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys "type", "search_key" and "categoryId" must match the ones the parent fragment
        // puts into the arguments.
        Bundle bundle = getArguments();
        mContext = getActivity();
        type = bundle.getInt("type");
        searchKey = bundle.getString("search_key");
        categoryId = bundle.getInt("categoryId");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchResultCommunityFragment.filter");
        // Registered here and unregistered in onDestroy; the two calls must stay paired on the
        // same activity.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initData();
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        initView();
        initData();
        // Sets page 1 before the first request. Neither flag is set, so the callback appends to
        // the empty list and leaves the footer untouched.
        currentPage = 1;
        setView();
        initEvents();
        getData(searchKey, currentPage, pageSize,categoryId);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the search key changes; categoryId stays as given in the arguments. isRefresh
            // makes the callback clear the old results before adding page 1.
            if ("SearchResultCommunityFragment.filter".equals(intent.getAction())) {
                searchKey = intent.getStringExtra("search_key");
                isRefresh = true;
                currentPage = 1;
                getData(searchKey, currentPage, pageSize,categoryId);
            }
        }
    };

    private void initView() {
        mRecyclerView = (XRecyclerViewOnlyFooter) $(mView, R.id.recycler_view);
        empty = (DisconnectionView) $(mView, R.id.auction_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchResultCommunityAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }

    private void initEvents() {

        refreshLayout.setOnRefreshListener(() -> {
            isRefresh=true;
            currentPage=1;
            // Clears any "no more" footer state from a previous search, so load-more works again
            // after a refresh.
            mRecyclerView.reset();
            getData(searchKey,currentPage,pageSize,categoryId);
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                currentPage = 1;
                getData(searchKey, currentPage, pageSize, categoryId);
            }

            @Override
            public void onLoadMore() {
                isLoad=true;
                // Advances before requesting. For example, page 2 is on screen, so page 3 is asked
                // for.
                currentPage++;
                getData(searchKey, currentPage, pageSize, categoryId);
            }
        });
    }

    private void setView() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void initData() {
        data = new ArrayList<RelatedTopicEntity>();
    }


    //搜索结果页相关话题
    public void getData(String search_key, int pageIndex, int pageSize, int categoryId) {
        // The result is applied inside the callbacks below, so the flags set by the caller must
        // stay unchanged until the response arrives.
        ApiHelper.getInstance().TopicSearchRequest(getActivity(), pageIndex, pageSize, categoryId, search_key, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {

                // A refresh replaces the list, so old items are dropped before the new page is
                // appended, and the spinner stops.
                if (isRefresh){
                    data.clear();
                    refreshLayout.setRefreshing(false);
                }
                // Topics are read from data.DataList in the response.
                JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data",null),"DataList",null);
                for (int i=0;i<dataList.length();i++){
                    RelatedTopicEntity entity = new RelatedTopicEntity();
                    entity.setTopicCategoryName(JSONUtil.getString(JSONUtil.getJSONObject(dataList,i,null),"categroyname",null));
                    entity.setTopicId(JSONUtil.getInt(JSONUtil.getJSONObject(dataList,i,null),"topicid",0));
                    entity.setTopicContent(JSONUtil.getString(JSONUtil.getJSONObject(dataList,i,null),"topiccontent",null));
                    entity.setTopicMainImg(JSONUtil.getString(JSONUtil.getJSONObject(dataList,i,null),"topicmainimg",""));
                    entity.setCommentCount(JSONUtil.getInt(JSONUtil.getJSONObject(dataList,i,null),"commentcount",0));
                    entity.setPraiseCount(JSONUtil.getInt(JSONUtil.getJSONObject(dataList,i,null),"praisecount",0));
                    entity.setVisitCount(JSONUtil.getInt(JSONUtil.getJSONObject(dataList,i,null),"browsecount",0));
                    // Only the value 1 counts as having a video; a missing field defaults to 0,
                    // which gives false.
                    entity.setHaveVideo(JSONUtil.getInt(JSONUtil.getJSONObject(dataList,i,null),"ishavevideo",0)==1);
                    entity.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(dataList,i,null),"videoid",null));
                    entity.setVideoCoverUrl(JSONUtil.getString(JSONUtil.getJSONObject(dataList,i,null),"vodcoverimg",null));
                    data.add(entity);
                }

                //此处处理刷新逻辑
                if (isRefresh) {
                    isRefresh = false;
                }else if (isLoad) {
                    // With pageSize 8, a response of 5 items marks the end of the list. A full
                    // response of 8 just finishes the footer's loading state so that another load
                    // can start.
                    if (dataList.length()<pageSize){
                        mRecyclerView.setIsnomore(true);
                    }else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                //此处判断是否显示空布局
                if (data.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty.getmIvLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_empty));
                    empty.getTitle().setText(R.string.search_empty);
                } else {
                    empty.setVisibility(View.GONE);
                }

                // Hands the adapter the same list instance that later responses clear and append
                // to.
                mAdapter.setList(data);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext,object);
                if (isLoad) {
                    isLoad = false;
                    // Rolls back the earlier increment. If page 3 fails, currentPage returns to 2,
                    // so the next load-more asks for page 3 again.
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
                if (isRefresh){
                    isRefresh= false;
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
