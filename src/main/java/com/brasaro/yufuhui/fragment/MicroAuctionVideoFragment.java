/*
 * Shows a paged list of micro-auctions in a RecyclerView, loading pages of 20 through ApiHelper.
 * Each entry becomes a MicroAuctionDetailEntity whose countdown text is computed against the
 * server time. A refresh starts when the view is created, or when a
 * "HomeAuctionFragment.refresh.start" broadcast carries this fragment's index. The isRefresh and
 * isLoad flags mark which kind of request is in flight, and they decide whether results replace
 * mList or extend it. While the fragment is resumed, a Timer posts message 3 every second, and the
 * Handler redraws the adapter on the thread that built it.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewFooterNew;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.AuctionAdapter;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicroAuctionVideoFragment extends BaseFragment implements View.OnClickListener {


    private View ret;
    private Context mContext;
    private XRecyclerViewFooterNew mRecyclerView;
    /**
     * Page number starting at 1; onLoadMore advances it and errorCallback steps it back when a
     * load-more fails.
     */
    private int page = 1;
    /**
     * Page size. loadData also compares the returned row count with it to detect the last page.
     */
    private int count = 20;
    private AuctionAdapter mAdapter;
    /**
     * True while a request should replace the list rather than extend it; it is cleared after the
     * response arrives.
     */
    private boolean isRefresh = true;
    private List<MicroAuctionDetailEntity> mList = new ArrayList<MicroAuctionDetailEntity>();
    private LinearLayoutManager mLayoutManager;
    private View mTop;
    /**
     * True only while a load-more request is pending; it decides whether the footer must be
     * finished.
     */
    private boolean isLoad;
    private DisconnectionView empty;
    /**
     * Read from the "INDEX" argument. It picks the list type (1 means isTypeOne) and filters
     * refresh broadcasts.
     */
    private int index;
    private boolean isInit;
    /**
     * Created in onResume and cancelled in onStop, so the countdown ticks only while the fragment
     * is visible.
     */
    private Timer timer;
    private TimerTask task;


    /**
     * Message 1 does nothing, 2 sends the refresh-over broadcast, and 3 redraws the list. The
     * timer thread posts 3 here because the adapter must be touched on this Handler's thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    break;
                case 2:
                    sendParentBroadcast(2);
                    break;
                case 3:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose "index" extra equals this fragment's index reloads page 1. A
            // missing extra reads as 0, so it matches only the fragment with index 0.
            if ("HomeAuctionFragment.refresh.start".equals(intent.getAction())){
                int position = intent.getIntExtra("index", 0);
                if (position == index){
                    isRefresh = true;
                    page = 1;
                    loadData(page, count);
                }
            }
        }
    };

    /**
     * The index is stored under "INDEX", which onCreate reads; creating the fragment any other way
     * leaves getArguments() null.
     */
    public static MicroAuctionVideoFragment newInstance(int index){
        MicroAuctionVideoFragment fragment = new MicroAuctionVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Sends "HomeAuctionFragment.refresh.over" with the given value as its "index" extra. Nothing
     * is sent once the fragment is detached.
     */
    private void sendParentBroadcast(int index){
        Intent mIntent = new Intent();
        mIntent.setAction("HomeAuctionFragment.refresh.over");
        mIntent.putExtra("isRefreshOver", true);
        mIntent.putExtra("index", index);
        if (getActivity() == null) {
            return;
        }
        getActivity().sendBroadcast(mIntent);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView and stops any timer still running.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        if (task != null){
            task.cancel();
        }

        if (timer != null){
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        index = getArguments().getInt("INDEX");


    }

    /**
     *
     * @param page  页数
     * @param number  每页展示数量
     */
    private void loadData(int page, final int number){
        boolean isTypeOne = false;
        // Index 1 asks for the isTypeOne list; every other index asks for the general one.
        if (index == 1){
            isTypeOne = true;
        }
        ApiHelper.getInstance().microAuctionListRequest(mContext, 0, isTypeOne, 0, 0, null, page, number, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonForm) {
                // On a refresh, the old rows are dropped before the new page is appended, and the
                // refresh-over broadcast is posted through message 2.
                if (isRefresh){
                    mList.clear();
                    mHandler.sendEmptyMessage(2);
                }
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonForm, "data", null);
                JSONArray oldList = JSONUtil.getJSONArray(jsonObject, "DataList", null);
                // The server time comes from the top level of the response, not from "data", and
                // defaults to 0. The adapter and the countdown text both use it.
                long serverTime = JSONUtil.getLong(jsonForm, "servertime", 0L);
                mAdapter.serverTime = serverTime;
                for (int i = 0; i < oldList.length(); i++) {
                    MicroAuctionDetailEntity entity = new MicroAuctionDetailEntity();
                    JSONObject list = JSONUtil.getJSONObject(oldList, i, null);
                    entity.parseJSON(list);
                    if (entity.aucState == 1){
                        // 进行中显示距结束时间，否则显示距开始时间
                        entity.setShowTime(TimeTool.get3TypeTime(entity.getEndTime(), serverTime, 1));
                    }else {
                        entity.setShowTime(TimeTool.get3TypeTime(entity.getStartTime(), serverTime, 2));
                    }
                    mList.add(entity);
                }
                if (isRefresh) isRefresh = false;
                if (isLoad){
                    isLoad = false;
                    // A short page means the end of the list. For example, with count 20 and only
                    // 7 rows returned, the footer switches to no-more; a full page just ends the
                    // loading state.
                    if (oldList.length() < number){
                        mRecyclerView.setIsnomore(true);
                    }else {
                        mRecyclerView.loadMoreComplete();
                    }
                }

                // The adapter always receives the whole accumulated list, not only the new page.
                mAdapter.setList(mList);
                if (mList.size() == 0){
                    empty.setVisibility(View.VISIBLE);
                    // For index 1 the empty view gets its own icon and title in place of the
                    // layout's defaults.
                    if (index == 1) {
                        empty.getmIvLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_care_empty));
                        empty.getTitle().setText("还没有关注的人哟~");
                    }
                }else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void errorCallback(JSONObject jsonForm) {
                Utility.showToastError(mContext, jsonForm);
                // The load-more state is reset and the page number advanced in onLoadMore is
                // stepped back.
                if (isLoad){
                    isLoad = false;
                    MicroAuctionVideoFragment.this.page--;
                    mRecyclerView.loadMoreComplete();
                    mHandler.sendEmptyMessage(1);
                }
                // A failed refresh still clears the flag and posts message 2, so the refresh-over
                // broadcast is sent on errors as well.
                if (isRefresh) {
                    isRefresh = false;
                    mHandler.sendEmptyMessage(2);
                }
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.agb_fragment_recyclerview_grey_footer, null, false);
        mRecyclerView = $(ret, R.id.recyclerview);
        mTop = ret.findViewById(R.id.mall_to_top);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AuctionAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        empty = (DisconnectionView) ret.findViewById(R.id.auction_empty);
        // The first page is requested before the refresh receiver is registered, so the initial
        // load never depends on a broadcast.
        isRefresh = true;
        page = 1;
        loadData(page, count);
        initEvents();
        isInit = true;
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("HomeAuctionFragment.refresh.start");
        getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);

        return ret;
    }

    private void initEvents(){
        mTop.setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerViewFooterNew.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if the request fails, errorCallback
                // lowers it again so the same page is retried.
                page++;
                isLoad = true;
                loadData(page, count);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adding 1 turns the position into a count, so the top button appears once
                // position 1 or later is the last visible row; for example, rows 0 and 1 on screen
                // give 2 > 1.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition() + 1;
                if (lastVisibleItem > 1){
                    mTop.setVisibility(View.VISIBLE);
                }else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is made on every resume because a cancelled Timer cannot be scheduled again.
        // The task fires at once and then every 1000 ms.
        timer = new Timer();
        if (timer != null){
            if (task != null){
                task.cancel();
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(3);
                }
            };
            timer.schedule(task, 0, 1000L);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both timer and task are nulled after cancelling, so onDestroyView and the next onResume
        // find nothing left to cancel.
        if (timer != null){
            timer.cancel();
            timer = null;
        }

        if (task != null){
            task.cancel();
            task = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it; the only handled view
        // scrolls the list back to the first row.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.mall_to_top:
                mRecyclerView.scrollToPosition(0);
                break;
        }

    }
}
