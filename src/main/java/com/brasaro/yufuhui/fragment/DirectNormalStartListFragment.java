/*
 * Shows the current user's live broadcasts for one type as a list that loads twenty rows a page
 * from the server, with pull-to-refresh and a load-more footer. A single request method serves the
 * first load, refreshes and load-more. It reads the isRefresh, isLoad and page fields, set just
 * before each call, to decide whether the response replaces or extends liveList. Each row's status
 * label is chosen by comparing its start and end times with the server time stamped on it. Edit
 * opens an activity with request code 200, and an OK result reloads from page 1. Delete removes
 * the row only after the server confirms.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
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
import com.brasaro.yufuhui.activity.CreateDirectNormalActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.entity.MineDirectLive;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>描述：我的直播日常直播列表</p>
 */
public class DirectNormalStartListFragment extends BaseFragment {

    /**
     * Set when the view is bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.auction_empty)
    DisconnectionView auctionEmpty;

    /**
     * Taken from getContext() in onCreateView, before any request is sent.
     */
    private Context mContext;

    /**
     * True from the moment a page-1 reload is requested until its response or error is handled; a
     * response seen while it is true clears liveList first.
     */
    private boolean isRefresh;
    /**
     * True while a load-more request is pending, so the callback updates the footer and
     * errorCallback can roll the page back.
     */
    private boolean isLoad;
    /**
     * One-based page number of the request being sent. Load-more raises it before the call; a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Read from the fragment arguments in onCreate and sent with every list request.
     */
    private int type;

    /**
     * Rows from every page loaded since the last refresh. It is handed whole to the adapter after
     * each response.
     */
    List<MineDirectLive.DataBean.DataListBean> liveList = new ArrayList<>();
    private DirectLiveStartAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        initView();
        // The first request of each view asks for page 1 as a refresh, so rows held from an
        // earlier view are replaced, not repeated.
        isRefresh = true;
        isLoad = false;
        page = 1;
        getEndDirectLiveList();
        return view;
    }

    private void initView() {
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new DirectLiveStartAdapter(mContext);
        recyclerView.setAdapter(listAdapter);

        // A pull-down resets the footer first, so a list that earlier reached its end can page
        // again after reloading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page=1;
                recyclerView.reset();
                getEndDirectLiveList();
            }
        });
        // Only the footer side of this listener is used; pull-down is handled by refreshLayout
        // above.
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page is advanced before the call; for example, a failed request for page 3
                // sets it back to 2, so the next scroll asks for page 3 again.
                page+=1;
                getEndDirectLiveList();
            }
        });
    }

    private void getEndDirectLiveList(){
        ApiHelper.getInstance().getEndDirectLiveList(mContext, Constants.UserId, type, page, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // The bound fields are null once the view is destroyed, so a late response is
                // dropped before it reaches any view.
                if (refreshLayout == null) {
                    return;
                }
                // A refresh response replaces the list, so old rows are cleared before the new
                // page is added, and the spinner stops.
                if (isRefresh) {
                    liveList.clear();
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                Gson gson = new Gson();
                MineDirectLive auctionListBean = gson.fromJson(object.toString(), MineDirectLive.class);
                // Server time is copied onto each new row, so bindData compares start and end
                // times with the server clock, not the device clock.
                long servertime = auctionListBean.getServertime();

                List<MineDirectLive.DataBean.DataListBean> dataList = auctionListBean.getData().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    // The stamping loop below changes the same objects that were just added, so
                    // rows in liveList carry the time too.
                    liveList.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {
                        MineDirectLive.DataBean.DataListBean dataListBean = dataList.get(i);
                        dataListBean.setCurrentTime(servertime);
                    }
                }
                int totalRecords = auctionListBean.getData().getTotalRecords();
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    // The end of the list is detected by count. With totalRecords 45 and pages of
                    // 20, after page 2 the list holds 40, so the footer stays ready; after page 3
                    // it holds 45, so the footer is marked as having no more.
                    if (liveList.size() == totalRecords) {
                        recyclerView.setIsnomore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                // The empty view covers both a first page with no rows and a refresh that returns
                // nothing.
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
                if (isLoad) {
                    // Undoes the page increment from onLoadMore, so the failed page is requested
                    // again on the next scroll.
                    page -= 1;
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

    /**
     * Orders rows newest start time first: compare(100, 200) returns 1, which puts the row
     * starting at 200 ahead.
     */
    private void sortData(List<MineDirectLive.DataBean.DataListBean> liveList) {
        //排序
        Collections.sort(liveList, new Comparator<MineDirectLive.DataBean.DataListBean>() {
            @Override
            public int compare(MineDirectLive.DataBean.DataListBean lhs, MineDirectLive.DataBean.DataListBean rhs) {
                long startTime1 = lhs.getUnixStartTime();
                long startTime2 = rhs.getUnixStartTime();
                return startTime1 < startTime2 ? 1 : -1;
            }
        });
    }

    /**
     * Stores type in the arguments so onCreate can read it back, including after the fragment is
     * recreated.
     */
    public static DirectNormalStartListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DirectNormalStartListFragment fragment = new DirectNormalStartListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments, getArguments()
        // returns null here.
        type = getArguments().getInt("type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. Callbacks that arrive after this point find
        // the bound fields null and leave the views alone.
        unbinder.unbind();
    }

    public class DirectLiveStartAdapter extends BaseRecyclerAdapter<MineDirectLive.DataBean.DataListBean> {

        public DirectLiveStartAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewtype) {
            return R.layout.create_normal_start_item;
        }

        @Override
        public void bindData(BaseRecyclerViewHolder helper, final int position, final MineDirectLive.DataBean.DataListBean item) {
            ((TextView) helper.getView(R.id.auction_title)).setText(item.getName());
            // Times are in seconds. A row starting within 3600 seconds of the server time is
            // labelled as about to start and shows the video tag. For example, with start 10000
            // and current 7000, the difference is 3000, which is at most 3600. A later start is
            // labelled as a preview. A row between its start and end times is live. Anything else
            // is ended. Seconds are multiplied by 1000 before being turned into a Date.
            if ((item.getUnixStartTime() > item.getCurrentTime())) {
                if ((item.getUnixStartTime() - item.getCurrentTime()) <= (1 * 60 * 60)) {
                    ((TextView) helper.getView(R.id.auction_status)).setText("即将开始");
                    ((ImageView) helper.getView(R.id.video_tag)).setVisibility(View.VISIBLE);
                    helper.getView(R.id.auction_status).setBackgroundResource(R.drawable.red_tag_find_rect_bg);
                } else {
                    ((TextView) helper.getView(R.id.auction_status)).setText("预展中");
                    helper.getView(R.id.auction_status).setBackgroundResource(R.drawable.blue_auction_rect_bg);
                    ((ImageView) helper.getView(R.id.video_tag)).setVisibility(View.GONE);
                }
                ((TextView) helper.getView(R.id.auction_time)).setText("开播时间：" + TimeTool.getTime(new Date(item.getUnixStartTime() * 1000)));
            } else if (item.getUnixStartTime() < item.getCurrentTime() && item.getCurrentTime() < item.getUnixEndTime()) {
                ((TextView) helper.getView(R.id.auction_status)).setText("直播中");
                ((ImageView) helper.getView(R.id.video_tag)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.auction_status)).setBackgroundResource(R.drawable.red_tag_find_rect_bg);
                ((TextView) helper.getView(R.id.auction_time)).setText("结束时间：" + TimeTool.getTime(new Date(item.getUnixEndTime() * 1000)));
            } else {
                ((TextView) helper.getView(R.id.auction_status)).setText("已结束");
                ((ImageView) helper.getView(R.id.video_tag)).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.auction_status)).setBackgroundResource(R.drawable.grey_rect_bg);
                ((TextView) helper.getView(R.id.auction_time)).setText("结束时间：" + TimeTool.getTime(new Date(item.getUnixEndTime() * 1000)));
            }
            // The stored image path is turned into a full URL by ApiHelper before loading.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(item.getImageUrl()), (ImageView) helper.getView(R.id.goods_img));
            helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The edit screen gets the row's current values, with times and id passed as
                    // strings, and isEdit set to 1.
                    Intent intent = new Intent(mContext, CreateDirectNormalActivity.class);
                    intent.putExtra("isEdit", 1);
                    intent.putExtra("imagePath", item.getImageUrl());
                    intent.putExtra("title", item.getName());
                    intent.putExtra("startTime", "" + item.getUnixStartTime());
                    intent.putExtra("endTime", "" + item.getUnixEndTime());
                    intent.putExtra("promotionId", "" + item.getPromotionId());
                    // Request code 200 is what onActivityResult matches to reload the list after a
                    // successful edit.
                    startActivityForResult(intent, 200);
                }
            });
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position is the one captured when this row was bound, and deleteLiveItem
                    // removes the adapter item at that index.
                    deleteLiveItem(item.getPromotionId(), position);
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping the row body only shows a notice; editing and deleting have their
                    // own buttons.
                    ToastUtil.showMessage("为保证直播质量 ,请使用苹果手机直播");
                }
            });
        }

        class ViewHolder extends BaseRecyclerViewHolder {
            public ViewHolder(Context ctx, View view) {
                super(ctx, view);
            }
        }

    }

    /**
     * The progress dialog is dismissed in both callbacks. The row leaves the adapter only on a
     * successful server reply; on error the list is left as it was.
     */
    public void deleteLiveItem(int promotionId, final int position) {
        Utility.showSmallProgressDialog(mContext, "删除中...");
        ApiHelper.getInstance().deleteDirectLive(mContext, Constants.UserId, promotionId, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                listAdapter.removeItem(position);

            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, object);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 200 reloads the list, resetting the footer and
        // starting again from page 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    isRefresh = true;
                    page=1;
                    recyclerView.reset();
                    getEndDirectLiveList();
                    break;
            }
        }
    }

}
