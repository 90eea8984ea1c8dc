/*
 * Shows a paged, pull-to-refresh list of auction items for one category, fetched 20 at a time
 * through ApiHelper's microAuctionListRequest. onCreate turns the arguments into the sort code
 * sent to the server, and a broadcast on the filter action can later change that code and the
 * category and reload from page one. headerFlag and footerFlag tell the shared response callback
 * whether to replace the list or append a page and update the footer. The first load waits until
 * the view exists and the fragment is visible, and while it is resumed a Timer asks the adapter to
 * rebind every row once a second.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.AuctionAdapter;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAuctionCategoryListFragment extends BaseFragment {

    private static final String TAG = "HomeAuctionCategoryVide";

    View mView = null;

    private XRecyclerViewOnlyFooter mRecyclerView;

    private Context mContext;

    private SwipeRefreshLayout refreshLayout;

    private AuctionAdapter mAdapter;

    private View mTop;

    /**
     * One-based page number sent with each request; load-more raises it before asking, a failed
     * load-more lowers it again, and refresh or filter set it back to 1.
     */
    private int page = 1;

    /**
     * Set in onCreateView and cleared by the first showData, so the first fetch runs at most once
     * per created view.
     */
    private boolean isInit;

    private int pageSize = 20;

    private List<MicroAuctionDetailEntity> mList = new ArrayList<>();

    private int categoryId;

    /**
     * Raw sort choice from the arguments; 1 and 2 pick the time and price branches in the
     * receiver, and 0 is the only value that shows the progress dialog.
     */
    private int orderType;

    /**
     * Sort code actually passed to the request; it starts from orderType and type and is rewritten
     * by the filter broadcast.
     */
    private int apiOrderType;

    private int  type;

    private DisconnectionView mEmpty;

    /**
     * headerFlag starts true so the first response clears the list, and footerFlag marks a pending
     * load-more; both are cleared in the callbacks.
     */
    private boolean headerFlag = true, footerFlag;

    private LinearLayoutManager mLayoutManager;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For orderType 2 the price flag gives 4 (ascending) or 2; for orderType 1 the time
            // flag gives 3/1 when type is 0, 5/6 when type is 1 and 7/8 otherwise. Example:
            // orderType 1, type 1, IsTimeAsc true gives 5. Any other orderType keeps the current
            // code and only changes the category.
            if ("HomeAuctionCategoryFragmentActivity.filter".equals(intent.getAction())) {
                if (orderType == 2) {
                    apiOrderType = intent.getBooleanExtra("IsPriceAsc", false) ? 4 : 2;
                } else if (orderType == 1) {
                    if (type == 0) {
                        apiOrderType = intent.getBooleanExtra("IsTimeAsc", false) ? 3 : 1;
                    } else if (type == 1) {
                        apiOrderType = intent.getBooleanExtra("IsTimeAsc", false) ? 5 : 6;
                    } else {
                        apiOrderType = intent.getBooleanExtra("IsTimeAsc", false) ? 7 : 8;
                    }
                }
                // A missing CategoryId extra yields 0, which then replaces the current category.
                int categoryId = intent.getIntExtra("CategoryId", 0);
                HomeAuctionCategoryListFragment.this.categoryId = categoryId;
                page = 1;
                // Resets the footer so load-more works again after an earlier "no more" state.
                mRecyclerView.reset();
                headerFlag = true;
                getGoodsList();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        categoryId = bundle.getInt("CategoryId");
        orderType = bundle.getInt("orderType");
        type = bundle.getInt("type");
        // Type 0 sends orderType as it is; for type 1 an orderType of 1 becomes 6, for any other
        // type it becomes 8, and every other orderType passes through. These match the descending
        // time codes the receiver picks when IsTimeAsc is false.
        if (type == 0) {
            apiOrderType = orderType;
        } else if (type == 1) {
            if (orderType == 1) {
                apiOrderType = 6;
            } else {
                apiOrderType = orderType;
            }
        } else {
            if (orderType == 1) {
                apiOrderType = 8;
            } else {
                apiOrderType = orderType;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        mContext = getActivity();
        isInit = true;
        initView();
        initData();
        initListener();
        return mView;
    }

    private void initView() {
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.header_red_color));
        mTop = mView.findViewById(R.id.mall_to_top);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("HomeAuctionCategoryFragmentActivity.filter");
        // Registered on the activity for each created view and unregistered in onDestroyView, so
        // every registration has a matching removal.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);

    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    private void initData() {
        mAdapter = new AuctionAdapter(mContext);

        mRecyclerView.setAdapter(mAdapter);

    }

    private void initListener() {
        mTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                headerFlag = true;
                page = 1;
                getGoodsList();
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Set before the request so the callback knows to append and to update the footer.
                footerFlag = true;
                page++;
                getGoodsList();
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LogUtil.i(TAG, "onScrollStateChanged: " + mAdapter.getItemCount());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top control appears once the last visible position passes 1, that is
                // when the third row or a later one is on screen.
                if (mLayoutManager.findLastVisibleItemPosition() > 1) {
                    mTop.setVisibility(View.VISIBLE);
                } else {
                    mTop.setVisibility(View.GONE);
                }

            }

        });
    }


    private void getGoodsList() {
        // The dialog only shows for an empty list with orderType 0; both callbacks dismiss it
        // either way.
        if (mList.size() == 0 && orderType == 0) {
            Utility.showSmallProgressDialog(mContext, "请稍后..");
        }
        LogUtil.i(TAG, "getGoodsList: " + apiOrderType);
        ApiHelper.getInstance().microAuctionListRequest(mContext, categoryId, false, apiOrderType, type,
                null, page, pageSize, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject response) {
                        Utility.dismissSmallProgressDialog();
                        JSONObject data = JSONUtil.getJSONObject(response, "data", null);
                        JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                        int total = JSONUtil.getInt(data, "TotalRecords", 0);

                        // On a refresh or filter, the old items are dropped before the new page is
                        // appended, so the list never mixes results from two queries.
                        if (headerFlag) {
                            mList.clear();
                            mRecyclerView.reset();
                            LogUtil.i(TAG, "jsonCallback: " + headerFlag);
                            headerFlag = false;
                            refreshLayout.setRefreshing(false);
                            LogUtil.i(TAG, "jsonCallback:0 " + mList.size());
                        }
                        // Passed to the adapter and used to work out each item's display time; it
                        // is 0 if the response lacks it.
                        long serverTime = JSONUtil.getLong(response, "servertime", 0);
                        mAdapter.serverTime = serverTime;
                        for (int i = 0; i < dataList.length(); i++) {
                            MicroAuctionDetailEntity entity = new MicroAuctionDetailEntity();
                            entity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
                            // Auction state 1 is timed against its end time with mode 1; every
                            // other state uses the start time with mode 2.
                            if (entity.aucState == 1) {
                                entity.setShowTime(TimeTool.get3TypeTime(entity.getEndTime(), serverTime, 1));
                            } else {
                                entity.setShowTime(TimeTool.get3TypeTime(entity.getStartTime(), serverTime, 2));
                            }
                            mList.add(entity);
                        }
                        if (footerFlag) {
                            footerFlag = false;
                            // Example: total 45 with pages of 20 gives sizes 20, 40, 45, and only
                            // at 45 does the footer switch to "no more". Only load-more responses
                            // touch the footer.
                            if (total == mList.size()) {
                                mRecyclerView.setIsnomore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        // Shows the empty view when the whole list, not just this page, has no
                        // items.
                        if (mList.size() == 0) {
                            mView.findViewById(R.id.auction_empty).setVisibility(View.VISIBLE);
                        } else {
                            mView.findViewById(R.id.auction_empty).setVisibility(View.GONE);
                        }
                        LogUtil.i(TAG, "jsonCallback: " + mList.size());
                        mAdapter.setList(mList);
                    }

                    @Override
                    public void errorCallback(JSONObject response) {
                        Utility.dismissSmallProgressDialog();
                        // Stops the spinner; a failed load-more rolls the page back so the next
                        // scroll asks for the same page again.
                        headerFlag = false;
                        refreshLayout.setRefreshing(false);
                        if (footerFlag) {
                            footerFlag = false;
                            page--;
                            mRecyclerView.loadMoreComplete();
                        }
                        Utility.showToastError(mContext, response);
                    }
                });
    }


    private Timer timer;

    private TimerTask task;

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            showData();
        }
        // A new Timer is made on each resume and cancelled in onStop, so no timer runs while the
        // fragment is stopped.
        timer = new Timer();
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                public void run() {
                    // The task runs on the Timer's own thread, so it only posts a message and
                    // leaves the adapter work to the handler.
                    mHandler.sendEmptyMessage(0);
                }
            };
            timer.schedule(task, 0, 1000); //立即执行，之后每1000ms执行一次
        }
    }

    /**
     * Created with no Looper argument, it runs on the thread that builds the fragment, where
     * notifyDataSetChanged can touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling both and setting them to null lets onResume start a fresh schedule without a
        // second task on an old timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; showData then does nothing because isInit is still
        // false.
        if (isVisibleToUser) {
            showData();
        }

    }

    private void showData() {
        if (isInit) {
            isInit = false;
            // If the list survived a recreated view, the items are shown again without a new
            // request.
            if (mList.size() == 0) {
                getGoodsList();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
