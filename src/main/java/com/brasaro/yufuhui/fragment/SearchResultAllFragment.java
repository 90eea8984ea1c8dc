/*
 * Runs one "search all" request for a search key and turns the reply into a single flat list for a
 * sticky-header RecyclerView. The reply has up to three sections: products, auctions and topics.
 * Each section becomes a type-2 row labelled with a prefix and the section's total count, then up
 * to four item rows, then a type-5 row with isBottom set when the total is at least four. The list
 * `data` is shared with SearchResultAdapter and refilled in place. A pull-to-refresh or a
 * "SearchKeyChange.filter" broadcast sets isRefresh, so the next reply replaces the list instead
 * of appending to it.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewFooterNew;
import com.ixtaro.stickydemo.adapter.SearchResultAdapter;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickydemo.entitiy.StockEntity;
import com.ixtaro.stickyitemdecoration.StickyHeadContainer;
import com.ixtaro.stickyitemdecoration.StickyItemDecoration;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.SearchResultActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the combined search tab; it needs a "type" int and a "search_key" string in its
 * arguments before onCreate.
 */
public class SearchResultAllFragment extends BaseFragment {

    private View mView = null;
    private Context mContext;
    private String searchKey = null;
    private int type = 0;
    /**
     * Set by pull-to-refresh and by the key-change broadcast, read and cleared in getData's
     * callbacks. While it is true, a reply clears `data` and stops the refresh spinner before new
     * rows are added.
     */
    private boolean isRefresh;
    private XRecyclerViewFooterNew mRecyclerView;
    private SearchResultAdapter mAdapter;
    private DisconnectionView empty;
    private StickyHeadContainer container;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter in initView and refilled by getData, so the
     * adapter and this fragment always see one list.
     */
    List<StickyHeadEntity<StockEntity.StockInfo>> data;
    private TextView tvStickyName;
    private SearchResultActivity mActivity;

    /**
     * Handler on the thread that creates the fragment; a message with what == 1 makes the adapter
     * redraw all rows, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is set only when the host is a SearchResultActivity; the adapter's int
        // callback in initEvents calls through it.
        if(activity instanceof SearchResultActivity){
            mActivity=(SearchResultActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is dereferenced without a check, so the fragment must be created with a
        // Bundle.
        mContext = getActivity();
        type = bundle.getInt("type");
        searchKey = bundle.getString("search_key");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchKeyChange.filter");
        // Registered on the host activity, so the receiver must be unregistered on that same
        // activity, which onDestroy does.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the key means any later getData(searchKey) call runs with an empty key rather
        // than the old one.
        searchKey = "";
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled. Its extra replaces the stored key, and isRefresh is set
            // first so the reply rebuilds the list instead of appending to it.
            if ("SearchKeyChange.filter".equals(action)) {
                isRefresh = true;
                searchKey = intent.getStringExtra("search_key");
                getData(searchKey);
            }
        }
    };

    /**
     * The order matters: initView must run before getData. The request callback uses data,
     * refreshLayout, tvStickyName, empty and container, all of which initView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        mView = inflater.inflate(R.layout.activity_recently_viewed, container, false);
        View headView = mView.findViewById(R.id.header_layout);
        // The shared layout's header block is not used by this tab.
        headView.setVisibility(View.GONE);
        initView();
        setView();
        // The first load runs with isRefresh false. Nothing is cleared, which is correct only
        // because initView has just created an empty list.
        getData(searchKey);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void initView() {
        container = (StickyHeadContainer) mView.findViewById(R.id.shc);
        tvStickyName = (TextView) container.findViewById(R.id.sticky_name);
        // Hidden until a reply produces at least one row; getData shows or hides it again.
        container.setVisibility(View.GONE);
        empty = (DisconnectionView) mView.findViewById(R.id.auction_empty);
        data = new ArrayList<>();
        mAdapter = new SearchResultAdapter(data, mContext);
        // The sticky container reports the adapter position whose section label should show. The
        // size check avoids indexing into an empty list, for example after a refresh has cleared
        // it.
        container.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                if (mAdapter.getData().size() > 0) {
                    tvStickyName.setText(mAdapter.getData().get(pos).getData().stickyHeadName);
                }
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRecyclerView = (XRecyclerViewFooterNew) mView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The 2 matches the item type that getData gives to section label rows, so those rows are
        // the ones that stick.
        mRecyclerView.addItemDecoration(new StickyItemDecoration(container, 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mRecyclerView.getContext()));
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // Only the first page is loaded; the reply caps each section at four rows, so there is no
        // paging.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        // Passes the same list the adapter was built with, so both hold the one shared `data`
        // instance.
        mAdapter.setData(data);
        initEvents();
    }

    private void initEvents() {
        // Pull-to-refresh re-runs the current key with isRefresh set, so the reply replaces the
        // list.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            getData(searchKey);
        });
        // The adapter reports an int, which is forwarded to the activity to switch its pager
        // index.
        mAdapter.setCallBackWithInt(new CallBackWithInt() {
            @Override
            public void backIntOpe(int type) {
                mActivity.changeVPCurIndex(type);
            }
        });
    }

    private void setView() {

    }

    private void initData() {

    }

    /**
     * Sends the request and rebuilds `data` in the success callback. Sections are appended in a
     * fixed order: products, auctions, then topics. A section is added only when its total count
     * is above zero, so an empty section adds no label row.
     */
    public void getData(String search_key) {
        ApiHelper.getInstance().SearchAllRequest(getActivity(), search_key, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject00) {
                // On refresh the old rows and sticky title are dropped before any new row is
                // added, so old and new results never mix.
                if (isRefresh) {
                    data.clear();
                    refreshLayout.setRefreshing(false);
                    tvStickyName.setText("");
                }
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonObject00, "data", null);
                // Stored on the adapter after the rows are built.
                long servertime = JSONUtil.getLong(jsonObject00, "servertime", 0);
                JSONArray jsonArrayOfLeaf = JSONUtil.getJSONArray(jsonObject, "ProductDataList", null);
                int count = JSONUtil.getInt(jsonObject, "ProductTotalCount", 0);
                int num = 0;
                // Shows at most four items per section. With 10 entries num is 4; with 3 entries
                // num is 3.
                if (jsonArrayOfLeaf.length() > 4) {
                    num = 4;
                } else {
                    num = jsonArrayOfLeaf.length();
                }
                // The label text is the prefix plus the total count, not the number of rows shown.
                // Item rows carry the same label, so the sticky title stays correct while
                // scrolling inside the section.
                if (count > 0) {
                    StockEntity.StockInfo stockInfo = new StockEntity.StockInfo(2, "藏品" + count);
                    data.add(new StickyHeadEntity<>(stockInfo, stockInfo.getItemType(), stockInfo.stickyHeadName));
                    for (int i = 0; i < num; i++) {
                        // Product item rows use type 1. Each field is read from the i-th array
                        // entry, with "" or null as the fallback when a field is absent.
                        stockInfo = new StockEntity.StockInfo(1, "藏品" + count);
                        stockInfo.name = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "name", "");
                        stockInfo.thumb = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "img", "");
                        stockInfo.id = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "id", "");
                        stockInfo.nowPrice = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "limitprice", "");
                        stockInfo.goodsSn = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "barcode", null);
                        stockInfo.isAsk = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "isenquiry", 0) == 1;
                        stockInfo.isHaveVideo = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "ishavevideo", 0) == 1;
                        stockInfo.videoId = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "videoid", null);
                        stockInfo.videoCoverUrl = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayOfLeaf, i, null), "vodcoverimg", null);
                        data.add(new StickyHeadEntity<>(stockInfo, stockInfo.getItemType(), stockInfo.stickyHeadName));
                    }
                    // Example: count 7 with 10 entries gives a label row, four items and this
                    // type-5 row, for six rows in all. Count 3 with 3 entries gives a label row
                    // and three items only. vType 1 marks the product section.
                    if (count >= 4) {
                        StockEntity.StockInfo stockInfo2 = new StockEntity.StockInfo(5, "藏品" + count);
                        stockInfo2.isBottom = true;
                        stockInfo2.vType = 1;
                        data.add(new StickyHeadEntity<>(stockInfo2, stockInfo2.getItemType(), stockInfo2.stickyHeadName));
                    }
                }
                // Same layout as the product section, but items use type 3. Bid count, onlookers,
                // price and sale status are read with dotted keys.
                JSONArray jsonArrayAuction = JSONUtil.getJSONArray(jsonObject, "AuctionDataList", null);
                int auctcount = JSONUtil.getInt(jsonObject, "AuctionTotalCount", 0);
                int num2 = 0;
                if (jsonArrayAuction.length() > 4) {
                    num2 = 4;
                } else {
                    num2 = jsonArrayAuction.length();
                }
                if (auctcount > 0) {
                    StockEntity.StockInfo stockInfo = new StockEntity.StockInfo(2, "拍品" + auctcount);
                    data.add(new StickyHeadEntity<>(stockInfo, stockInfo.getItemType(), stockInfo.stickyHeadName));
                    for (int i = 0; i < num2; i++) {
                        stockInfo = new StockEntity.StockInfo(3, "拍品" + auctcount);
                        stockInfo.name = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "name", "");
                        stockInfo.thumb = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "img", null);
                        stockInfo.id = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "id", "");
                        stockInfo.goodsSn = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "barcode", null);
                        stockInfo.bidTimes = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "auctioninfo.bidcount", 0);
                        stockInfo.outlooks = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "auctioninfo.onlookcount", 0);
                        stockInfo.nowPrice = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "auctioninfo.bidprice", null);
                        stockInfo.status = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "auctioninfo.salesstatus", 0);
                        stockInfo.isHaveVideo = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "ishavevideo", 0) == 1;
                        stockInfo.videoId = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "videoid", null);
                        stockInfo.videoCoverUrl = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayAuction, i, null), "vodcoverimg", null);
                        data.add(new StickyHeadEntity<>(stockInfo, stockInfo.getItemType(), stockInfo.stickyHeadName));
                    }
                    // vType 2 marks the auction section's closing row.
                    if (auctcount >= 4) {
                        StockEntity.StockInfo stockInfo2 = new StockEntity.StockInfo(5, "拍品" + auctcount);
                        stockInfo2.isBottom = true;
                        stockInfo2.vType = 2;
                        data.add(new StickyHeadEntity<>(stockInfo2, stockInfo2.getItemType(), stockInfo2.stickyHeadName));
                    }
                }
                // Topic section: items use type 4 and take their text from topiccontent, plus
                // comment, praise and browse counts and a category name.
                JSONArray jsonArrayTopic = JSONUtil.getJSONArray(jsonObject, "TopicDataList", null);
                int topiccount = JSONUtil.getInt(jsonObject, "TopicTotalCount", 0);
                int num3 = 0;
                if (jsonArrayTopic.length() > 4) {
                    num3 = 4;
                } else {
                    num3 = jsonArrayTopic.length();
                }
                if (topiccount > 0) {
                    StockEntity.StockInfo stockInfo = new StockEntity.StockInfo(2, "帖子" + topiccount);
                    data.add(new StickyHeadEntity<>(stockInfo, stockInfo.getItemType(), stockInfo.stickyHeadName));
                    for (int i = 0; i < num3; i++) {
                        stockInfo = new StockEntity.StockInfo(4, "帖子" + topiccount);
                        stockInfo.name = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "topiccontent", "");
                        stockInfo.thumb = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "topicmainimg", "");
                        stockInfo.id = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "topicid", "");
                        stockInfo.commentCount = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "commentcount", 0);
                        stockInfo.praiseCount = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "praisecount", 0);
                        stockInfo.visitCount = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "browsecount", 0);
                        stockInfo.isHaveVideo = JSONUtil.getInt(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "ishavevideo", 0) == 1;
                        stockInfo.videoId = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "videoid", null);
                        stockInfo.videoCoverUrl = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "vodcoverimg", null);
                        stockInfo.categoryName = JSONUtil.getString(JSONUtil.getJSONObject(jsonArrayTopic, i, null), "categroyname", null);
                        data.add(new StickyHeadEntity<>(stockInfo, stockInfo.getItemType(), stockInfo.stickyHeadName));
                    }
                    // vType 3 marks the topic section's closing row.
                    if (topiccount >= 4) {
                        StockEntity.StockInfo stockInfo2 = new StockEntity.StockInfo(5, "帖子" + topiccount);
                        stockInfo2.isBottom = true;
                        stockInfo2.vType = 3;
                        data.add(new StickyHeadEntity<>(stockInfo2, stockInfo2.getItemType(), stockInfo2.stickyHeadName));
                    }
                }
                mAdapter.serverTime = servertime;
                // Cleared only after all three sections are built, so one refresh clears the list
                // exactly once.
                if (isRefresh) {
                    isRefresh = false;
                }
                // An empty list shows the search-empty image and text and hides the sticky
                // container. Otherwise the container is shown.
                if (data.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty.getmIvLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_empty));
                    empty.getTitle().setText(R.string.search_empty);
                    container.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }
                // Hands the rebuilt shared list back to the adapter so it shows the new rows.
                mAdapter.setData(data);
            }

            @Override
            public void errorCallback(JSONObject jsonObject00) {
                Utility.showToastError(mContext, jsonObject00);
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }



    /**
     * Item decoration that loads the theme's list divider drawable when it is built.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable mDivider;

        public SpaceItemDecoration(Context context) {
            // Reads android.R.attr.listDivider from the context's theme. The TypedArray is
            // recycled right after index 0 is read.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
        }
    }
}
