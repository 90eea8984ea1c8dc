/*
 * Shows the current user's live sessions from ApiHelper's getEndDirectLiveList for the type
 * argument, with pull-to-refresh and a load-more footer over pages of 20. Each row can be deleted
 * or opened. The lifecycle matches the other list screens: bind, wire listeners, fetch page 1 as a
 * refresh, and unbind on view destruction. The inner DirectLiveEndAdapter draws each row and calls
 * back into the fragment. The delete button calls deleteLiveItem, and a row tap starts
 * DirectNormalActivity with values read from liveList at the bound position.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.direct.DirectNormalActivity;
import com.brasaro.yufuhui.entity.MineDirectLive;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DirectNormalEndListFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.auction_empty)
    DisconnectionView auctionEmpty;
    Unbinder unbinder;
    private Context mContext;
    /**
     * An inner, non-static class so its click handlers can reach liveList, mContext and
     * deleteLiveItem.
     */
    private DirectLiveEndAdapter listAdapter;
    List<MineDirectLive.DataBean.DataListBean> liveList = new ArrayList<>();
    private boolean isRefresh, isLoad;
    private int page = 1, pageSize = 20;
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        initView();
        // The first load is flagged as a refresh so its reply clears liveList and stops the
        // refresh spinner.
        isRefresh = true;
        isLoad = false;
        page = 1;
        getEndDirectLiveList();
        return view;
    }

    private void initView() {
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new DirectLiveEndAdapter(mContext);
        recyclerView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                recyclerView.reset();
                getEndDirectLiveList();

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
                getEndDirectLiveList();
            }
        });
    }

    private void getEndDirectLiveList() {
        ApiHelper.getInstance().getEndDirectLiveList(mContext, Constants.UserId, type, page, pageSize,new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        // recyclerView is null after unbinding, so replies that arrive after the
                        // view is destroyed are dropped.
                        if (recyclerView == null) {
                            return;
                        }
                        if (isRefresh) {
                            liveList.clear();
                            isRefresh = false;
                            refreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        MineDirectLive auctionListBean = gson.fromJson(object.toString(), MineDirectLive.class);
                        List<MineDirectLive.DataBean.DataListBean> dataList = auctionListBean.getData().getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            liveList.addAll(dataList);
                        }
                        int totalRecords = auctionListBean.getData().getTotalRecords();
                        // isRefresh is already false at this point, so only load-more replies
                        // reach the footer handling.
                        if (isRefresh) {
                            isRefresh = false;
                        } else if (isLoad) {
                            // With totalRecords 33 and pages of 20, the second page brings the
                            // list to 33 and sets no more.
                            if (liveList.size() == totalRecords) {
                                recyclerView.setIsnomore(true);
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            isLoad = false;
                        }
                        if (liveList.size() == 0) {
                            auctionEmpty.setVisibility(View.VISIBLE);
                        } else {
                            auctionEmpty.setVisibility(View.GONE);
                        }
                        listAdapter.setList(liveList);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        // Rolls page back so a retry fetches the same page. The null checks keep a
                        // late error from touching views that have been unbound.
                        if (isLoad) {
                            page--;
                            isLoad = false;
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                            }
                        }
                        if (isRefresh) {
                            isRefresh = false;
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    public static DirectNormalEndListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DirectNormalEndListFragment fragment = new DirectNormalEndListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*
 * 删除
 * */
    public void deleteLiveItem(int promotionId, int position) {
        // The progress dialog is closed in both callbacks, so it never stays open after the
        // request ends.
        Utility.showSmallProgressDialog(mContext, "删除中...");
        ApiHelper.getInstance().deleteDirectLive(mContext, Constants.UserId, promotionId, new HttpUtil.CallBackResultPost() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        // Removes the row at the position captured when it was bound. Success
                        // replies are not inspected.
                        listAdapter.removeItem(position);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, object);
                    }
                });
    }

    /**
     * Binds MineDirectLive rows to create_normal_end_item: title, end time, image, a delete button
     * and a tap target.
     */
    public class DirectLiveEndAdapter extends BaseRecyclerAdapter<MineDirectLive.DataBean.DataListBean> {

        public DirectLiveEndAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.create_normal_end_item;
        }

        @Override
        public void bindData(BaseRecyclerViewHolder helper, int position, MineDirectLive.DataBean.DataListBean item) {
            TextView auctionTitle = (TextView) helper.getView(R.id.auction_title);
            auctionTitle.setText(item.getName());
            TextView auctionTime = (TextView) helper.getView(R.id.auction_time);
            // The end time is in seconds and is multiplied by 1000L, so the product is computed as
            // a long. For example, 1,700,000,000 s becomes 1,700,000,000,000 ms, which would
            // overflow int arithmetic.
            auctionTime.setText("结束时间：" + TimeTool.getTime(new Date(item.getUnixEndTime() * 1000L)));

            // ApiHelper.getImgUrl turns the item's image path into the URL that is loaded.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(item.getImageUrl()), (ImageView) helper.getView(R.id.goods_img));

            /*
            * item删除
            * */
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Sends the server-side promotion id for the request and the bound position
                    // for removing the row locally.
                    deleteLiveItem(item.getPromotionId(), position);
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mContext, DirectNormalActivity.class);
                    // Reads from liveList by the bound position rather than from item, so liveList
                    // must line up with the adapter's rows. It passes the start and end seconds,
                    // the stored current time, and status 300.
                    intent.putExtra("specialId", liveList.get(position).getPromotionId());
                    intent.putExtra("startTime", liveList.get(position).getUnixStartTime());
                    intent.putExtra("endTime", liveList.get(position).getUnixEndTime());
                    intent.putExtra("servertime", liveList.get(position).getCurrentTime());
                    intent.putExtra("status", 300);

                    mContext.startActivity(intent);
                }
            });
        }

        class ViewHolder extends BaseRecyclerViewHolder {

            public ViewHolder(Context ctx, View view) {
                super(ctx, view);
            }
        }
    }
}
