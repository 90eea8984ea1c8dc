/*
 * Shows one tab of a seller's goods as a paged list with pull-to-refresh and load-more, fetched
 * from the merchant product list request. The tab index from the arguments picks the request type,
 * and only the first tab loads as soon as its view is built; other tabs load the first time they
 * become visible after their view exists. Refresh and load-more share `loadData`, which merges
 * each page into `entities` according to the `isRefresh` and `isLoad` flags and hands the list to
 * the adapter. Tapping an item opens an editing screen or a detail screen depending on the item's
 * status.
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

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.SellShopPublishActivity;
import com.brasaro.yufuhui.activity.SellerGoodsPublishActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.SellerGoodsAdapter;
import com.brasaro.yufuhui.entity.SellerGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.RecyclerViewDivider;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerGoodsFragment extends BaseFragment {

    /**
     * One-based page number sent with each request; refresh resets it to 1, load-more increments
     * it, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Page size, also used to detect the last page when a response returns fewer items than this.
     */
    private int count = 10;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SellerGoodsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<SellerGoodsEntity> entities;
    private SwipeRefreshLayout refreshLayout;
    private DisconnectionView empty;

    private int index;
    /**
     * Request type for this tab, derived from `index` in `onCreate`; it stays 0 for an index
     * outside 0–3.
     */
    private int mType = 0;
    private View ret;
    /**
     * Equal to 1 when opened from the user's own store, which changes the editing screen an item
     * click opens.
     */
    private int isFromMyStore;

    /**
     * Set by pull-to-refresh so the next successful response replaces the list instead of
     * appending, and so the spinner is stopped.
     */
    private boolean isRefresh;

    private boolean isVisible = false;

    /**
     * True from `onCreateView` until the first lazy-load check runs, so the visibility hint
     * triggers at most one initial load per created view.
     */
    private boolean isOneLoad = false;

    private void showData() {
        loadData(page, count, mType);
    }

    public boolean isLoad;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            if (isOneLoad) {
                if (isVisible) {
                    isOneLoad = false;
                    // An empty list here means nothing has been fetched yet; tab 0 is skipped
                    // because it already loads in `onCreateView`.
                    if (entities.size() == 0) {
                        if (index > 0) {
                            showData();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            isVisible = false;
        }
    }

    public static final String INDEX = "index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        index = bundle.getInt(INDEX);
        isFromMyStore = bundle.getInt("isFromMyStore");
        // Maps tab position to request type, so tab 0 asks for type 4 while tabs 1–3 use the same
        // number as their index.
        switch (index) {
            case 0:
                mType = 4;
                break;

            case 1:
                mType = 1;
                break;

            case 2:
                mType = 2;
                break;

            case 3:
                mType = 3;
                break;

            default:
                break;
        }

    }

    /**
     * Arguments travel in a Bundle so they survive re-creation of the fragment; `onCreate` reads
     * them back with the same keys.
     */
    public static SellerGoodsFragment newInstance(int num, int isFromMyStore) {
        // 向Fragment中传数据
        Bundle args = new Bundle();
        args.putInt(INDEX, num);
        args.putInt("isFromMyStore", isFromMyStore);

        SellerGoodsFragment fragment = new SellerGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, null, false);
        ret.setBackgroundColor(getResources().getColor(R.color.gap_color));
        // Raised before the view is returned so a later `setUserVisibleHint(true)` knows the view
        // exists and may trigger the first load.
        isOneLoad = true;
        mRecyclerView = (XRecyclerViewOnlyFooter) ret.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) ret.findViewById(R.id.refresh_layout);

        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        empty = (DisconnectionView) ret.findViewById(R.id.auction_empty);
        empty.getLogo().setImageDrawable(getResources().getDrawable(R.drawable.icon_gb_empty));
        empty.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, ScreenHelper.dip2px(5.0F), getActivity().getResources().getColor(
                R.color.gap_color)));
        mRecyclerView.setLoadingMoreEnabled(true);
        mAdapter = new SellerGoodsAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Created fresh with every view, so a re-created view starts empty and its lazy load sees
        // `size() == 0`.
        entities = new ArrayList<>();

        adapterEvents();

        // The first tab loads eagerly, behind a progress dialog. Another tab loads here if it was
        // made visible before its view existed; otherwise it waits for setUserVisibleHint.
        if (index == 0) {
            Utility.showSmallProgressDialog(getActivity(), "加载中...");
            showData();
        } else if (isVisible) {
            isOneLoad = false;
            showData();
        }

        return ret;
    }

    private void adapterEvents() {

        // Resets paging and clears the footer's no-more state so load-more works again after an
        // end-of-list response.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            isRefresh = true;
            mRecyclerView.setIsnomore(false);
            loadData(page, count, mType);
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Marks the request as a load-more so the callback updates the footer state and
                // can undo the page increment on failure.
                isLoad = true;
                page++;
                loadData(page, count, mType);

            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Items whose status is 4 or 5 reopen the publish screen in edit mode (`enterType`
                // 2); any other status opens the detail screen.
                if (isFromMyStore == 1) {
                    if (mAdapter.getList().get(position).status == 4 || mAdapter.getList().get(position).status == 5) {
                        startActivity(new Intent(getActivity(), SellShopPublishActivity.class).putExtra(
                                "goodsId", mAdapter.getList().get(position).goodsId).putExtra(
                                "enterType", 2));
                    } else {
                        startActivity(new Intent(getActivity(), ProprietaryMallDetailActivity.class).putExtra(
                                "goodsId", mAdapter.getList().get(position).goodsId));
                    }

                } else {
                    if (mAdapter.getList().get(position).status == 4 || mAdapter.getList().get(position).status == 5) {
                        startActivity(new Intent(getActivity(), SellerGoodsPublishActivity.class).putExtra(
                                "goodsId", mAdapter.getList().get(position).goodsId).putExtra(
                                "enterType", 2));
                    } else {
                        startActivity(new Intent(getActivity(), ProprietaryMallDetailActivity.class).putExtra(
                                "goodsId", mAdapter.getList().get(position).goodsId));
                    }
                }
            }
        });
    }

    /**
     * The `page` and `count` parameters shadow the fields; the callback reads the parameter
     * `count` but must update the field `page` explicitly.
     */
    private void loadData(int page, int count, final int type) {
        ApiHelper.getInstance().MerchantProductListRequest(type, page, count, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null), "DataList", null);
                // Clearing happens only once the new data has arrived, so the old list stays on
                // screen while a refresh is pending.
                if (isRefresh) {
                    isRefresh = false;
                    entities.clear();
                    refreshLayout.setRefreshing(false);
                }
                for (int i = 0; i < array.length(); i++) {
                    SellerGoodsEntity entity = new SellerGoodsEntity();
                    entity.goodsId = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ProdId", null);
                    entity.barCode = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "BarCode", null);
                    entity.title = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ProdName", null);
                    entity.price = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "LimitPrice", null);
                    entity.marketPrice = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "MarketPrice", null);
                    entity.isHaveVideo = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "IsHaveVideo", 0) == 1;
                    entity.videoId = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "VideoId", null);
                    entity.videoCover = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "VodCoverImg", null);
                    entity.imageUrl = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ImageName", null);
                    // Status is the type that was requested, not a value from the response, so
                    // every item in a tab gets that tab's type.
                    entity.status = type;
                    entities.add(entity);
                }

                if (isLoad) {
                    // With `count` 10, a load-more for page 3 that returns 7 items marks the list
                    // as finished; exactly 10 only completes the footer.
                    if (count > array.length()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                // The same `entities` list is passed on every response, so the adapter always
                // shows the accumulated pages.
                mAdapter.setList(entities);

                // The empty view is shown after every response, including refreshes and
                // load-mores, whenever the combined list has no items.
                if (mAdapter.getList().size() == 0) {
                    $(ret, R.id.auction_empty).setVisibility(View.VISIBLE);
                } else {
                    $(ret, R.id.auction_empty).setVisibility(View.GONE);
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                if (isLoad) {
                    isLoad = false;
                    // Undoes the increment from `onLoadMore`, so after a failed request for page 3
                    // the field is back to 2 and the next load-more asks for page 3 again.
                    SellerGoodsFragment.this.page--;
                    mRecyclerView.loadMoreComplete();
                }
                Utility.showToast(getActivity(), Utility.showErrorMsg(jsonObject));
            }
        });
    }
}
