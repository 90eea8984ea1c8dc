/*
 * Lists auction entries for the status and PromotionType passed through newInstance, with
 * pull-to-refresh and a load-more footer over pages of 20. Each time a view is created,
 * ButterKnife binds it and initView wires the listeners. Paging is then reset and page 1
 * requested. Each reply is parsed by Gson into AuctionListBean. Its rows are stamped with the
 * reply's server time, appended to auctionList, and the whole list is handed to the adapter. The
 * isRefresh and isLoad flags tell the callback whether to clear rows first and how to settle the
 * footer.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.AuctionMoreListAdapter;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DirectMoreListFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.auction_empty)
    DisconnectionView auctionEmpty;
    /**
     * Released in onDestroyView, which nulls the bound views. The callbacks use that null to drop
     * replies that arrive later.
     */
    Unbinder unbinder;
    private Context mContext;
    private AuctionMoreListAdapter listAdapter;
    /**
     * Holds every page fetched so far. It is a field, so it outlives the view and is cleared in
     * onCreateView.
     */
    List<AuctionListBean.DataBean.DataListBean> auctionList = new ArrayList<>();
    private boolean isRefresh, isLoad;
    private int page = 1, pageSize = 20;
    /**
     * Read from the arguments in onCreate. Both are sent with each request, and status is also
     * given to the adapter.
     */
    private int status, PromotionType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        initView();
        // The fragment can outlive its view, so old rows and paging state are reset before the
        // first request to keep a new view from showing pages twice.
        auctionList.clear();
        page = 1;
        isRefresh = false;
        isLoad = false;
        getAuctionList();
        return view;
    }

    private void initView() {
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // onCreate has already run at this point, so the adapter gets the status argument rather
        // than 0.
        listAdapter = new AuctionMoreListAdapter(mContext,status);
        recyclerView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                recyclerView.reset();
                getAuctionList();

            }
        });
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                page++;
                getAuctionList();
            }
        });
    }

    private void getAuctionList() {
        ApiHelper.getInstance().GetAuctionMoreList(mContext, PromotionType, status, page, pageSize,new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        // A null bound view means the view was destroyed and unbound, so the reply
                        // is ignored.
                        if (refreshLayout == null) {
                            return;
                        }
                        if (isRefresh) {
                            auctionList.clear();
                            isRefresh = false;
                            refreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        AuctionListBean auctionListBean = gson.fromJson(object.toString(), AuctionListBean.class);
                        // The reply's server time is copied onto each row of this page through
                        // setCurrentTime.
                        long servertime = auctionListBean.getServertime();
                        List<AuctionListBean.DataBean.DataListBean> dataList = auctionListBean.getData().getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            auctionList.addAll(dataList);
                            for (int i = 0; i < dataList.size(); i++) {
                                AuctionListBean.DataBean.DataListBean dataListBean = dataList.get(i);
                                dataListBean.setCurrentTime(servertime);
                            }
                        }
                        int totalRecords = auctionListBean.getData().getTotalRecords();
                        // isRefresh was cleared above, so after a refresh neither branch runs and
                        // only load-more replies touch the footer.
                        if (isRefresh) {
                            isRefresh = false;
                        } else if (isLoad) {
                            // Paging ends when the accumulated count equals totalRecords. With 45
                            // records and pages of 20, the second load-more brings the list to 45
                            // and sets no more. If the counts never match exactly, the footer
                            // keeps completing.
                            if (auctionList.size() == totalRecords) {
                                recyclerView.setIsnomore(true);
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            isLoad = false;
                        }
                        if (auctionList.size() == 0) {
                            auctionEmpty.setVisibility(View.VISIBLE);
                        } else {
                            auctionEmpty.setVisibility(View.GONE);
                        }
                        listAdapter.setList(auctionList);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        // The toast is shown before the view check, so it appears even if the view
                        // is gone.
                        Utility.showToastError(mContext, object);
                        if (refreshLayout == null) {
                            return;
                        }
                        if (isRefresh) {
                            isRefresh = false;
                            refreshLayout.setRefreshing(false);
                        }
                        if (isLoad) {
                            isLoad = false;
                            // Undoes the page++ from onLoadMore so a retry asks for the same page.
                            page--;
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Stores both values in the arguments so they survive re-creation. onCreate reads them back.
     */
    public static DirectMoreListFragment newInstance(int status, int PromotionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("PromotionType", PromotionType);
        DirectMoreListFragment fragment = new DirectMoreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PromotionType = getArguments().getInt("PromotionType");
        status = getArguments().getInt("status");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
