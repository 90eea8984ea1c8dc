/*
 * Shows one home tab: an ad banner row on top, then a paged list of goods, both fetched through
 * ApiHelper. newInstance stores the tab index, and onCreateView binds the views, sets up the list
 * and asks for the banner and the first goods page. Pull-to-refresh, sort-bar taps and filter
 * broadcasts reset currentPage to 1, and the load-more footer advances it. Each goods response
 * fills the shared otherEntities list, which is handed whole to the adapter. The filter receiver
 * is registered in initView and unregistered in onDestroyView, so each view creation pairs one
 * registration with one removal.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HomeChlidAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeChildFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    @BindView(R.id.top_btn)
    ImageView topBtn;

    private Context mContext;
    private String[] tabTitles;
    /**
     * Tab position read from the "Index" argument; initData turns it into the ad type when
     * bannerType is not positive.
     */
    private int index = 0;
    Unbinder unbinder;
    private HomeChlidAdapter mChildAdapter;
    /**
     * True while the grid is shown; flipped after every switch tap.
     */
    private boolean isSwitchClick;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<CateEntity> parentEntitiesList;
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isNoMore = false;
    /**
     * One-based page number. Page 1 makes the response replace the rows, and any higher page makes
     * it append.
     */
    private int currentPage = 1;
    private int pageSize = 10;


    private ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities = new ArrayList<>();
    /**
     * Goods from every page loaded so far, in server order; cleared only when page 1 answers.
     */
    private ArrayList<ProprietaryMallEntity> otherEntities = new ArrayList<>();
    private String fragment_type = "list";
    private int bannerType;
    private List<Integer> BrandTypes = new ArrayList<>();
    private String MinWeight, MaxWeight, MinPrice, MaxPrice;
    /**
     * Sort directions: 0 is unused, 1 is up, 2 is down. sortBy leaves at most one of the three
     * non-zero.
     */
    private int HotAsc, NewAsc, PriceAsc;

    /** The filter dialog's choice, for the tab on screen (the dialog was opened from it). */
    private final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tab's fragment registers for the same action, so without this check every tab
            // would refetch on one filter choice.
            if (!getUserVisibleHint()) {
                return;
            }
            MinPrice = intent.getStringExtra("minPrice");
            MaxPrice = intent.getStringExtra("maxPrice");
            MinWeight = intent.getStringExtra("minKg");
            MaxWeight = intent.getStringExtra("maxKg");
            BrandTypes = (List<Integer>) intent.getSerializableExtra("categoryId");
            // Back to page 1 so the filtered result replaces the old rows instead of being
            // appended.
            currentPage = 1;
            guessUserLike();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }

    private View rootView;

    private void initView() {
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mChildAdapter = new HomeChlidAdapter(mContext, getFragmentManager());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mChildAdapter);
        // The switch's grid: two goods a line, under the banner and sort bar (row 0), which take the whole line.
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        // For example, position 0 takes both spans, positions 1 and 2 share the next line, 3 and 4
        // the one after.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Makes change animations instant, so rows refreshed by setList appear at once.
        animator.setChangeDuration(0);
        mChildAdapter.setOnSortClick(this::sortBy);
        // A pull reloads both the banner and page 1 of the goods.
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            initData();
            guessUserLike();
        });
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            // Left empty: refreshing is handled by the SwipeRefreshLayout listener above.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and errorCallback lowers it again if the
                // request fails.
                currentPage++;
                guessUserLike();
            }
        });
        // Registered again on every view creation; onDestroyView removes it.
        mContext.registerReceiver(filterReceiver, new IntentFilter("app.refresh_home_list"));

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_child_home, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Read from the arguments set by newInstance, so the fragment is meant to be built through
        // that method.
        index = getArguments().getInt("Index");
        initView();
        initData();
        guessUserLike();

        return rootView;
    }

    private void initData() {
        int addType;
        // Both tests together reduce to bannerType <= 0. For example, tab index 2 asks for ad type
        // 103.
        if (bannerType == 0 || bannerType <= 0) {
            addType = index + 101;
        } else {
            addType = bannerType;
        }
        ApiHelper.getInstance().AppAdCommonRequest(mContext, addType, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                DiscoveryBanner banner = gson.fromJson(object.toString(), DiscoveryBanner.class);
                List<DiscoveryBanner.DataBean.DataListBean> bannerList = banner.getData().getDataList();
                // Only the banner list is passed here; the goods come through guessUserLike, which
                // passes null for the banner instead.
                mChildAdapter.setList(bannerList, null);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }


    /**
     * The tab's goods page currentPage with the sort (NewAsc, HotAsc, PriceAsc: 1 up, 2 down) and
     * the filter in force; page 1 replaces the rows, a later page is appended.
     */
    private void guessUserLike() {
        ApiHelper.getInstance().GuessUserLikeProductsRequest(mContext, 0, 0, BrandTypes, HotAsc, NewAsc, MinWeight, MaxWeight, MinPrice, MaxPrice, PriceAsc, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject dataObject = JSONUtil.getJSONObject(object, "data", null);
                JSONArray array = JSONUtil.getJSONArray(dataObject, "DataList", null);
                // A fresh query (refresh, sort or filter) starts at page 1, so the old rows are
                // dropped before the new ones are added.
                if (currentPage == 1) {
                    otherEntities.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    ProprietaryMallEntity entity = new ProprietaryMallEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(array, i, null));
                    otherEntities.add(entity);
                }
                // For example, with TotalRecords 23 and pageSize 10, the count is 10, then 20,
                // then 23, and only the third page sets this to true. A missing total counts as 0,
                // which ends paging at once.
                isNoMore = otherEntities.size() >= JSONUtil.getInt(dataObject, "TotalRecords", 0);
                loaded();
                mChildAdapter.setList(null, otherEntities);
            }

            @Override
            public void errorCallback(JSONObject object) {
                // Lowers the page that onLoadMore raised, so the next load-more asks for the same
                // page again. A failed page 1 stays at 1.
                if (currentPage > 1) currentPage--;
                loaded();
                Utility.showToastError(mContext, object);
            }
        });
    }

    /** Ends the pull-down spinner and the load-more footer of a finished request. */
    private void loaded() {
        // ButterKnife's unbind clears the bound views, so a response that arrives after
        // onDestroyView skips the view updates.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            recyclerView.setIsnomore(isNoMore);
        }
    }

    /** A tap on the sort bar: the tapped sort goes down, or up when it was already down; page 1 again. */
    private void sortBy(View tab) {
        // Current direction of the tapped sort: the new, hot or price value, with any other view
        // counting as price.
        int asc = tab.getId() == R.id.tv_new ? NewAsc : tab.getId() == R.id.tv_hot ? HotAsc : PriceAsc;
        // For example, 0 or 1 becomes 2 (down), and 2 becomes 1 (up).
        asc = asc == 2 ? 1 : 2;
        // Every sort except the tapped one is set to 0, so the request carries a single active
        // sort.
        NewAsc = tab.getId() == R.id.tv_new ? asc : 0;
        HotAsc = tab.getId() == R.id.tv_hot ? asc : 0;
        PriceAsc = tab.getId() == R.id.tv_price ? asc : 0;
        currentPage = 1;
        guessUserLike();
    }

    /**
     * Builds a tab fragment whose index is stored in its arguments under "Index".
     */
    public static HomeChildFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("Index", index);
        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initView during onCreateView.
        mContext.unregisterReceiver(filterReceiver);
        unbinder.unbind();
    }

    @OnClick({R.id.switch_btn, R.id.top_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_btn:
                // True means the grid is showing, so this branch goes back to a fresh linear list.
                // The grid manager built in initView is reused each time.
                if (isSwitchClick) {
                    fragment_type = "list";
                    switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_small));
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else {
                    fragment_type = "grid";
                    switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_big));
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                // The adapter receives "list" or "grid" to match the layout manager just set.
                mChildAdapter.setFragment_type(fragment_type);
                isSwitchClick = !isSwitchClick;
                break;
            case R.id.top_btn:
                // Position 0 is the banner and sort bar row, so this jumps to the top of the tab.
                recyclerView.scrollToPosition(0);
                break;
        }
    }

}
