/*
 * Shows the customer's product visits page by page, grouped by visit date, with the current
 * group's name pinned in a sticky header. onCreate wires the views and an adapter around the
 * shared data list, then requests page 1. Pull-to-refresh and load-more both go back through
 * getData, and the isRefresh and isLoad flags tell them apart. Each response is flattened into
 * header rows (type 2) and product rows (type 1) appended to data, while lastTimeUnix carries the
 * last group date across pages so a group split between two pages gets only one header. A failure
 * rolls back the page counter and stops the spinners.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewFooterNew;
import com.ixtaro.stickydemo.adapter.StockAdapter;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickydemo.entitiy.StockEntity;
import com.ixtaro.stickyitemdecoration.StickyHeadContainer;
import com.ixtaro.stickyitemdecoration.StickyItemDecoration;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentlyViewedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private XRecyclerViewFooterNew mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StickyHeadContainer container;
    private StockAdapter mAdapter;
    private TextView headerTv;
    private DisconnectionView empty;
    private TextView tvStickyName;
    private Context mContext;
    /**
     * isRefresh and isLoad mark which kind of request is in flight; both false means the first
     * load from onCreate. The callback that answers clears the flag.
     */
    private boolean isRefresh;
    private boolean isLoad;
    /**
     * 1-based page index; it is advanced before a load-more request and reset to 1 on refresh.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * DateValue of the last group parsed, in seconds; during load-more, a group with the same
     * value continues the previous page's section instead of getting a new header.
     */
    private long lastTimeUnix = 0;
    /**
     * Single list shared with the adapter, holding headers and product rows interleaved in display
     * order.
     */
    List<StickyHeadEntity<StockEntity.StockInfo>> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_viewed);
        mContext = this;
        container = (StickyHeadContainer) findViewById(R.id.shc);
        headerTv = (TextView) findViewById(R.id.tv_header_title);
        ivBack  = (ImageView) findViewById(R.id.iv_header_left);
        tvStickyName = (TextView) container.findViewById(R.id.sticky_name);
        // Hidden until a response has filled the list, since its title is read from list entries.
        container.setVisibility(View.GONE);
        empty = (DisconnectionView) findViewById(R.id.auction_empty);
        headerTv.setText("最近浏览");
        ivBack.setOnClickListener(this);
        data = new ArrayList<>();
        mAdapter = new StockAdapter(data, mContext);
        // pos is an adapter position; the pinned text is the head name of the entity at that
        // position.
        container.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                tvStickyName.setText(mAdapter.getData().get(pos).getData().stickyHeadName);
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        mRecyclerView  = (XRecyclerViewFooterNew) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Type 2 matches the item type the response parser gives header rows, so those are the
        // rows that stick.
        mRecyclerView.addItemDecoration(new StickyItemDecoration(container, 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mRecyclerView.getContext()));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(data);
        initEvents();
        // The dialog is dismissed in both getData callbacks.
        Utility.showProgressDialog(mContext, "请稍后..");
        getData(currentPage, pageSize);
    }

    private void initEvents() {
        // Nothing is cleared here: the old rows stay on screen until the response arrives and the
        // callback clears them, so a failed refresh keeps them.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            currentPage = 1;
            mRecyclerView.reset();
            getData(currentPage, pageSize);
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewFooterNew.LoadingListener() {
            @Override
            public void onLoadMore() {
                // currentPage is bumped before the request; errorCallback steps it back so the
                // next attempt asks for the same page.
                isLoad = true;
                currentPage++;
                getData(currentPage, pageSize);
            }

        });
    }

    /**
     * The parameters shadow the fields of the same names, which is why errorCallback reaches the
     * field through RecentlyViewedActivity.this.
     */
    private void getData(int currentPage, int pageSize) {
        ApiHelper.getInstance().QueryCustomerVisitProductsRequest_KEY(mContext, currentPage, pageSize, new HttpUtil.CallBackResultPost()
        {
            @Override
            public void jsonCallback(JSONObject result)
            {
                Utility.dismissProgressDialog();
                if (isRefresh)//刷新时先清空旧数据
                {
                    data.clear();
                    refreshLayout.setRefreshing(false);
                }
                JSONObject json = JSONUtil.getJSONObject(result, "data", null);
                // servertime is read from the top level of the response, not from data, and is 0
                // when absent.
                long serverTime = JSONUtil.getLong(result, "servertime", 0);
                JSONArray dataList = JSONUtil.getJSONArray(json, "DataList", null);
                // Counts product rows only, not headers, for the end-of-paging test below.
                int visitCount = 0;
                for(int j = 0; j<dataList.length(); j ++){
                    JSONObject jsonData = JSONUtil.getJSONObject(dataList, j, null);
                    long timeUnix = JSONUtil.getLong(jsonData, "DateValue", 0);
                    // Only a load-more page can continue a date group from the previous page; the
                    // first load and a refresh add a header for every group. Example: page 1 ends
                    // with a group whose DateValue is T and page 2 starts with T again, so no
                    // second header is added and page 2's visits append under the first.
                    if(isLoad){
                        if(lastTimeUnix != timeUnix){
                            // DateValue is in seconds; multiplying by 1000 as a long gives the
                            // milliseconds Date expects, and TimeTool turns that into the header
                            // text.
                            StockEntity.StockInfo stockHead = new StockEntity.StockInfo(2, TimeTool.getTimeRView(new Date(1000 * timeUnix)));
                            data.add(new StickyHeadEntity<>(stockHead, stockHead.getItemType(), stockHead.stickyHeadName));
                        }
                    }else{
                        StockEntity.StockInfo stockHead = new StockEntity.StockInfo(2, TimeTool.getTimeRView(new Date(1000 * timeUnix)));
                        data.add(new StickyHeadEntity<>(stockHead, stockHead.getItemType(), stockHead.stickyHeadName));
                    }
                    // Updated for every group, so after the loop it holds the last group's date
                    // for the next page.
                    lastTimeUnix = timeUnix;
                    JSONArray dataArray = JSONUtil.getJSONArray(jsonData, "Visits", null);
                    visitCount += dataArray.length();
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each product row carries the same head name as its group header, which
                        // is the name the sticky container shows while that row is at the top.
                        StockEntity.StockInfo stock = new StockEntity.StockInfo(1, TimeTool.getTimeRView(new Date(1000 * timeUnix)));
                        stock.endTime = JSONUtil.getLong(JSONUtil.getJSONObject(dataArray, i, null), "EndTime", 0);
                        stock.startTime = JSONUtil.getLong(JSONUtil.getJSONObject(dataArray, i, null), "BeginTime", 0);
                        // Missing fields fall back to defaults: "0" for the promotion id, empty
                        // strings for text, 0 for numbers and times, and null for the video
                        // fields.
                        stock.specialId = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null),"PromotionId", "0");
                        stock.name = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null),"ProdName", "");
                        stock.thumb = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null),"ImageName", "");
                        stock.id = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null),"ProdcutId", "");
                        stock.nowPrice = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null),"Price", "");
                        stock.productType = JSONUtil.getInt(JSONUtil.getJSONObject(dataArray, i, null), "ProductType", 0);
                        stock.promotionType = JSONUtil.getInt(JSONUtil.getJSONObject(dataArray, i, null), "PromotionType", 0);
                        stock.isAsk = JSONUtil.getBoolean(JSONUtil.getJSONObject(dataArray, i, null), "IsEnquiry", false);
                        // IsHaveVideo arrives as an integer, and only 1 counts as having a video.
                        stock.isHaveVideo = (1==JSONUtil.getInt(JSONUtil.getJSONObject(dataArray, i, null), "IsHaveVideo", 0));
                        stock.videoId = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null), "VideoId", null);
                        stock.videoCoverUrl = JSONUtil.getString(JSONUtil.getJSONObject(dataArray, i, null), "VodCoverImg", null);
                        data.add(new StickyHeadEntity<>(stock, stock.getItemType(), stock.stickyHeadName));
                    }
                }
                // Set before setData so the rebound rows see this response's server time.
                mAdapter.serverTime = serverTime;
                // After a refresh only the flag is reset, because the spinner was already stopped
                // when the list was cleared.
                if(isRefresh){
                    isRefresh = false;
                }else if(isLoad){
                    // Paging ends when the page holds fewer visits than pageSize, counted over
                    // all date groups.
                    if (visitCount < pageSize) {
                        // Example with pageSize 10: groups of 4, 4 and 1 visits give visitCount 9,
                        // so the footer switches to no-more; groups of 4, 4 and 2 give 10, and
                        // loading stays on.
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                // An empty list shows the empty view and hides the sticky header, which would have
                // no row to name.
                if(data.size() == 0){
                    empty.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                }else{
                    empty.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }
                // The same list is passed again so the adapter redraws with the rows added above.
                mAdapter.setData(data);
            }
            @Override
            public void errorCallback(JSONObject result)
            {
                // Also closes the first-load dialog; on the first load no flag is set, so nothing
                // else is undone.
                Utility.dismissProgressDialog();
                Utility.showToastError(mContext, result);
                if(isLoad){
                    isLoad = false;
                    // Undoes the increment from onLoadMore; it is the field, not the shadowing
                    // parameter, that has to change.
                    RecentlyViewedActivity.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
                if(isRefresh){
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click before handling it; only the back arrow is registered with this
        // listener.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    /**
     * Item decoration for the list; the constructor reads the theme's android.R.attr.listDivider
     * drawable.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        private final int[] ATTRS = new int[] { android.R.attr.listDivider };
        private Drawable mDivider;
        public SpaceItemDecoration(Context context)
        {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            // A TypedArray must be recycled once read so it can be reused.
            a.recycle();
        }
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
        {

        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            final int itemViewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
        }
    }
}
