/*
 * Shows the products of one brand as a two-column grid, loaded page by page with
 * HomeNewProductsRequest. newInstance stores the brand id and index in the arguments, and onCreate
 * reads them back. onCreateView binds the views and then, in order, sets up the grid spacing,
 * creates the list and adapter and fetches page 1, and wires the listeners. Pull-to-refresh sets
 * headerFlag and resets page to 1, and load-more sets footerFlag and increments page.
 * getGoodsList's callback reads those flags to decide whether to clear the list and how to end the
 * footer.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ProprietaryListAdapter;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeNewGoodsFragment extends BaseFragment {
    @BindView(R.id.parent_view)
    FrameLayout parentView;
    @BindView(R.id.top_btn)
    ImageView mallToTop;
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    GridLayoutManager manager;

    /**
     * page starts at 1. Load-more increments it and a failed load-more decrements it. Each request
     * asks for pageSize items.
     */
    private int page = 1, fromType = 0, pageSize = 20;
    private ArrayList<ProprietaryMallEntity> goodsEntities;//商品的列表
    private ArrayList<Integer> brandIds, valueIds, categoryIds;
    private ProprietaryListAdapter mAdapter;
    private boolean footerFlag;
    /**
     * true at the start, so the first response clears the list and resets the recycler view just
     * as a refresh does.
     */
    private boolean headerFlag = true;
    private int brandId;
    private Context mContext;
    @BindView(R.id.auction_empty)
    DisconnectionView auctionEmpty;
    private boolean isSwitchClick;//----------切換過顯示狀態
    private String fragment_type = "list";
    private int index;

    /**
     * Public empty constructor for the framework to recreate the fragment; arguments come through
     * newInstance.
     */
    public HomeNewGoodsFragment() {
    }

    public static HomeNewGoodsFragment newInstance(int brandId, int index) {
        Bundle args = new Bundle();
        args.putInt("BrandId", brandId);
        args.putInt("Index", index);
        HomeNewGoodsFragment fragment = new HomeNewGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key missing from the arguments reads as 0.
        brandId = getArguments().getInt("BrandId");
        index = getArguments().getInt("Index");
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fg_home_new_goods, null);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        initListener();
        return rootView;
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh flag and page 1 make the response replace the list rather than
                // append to it.
                headerFlag = true;
                page = 1;
                getGoodsList();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // footerFlag tells the callback to end the load-more footer after appending.
                footerFlag = true;
                page++;
                getGoodsList();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears only when the first visible position is past 1
                // and the adapter has more than 10 items. For example, position 2 with 20 items
                // shows it, and position 1 hides it.
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                int firstItemCompletelyVisiblePosition = manager.findFirstVisibleItemPosition();
                if (firstItemCompletelyVisiblePosition > 1 && mAdapter.getItemCount() > 10) {
                    mallToTop.setVisibility(View.VISIBLE);
                } else {
                    mallToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getGoodsList() {
        ApiHelper.getInstance().HomeNewProductsRequest(mContext, brandId, page, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                final JSONObject pagelistObj = JSONUtil.getJSONObject(jsonObject, "data", null);
                final JSONArray dataList = JSONUtil.getJSONArray(pagelistObj, "DataList", null);
                final int totalRecords = JSONUtil.getInt(pagelistObj, "TotalRecords", 0);
                // After onDestroyView the unbinder clears the bound views, so a response that
                // arrives then is dropped.
                if (recyclerView == null) {
                    return;
                }
                // On a first load or refresh, the old items are cleared before the new page is
                // appended.
                if (headerFlag) {
                    recyclerView.reset();
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                    goodsEntities.clear();
                }
                for (int i = 0; i < dataList.length(); i++) {
                    ProprietaryMallEntity mallEntity = new ProprietaryMallEntity();
                    mallEntity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
                    goodsEntities.add(mallEntity);
                }
                if (footerFlag) {
                    footerFlag = false;
                    // Only a load-more response checks whether paging is finished, by comparing
                    // the collected count with TotalRecords. With 45 records and pageSize 20, page
                    // 3 brings the list to 45 and marks the end.
                    if (totalRecords == goodsEntities.size()) {
                        recyclerView.setIsnomore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
                // The empty view shows whenever the collected list is empty.
                if (goodsEntities.size() == 0) {
                    auctionEmpty.findViewById(R.id.auction_empty).setVisibility(View.VISIBLE);
                } else {
                    auctionEmpty.findViewById(R.id.auction_empty).setVisibility(View.GONE);
                }
                // The adapter gets the same list object after every response.
                mAdapter.setList(goodsEntities);

            }

            @Override
            public void errorCallback(JSONObject json) {
                // An error dismisses the shared progress dialog, shows a toast and ends the
                // loading state. After a failed load-more, page is stepped back; headerFlag is
                // left as it was.
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, json);
                if (recyclerView == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (footerFlag) {
                    footerFlag = false;
                    page--;
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        // This replaces the grid manager set in initView with another two-column one.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsEntities = new ArrayList<>();
        mAdapter = new ProprietaryListAdapter(mContext);
        // The first fetch takes the headerFlag path, because headerFlag starts true.
        getGoodsList();
        recyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        refreshLayout.setColorSchemeColors(getActivity().getResources()
                .getColor(R.color.header_red_color));
        manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // With two spans, odd positions are in the right column. Outer edges get 8dp and
                // each side of the gap gets 4dp, so the gap between columns is also 8dp.
                if ((itemPosition & 1) == 1) {
                    // 奇数位置
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                } else {
                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the network callbacks check recyclerView for null.
        unbinder.unbind();
    }

    @OnClick(R.id.top_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_btn:
                // Jumps to the first item without animation.
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
