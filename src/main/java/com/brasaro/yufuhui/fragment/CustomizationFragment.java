/*
 * Shows a paged list of customization entries with pull-to-refresh and a load-more footer. Rows
 * come from ApiHelper's CustomizationListRequest and are drawn by CustomizationAdapter. The view
 * is inflated once and kept in ret. When type is 0 the first page is requested while the view is
 * built. Otherwise isFinished is true and loading waits for setUserVisibleHint. The swipe and
 * load-more listeners set isRefresh or isLoad before calling loadData, and the shared callback
 * reads those flags to decide whether to clear old rows or settle the footer.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.CustomizationAdapter;
import com.brasaro.yufuhui.entity.CustomizationEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.RecyclerViewDivider;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomizationFragment extends BaseFragment{
    private View ret;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DisconnectionView empty;
    /**
     * One-based page index. Load-more raises it before the request, a swipe resets it to 1, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Rows asked for per page; a load-more reply shorter than this ends paging.
     */
    private int count = 10;
    private boolean isRefresh;
    private SwipeRefreshLayout refreshLayout;
    private int type = 0;
    private ArrayList<CustomizationEntity> entities;
    private CustomizationAdapter mAdapter;
    /**
     * Sent as the request's finished flag: false for type 0, true for any other type.
     */
    private boolean isFinished;
    public boolean isLoad;

    private boolean isVisible = false;
    /**
     * Set when the view is first inflated and cleared on the first visible hint after that, so the
     * hint triggers at most one page-1 reload per inflation.
     */
    private boolean isOneLoad = false;

    private void showData(){
        loadData(page,count,isFinished);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view already exists when the fragment becomes visible, page 1 is fetched as a
        // refresh so the callback clears existing rows first. A hint that arrives before
        // onCreateView finds isOneLoad false and loads nothing.
        if(isVisibleToUser) {
            isVisible = true;
            if(isOneLoad&&isVisible){
                isOneLoad = false;
                isRefresh = true;
                page = 1;
                showData();
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. A missing "type" key reads as 0.
        type = getArguments().getInt("type");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once per fragment instance, so the list, adapter and listeners survive the
        // view being detached and reattached.
        if(null == ret){
            ret = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout,null,false);
            isOneLoad = true;
            mRecyclerView = (XRecyclerViewOnlyFooter) ret.findViewById(R.id.recycler_view);
            refreshLayout = (SwipeRefreshLayout) ret.findViewById(R.id.refresh_layout);
            refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
            mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            empty = (DisconnectionView)ret. findViewById(R.id.auction_empty);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, ScreenHelper.dip2px(8), getActivity().getResources().getColor(R.color.gap_color)));
            mRecyclerView.setLoadingMoreEnabled(true);
            mAdapter = new CustomizationAdapter(getActivity());
            mRecyclerView.setAdapter(mAdapter);
            // The one list that loadData appends to and hands back to the adapter after every
            // reply.
            entities = new ArrayList<>();
            mAdapter.setList(entities);
            adapterEvents();

            // Type 0 starts its first load here. Other types leave it to setUserVisibleHint.
            if (type==0){
                isFinished = false;
                showData();
            }else {
                isFinished = true;
            }
        }
        return ret;
    }

    private void adapterEvents() {
        // A swipe goes back to page 1 and flags isRefresh so the reply replaces the rows, and
        // resets the footer so paging can resume after a no-more state.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            isRefresh = true;
            mRecyclerView.reset();
            loadData(page, count, isFinished);
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // isLoad tells the callback to settle the footer. For example, page goes from 1 to
                // 2 here and returns to 1 if the request fails.
                isLoad = true;
                page++;
                loadData(page, count, isFinished);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Opens the detail page for the tapped row, with a URL built from its rough jade
                // id and the current user token, and IsShare set to true.
                startActivity(new Intent(getActivity(), HomeIndexYDQDetailActivity.class).putExtra("Url", "https://mobile.jade-shop.example/customization/detail?rId=" + mAdapter.getList().get(pos).getRoughJadeId() + "&token=" + Constants.UserToken).putExtra("IsShare", true));
            }
        });
    }

    /**
     * The page and isFinished parameters shadow the fields of the same names, which is why
     * errorCallback writes CustomizationFragment.this.page.
     */
    private void  loadData(int page, int count, boolean isFinished){
        ApiHelper.getInstance().CustomizationListRequest(isFinished, page, count, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Old rows are cleared only once the refresh reply has arrived, so the list stays
                // filled while the request is in flight.
                if (isRefresh){
                    isRefresh = false;
                    entities.clear();
                    refreshLayout.setRefreshing(false);
                }
                // Reads data.DataList. Gson parses each element into a CustomizationEntity, which
                // is appended to the list.
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                for (int i = 0; i < array.length(); i++) {
                    Gson gson = new Gson();
                    CustomizationEntity entity = gson.fromJson(JSONUtil.getJSONObject(array, i, null).toString(), CustomizationEntity.class);
                    entities.add(entity);
                }
                // The footer is settled only for load-more replies. With count 10, a reply of 7
                // rows marks no more, while a reply of 10 just completes the footer.
                if (isLoad){
                    isLoad = false;
                    if (array.length()<count){
                        mRecyclerView.setIsnomore(true);
                    }else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                mAdapter.setList(entities);
                // The empty view depends on the total accumulated rows, not on this page alone.
                if (entities.size() == 0) {//暂无数据
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (isRefresh){
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                if (isLoad){
                    isLoad = false;
                    // Rolls back the earlier page++ so the next load-more asks for the same page
                    // again.
                    CustomizationFragment.this.page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
