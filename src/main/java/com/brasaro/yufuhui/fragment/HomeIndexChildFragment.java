/*
 * Displays one brand tab of the home screen, combining ad banners, special series, auctions, store
 * customs and a paged product list in a single HomeIndexChildAdapter. Each request hands its
 * result to setList in its own argument slot and leaves the other slots null. The product list is
 * fetched by guessUserLike from several places: becoming visible, pull-to-refresh, sort taps,
 * sub-brand taps, the filter drawer's OK button and scrolling near the end. Shared fields hold the
 * filter (BrandTypes, weight and price bounds), the sort codes, the paging state and the
 * accumulated products in otherEntities. Any caller that restarts the list must clear
 * otherEntities (or set isRefresh) and set currentPage to 1 first, because the callback only
 * appends.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HomeIndexChildAdapter;
import com.brasaro.yufuhui.adapter.HomeRecommendAdapter;
import com.brasaro.yufuhui.adapter.SelectCategoryAdapter;
import com.brasaro.yufuhui.adapter.SelectKgAdapter;
import com.brasaro.yufuhui.adapter.SelectPriceAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.direct.logic.FlushSwipeRefreshLayout;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.entity.BlockEntity;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.HomeBrand;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.entity.SelectCategory;
import com.brasaro.yufuhui.entity.SelectKg;
import com.brasaro.yufuhui.entity.SelectPrice;
import com.brasaro.yufuhui.entity.StoreCustom;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeIndexChildFragment extends BaseFragment {
    private static final String TAG = "HomeIndexChildFragment";
    /**
     * Found by id in onCreateView, not bound by ButterKnife; shown whenever a product-list
     * response leaves otherEntities empty.
     */
    DisconnectionView empty;
    /**
     * Also looked up by id; its refresh listener is attached in onStart, so it only reacts after
     * the first onStart.
     */
    FlushSwipeRefreshLayout mSwipRefreshLayout;
    @BindView(R.id.top_btn)
    ImageView topBtn;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    private View view;
    private Context mContext;
    /**
     * One inner list per special series from loadSpecials; its size also sets the scroll position
     * at which the switch button appears.
     */
    private ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities = new ArrayList<>();
    /**
     * Products from every page loaded so far; each successful guessUserLike appends one page, and
     * restarts clear it.
     */
    private ArrayList<ProprietaryMallEntity> otherEntities = new ArrayList<>();
    /**
     * isSwitchClick flips on every switch tap; isLoadMore is true while a scroll-triggered page is
     * in flight; isNoMore turns true once the loaded count equals TotalRecords. All three start
     * false.
     */
    private boolean isSwitchClick, isLoadMore, isNoMore = false;
    /**
     * A value above 0 pins BrandTypes to this id and hides the category filter.
     */
    private int brandId;
    /**
     * Sent as the ad type when banners are requested.
     */
    private int bannerType;
    /**
     * Page numbers start at 1; restarts set it back to 1, and a failed load-more rolls it back by
     * one.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Either "grid" or "list"; pushed to the adapter whenever it changes.
     */
    private String fragment_type = "grid";
    private HomeIndexChildAdapter mChildAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced only when an auction response has entries; otherwise the previous list is passed to
     * the adapter again.
     */
    List<AuctionListBean.DataBean.DataListBean> dataList = new ArrayList<>();
    //    查询筛选
    @BindView(R.id.recy_recommend)
    RecyclerView recy_tuijian;
    @BindView(R.id.recy_price)
    RecyclerView recyPrice;
    @BindView(R.id.recy_kg)
    RecyclerView recyKg;
    @BindView(R.id.recy_category)
    RecyclerView recyCategory;
    /**
     * The option lists in the filter drawer, built in initData; their isSelect flags decide what
     * OK applies.
     */
    private List<SelectPrice> priceList;
    private List<SelectKg> kgList;
    private List<SelectCategory> categoryList;
    private SelectCategoryAdapter categoryAdapter;
    private SelectPriceAdapter priceAdapter;
    private SelectKgAdapter kgAdapter;

    /**
     * The right-hand filter drawer; it is locked closed in initView, so it opens only through
     * openDrawer from the adapter's select callback.
     */
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_right)
    LinearLayout rlRight;
    @BindView(R.id.tv_low_price)
    EditText tvLowPrice;
    @BindView(R.id.tv_high_price)
    EditText tvHighPrice;
    @BindView(R.id.tv_low_kg)
    EditText tvLowKg;
    @BindView(R.id.tv_high_kg)
    EditText tvHighKg;
    @BindView(R.id.tv_category)
    TextView tvCategory;

    /**
     * Direction toggles for the price, hot and new sort columns; each tap flips only the flag of
     * the tapped column.
     */
    private boolean isPrice = false;
    private boolean isHot = false;
    private boolean isNew = false;

    /**
     * Brand or category ids sent as the product filter: either just brandId, or the category ids
     * ticked in the drawer.
     */
    List<Integer> BrandTypes = new ArrayList<>();
    /**
     * First visible adapter position, refreshed on every scroll event.
     */
    int curPos;
    /**
     * A null bound means no limit; OK fills these from the text fields only when an option in the
     * matching list is ticked.
     */
    String MinWeight;
    String MaxWeight;
    String MinPrice;
    String MaxPrice;
    /**
     * Sort codes: 0 means the field is not sorted, and a tap sets 2 first and 1 on the next tap of
     * the same column. After any tap only one code is nonzero.
     */
    int HotAsc;
    int NewAsc = 1;
    int PriceAsc;
    /**
     * The tab titled "推荐" starts in list mode; every other tab starts in grid mode.
     */
    String tabName;
    /**
     * Starts from the arguments and is replaced by the navigation type of a tapped sub-brand.
     */
    public int NavigationType = 0;
    @BindView(R.id.view_line)
    View line;

    /**
     * Set by pull-to-refresh so the next successful list response clears the old products just
     * before appending, and the list stays on screen until new data arrives.
     */
    private boolean isRefresh;
    /**
     * True from the moment a list request is sent until either callback runs; it stops onResume
     * and setUserVisibleHint from starting a second request.
     */
    private boolean isListLoading;
    HomeRecommendAdapter recommendAdapter;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_kg)
    LinearLayout llKg;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Supplies isHaveFilter and the sub-brand data, and fills the adapter's first setList slot.
     */
    HomeBrand.DataBean.BrandNavigationJsonBean brandItem;
    private List<BlockEntity.DataBean.DataListBean.BrandDetailListBean> brandDetailList;
    private List<BlockEntity.DataBean.DataListBean.DescriptionsBean> descriptionsBeanList;
    /**
     * 0 unless brandItem says otherwise; it is sent with every list request and also picks the
     * starting NewAsc.
     */
    int isHaveFilter = 0;
    private boolean isInit;
    @BindView(R.id.screen_title)
    TextView screenTitle;
    /**
     * Makes sure the first sub-brand is preselected only once, even though onCreateView runs again
     * whenever the view is recreated.
     */
    private boolean isRecommend = false;

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page loads its product list, and only while nothing is loaded or
        // loading yet. 2 keeps the progress dialog hidden.
        if (getUserVisibleHint()) {
            // Any filter drawer left open is closed when the visible page resumes.
            drawerLayout.closeDrawer(Gravity.RIGHT);
            if (otherEntities.isEmpty() && !isListLoading) {
                guessUserLike(2, isHaveFilter, NavigationType);
            }
        }
    }

    /**
     * Stops the refresh spinner so it does not keep spinning while the page is paused.
     */
    @Override
    public void onPause() {
        if (mSwipRefreshLayout != null && mSwipRefreshLayout.isRefreshing()) {
            mSwipRefreshLayout.setRefreshing(false);
        }

        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This loads the product list when the page becomes visible and nothing is loaded or
        // loading yet, using the current filter, sort and page.
        if (isVisibleToUser && otherEntities.isEmpty() && !isListLoading) {
            guessUserLike(2, isHaveFilter, NavigationType);

        }
    }

    /**
     * 创建带有标签、品牌和导航参数的fragment
     */
    public static HomeIndexChildFragment newInstance(String tab, int brandId, int AddType, int navigationType, HomeBrand.DataBean.BrandNavigationJsonBean item) {
        Bundle args = new Bundle();
        args.putString("tabName", tab);
        args.putInt("BrandId", brandId);
        args.putInt("AddType", AddType);
        args.putSerializable("homeBrandItem", item);
        args.putInt("navigationType", navigationType);
        HomeIndexChildFragment fragment = new HomeIndexChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandId = getArguments().getInt("BrandId");
        bannerType = getArguments().getInt("AddType");
        NavigationType = getArguments().getInt("navigationType");
        tabName = getArguments().getString("tabName");
        brandItem = (HomeBrand.DataBean.BrandNavigationJsonBean) getArguments().getSerializable("homeBrandItem");
        if (brandItem != null) {
            isHaveFilter = brandItem.getIsHaveFilter();
        }
        // With no filter the list starts unsorted by date (NewAsc 0); with a filter it starts at
        // sort code 1.
        if (isHaveFilter == 0) {
            NewAsc = 0;
        } else {
            NewAsc = 1;
        }
        if (brandId > 0) {//如果是单品的筛选没有品类
            // Seeds the brand filter so the very first list request is limited to this brand.
            BrandTypes.clear();
            BrandTypes.add(brandId);
        }
        // The hosting activity is the context for every request, dialog and resource lookup below.
        mContext = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSwipRefreshLayout != null) {
            // The spinner is switched on at every start and switched off by the product-list
            // callbacks.
            mSwipRefreshLayout.setRefreshing(true);
            mSwipRefreshLayout.setOnRefreshListener(() -> {
                // Refresh reloads banners, specials, auctions, store customs and product page 1.
                // It resets the weight and price bounds and BrandTypes, but keeps the sort codes
                // and the ticked drawer options.
                isRefresh = true;
                shuttersSpecial();
                loadSpecials();
                currentPage = 1;
                //下拉刷新时清空筛选条件
                MinWeight = null;
                MaxWeight = null;
                MinPrice = null;
                MaxPrice = null;
                BrandTypes.clear();
                if (brandId > 0) {
                    BrandTypes.add(brandId);
                }
                guessUserLike(2, isHaveFilter, NavigationType);
                getAuctionList();
                getStoreCustomList();
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the layout params come from the container only when it is
        // attached later.
        view = inflater.inflate(R.layout.home_index2_child_fragment_layout, null, false);
        // These three views are looked up before ButterKnife.bind, and initView depends on
        // drawerLayout and mSwipRefreshLayout.
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawerLayout);
        mSwipRefreshLayout = (FlushSwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        empty = (DisconnectionView) view.findViewById(R.id.auction_empty);
        unbinder = ButterKnife.bind(this, view);
        initView();

        List<HomeBrand.DataBean.BrandNavigationJsonBean.SubBrandsModelBean> subBrandsModel = brandItem.getSubBrandsModel();
        // IsHaveSubBrand alone controls whether the row is visible; the row gets a list only when
        // subBrandsModel has entries.
        if (brandItem.getIsHaveSubBrand() == 1) {
            llRecommend.setVisibility(View.VISIBLE);
        } else {
            llRecommend.setVisibility(View.GONE);
        }
        if (subBrandsModel != null && subBrandsModel.size() > 0) {
            if (!isRecommend) {
                subBrandsModel.get(0).setSelect(true);
                isRecommend = true;
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_tuijian.setLayoutManager(manager);
            recommendAdapter = new HomeRecommendAdapter(mContext, R.layout.recommend_item_layout);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: the tapped item toggles and all others are cleared. Tapping
                    // the item that is already selected leaves none selected, but NavigationType
                    // still takes that item's type. Example: with item 0 selected, tapping 2
                    // clears 0, selects 2 and reloads page 1 with item 2's type.
                    for (int i = 0; i < subBrandsModel.size(); i++) {
                        if (i == position) {
                            if (subBrandsModel.get(position).isSelect()) {
                                subBrandsModel.get(position).setSelect(false);
                            } else {
                                subBrandsModel.get(position).setSelect(true);
                            }
                        } else {
                            subBrandsModel.get(i).setSelect(false);
                        }
                    }
                    otherEntities.clear();
                    currentPage = 1;
                    NavigationType = subBrandsModel.get(position).getNavigationType();
                    // Shows the progress dialog because this restart is started by the user.
                    guessUserLike(1, isHaveFilter, NavigationType);
                    recommendAdapter.notifyDataSetChanged();
                }
            });
            recy_tuijian.setAdapter(recommendAdapter);
            recommendAdapter.replaceData(subBrandsModel);
        }
        // Four independent requests, each filling its own adapter slot; the product list is not
        // part of them and is loaded when the page becomes visible.
        getStoreCustomList();
        getAuctionList();
        shuttersSpecial();
        loadSpecials();
        initEvents();
        initData();
        return view;
    }

    private void initView() {
        // A locked-closed drawer cannot be opened by swiping, but it can still be opened in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        recyclerview.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mSwipRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // The spinner starts 100 px down and settles at 150 px, scaling as it appears.
        mSwipRefreshLayout.setProgressViewOffset(true, 100, 150);
        // Two spans: type-4 items take one span each, so two sit side by side, and every other
        // type fills the row.
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        mChildAdapter = new HomeIndexChildAdapter(mContext, getFragmentManager());
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // 商品条目按左右两列设置间距
                if (mChildAdapter.getItemViewType(itemPosition) == 4) {
                    if (((itemPosition & 1) == 1)) {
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

            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 2;
                switch (mChildAdapter.getItemViewType(position)) {
                    case 4:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
        recyclerview.setAdapter(mChildAdapter);
        // Chooses the starting layout by tab title, using the small icon for list mode and the big
        // one for grid mode.
        if ("推荐".equals(tabName)) {
            //切换为列表
            fragment_type = "list";
            switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_small));
        } else {
            fragment_type = "grid";
            switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_big));
        }
        mChildAdapter.setFragment_type(fragment_type);
        // With no change animation, items are rebound in place instead of cross-fading.
        recyclerview.getItemAnimator().setChangeDuration(0);
        proprietaryEntities = new ArrayList<>();
        otherEntities = new ArrayList<>();
        isInit = true;
        // The first adapter fill carries only the navigation item; the other sections come later
        // from their requests.
        mChildAdapter.setList(brandItem, null, null, null, null, null);

    }

    private void initData() {
        //初始化所有数据
        priceList = new ArrayList<>();
        kgList = new ArrayList<>();
        categoryList = new ArrayList<>();
        // Each option holds a minimum, a maximum and a label; "0" as the maximum marks the
        // open-ended top bucket, for example 500000 to 0 for "50万以上".
        priceList.add(new SelectPrice("0", "5000", "5000以下"));
        priceList.add(new SelectPrice("5000", "10000", "5000—1万"));
        priceList.add(new SelectPrice("10000", "50000", "1万—5万"));
        priceList.add(new SelectPrice("50000", "100000", "5万—10万"));
        priceList.add(new SelectPrice("100000", "500000", "10万—50万"));
        priceList.add(new SelectPrice("500000", "0", "50万以上"));

        // The weight buckets follow the same min, max, label layout, with "0" as the maximum of
        // the last bucket.
        kgList.add(new SelectKg("0", "20", "20克以下"));
        kgList.add(new SelectKg("20", "120", "20—120克"));
        kgList.add(new SelectKg("121", "220", "121—220克"));
        kgList.add(new SelectKg("221", "800", "221—800克"));
        kgList.add(new SelectKg("801", "1500", "801—1500克"));
        kgList.add(new SelectKg("1500", "0", "1500克以上"));
        // categoryTitles and categoryIds are parallel arrays, paired by index i.
        for (int i = 0; i < YiShuApp.getInstance().categoryTitles.length; i++) {
            categoryList.add(new SelectCategory(YiShuApp.getInstance().categoryTitles[i], YiShuApp.getInstance().categoryIds[i]));
        }
        if (brandId > 0) {//如果是单品的筛选没有品类
            // An empty category list makes OK send just brandId as the brand filter.
            categoryList.clear();
            tvCategory.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // These grids never scroll by themselves, so the drawer content scrolls as a whole.
        GridLayoutManager managerPrice = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager managerKg = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager managerCategory = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyPrice.setLayoutManager(managerPrice);
        priceAdapter = new SelectPriceAdapter(mContext, R.layout.select_category_item, priceList);
        recyPrice.setAdapter(priceAdapter);

        recyKg.setLayoutManager(managerKg);
        kgAdapter = new SelectKgAdapter(mContext, R.layout.select_category_item, kgList);
        recyKg.setAdapter(kgAdapter);

        recyCategory.setLayoutManager(managerCategory);
        categoryAdapter = new SelectCategoryAdapter(mContext, R.layout.select_category_item, categoryList);
        recyCategory.setAdapter(categoryAdapter);

        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single choice, and tapping also copies the bucket's bounds into the text fields,
                // even when the tap deselects it. Example: tapping "5000—1万" writes 5000 and
                // 10000.
                for (int i = 0; i < priceList.size(); i++) {
                    if (i == position) {
                        if (priceList.get(position).isSelect()) {
                            priceList.get(position).setSelect(false);
                        } else {
                            priceList.get(position).setSelect(true);
                        }
                        tvLowPrice.setText(priceList.get(position).getMinPrice());
                        tvHighPrice.setText(priceList.get(position).getMaxPrice());
                    } else {
                        priceList.get(i).setSelect(false);
                    }
                }
                priceAdapter.notifyDataSetChanged();
            }
        });

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Categories allow several choices: each tap toggles only the tapped item.
                if (categoryList.get(position).isSelect()) {
                    categoryList.get(position).setSelect(false);
                } else {
                    categoryList.get(position).setSelect(true);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });

        kgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Works the same way as price: one choice at a time, and the bucket's bounds are
                // written into the weight fields.
                for (int i = 0; i < kgList.size(); i++) {
                    if (i == position) {
                        if (kgList.get(position).isSelect()) {
                            kgList.get(position).setSelect(false);
                        } else {
                            kgList.get(position).setSelect(true);
                        }
                        tvLowKg.setText(kgList.get(position).getMinKg());
                        tvHighKg.setText(kgList.get(position).getMaxKg());
                    } else {
                        kgList.get(i).setSelect(false);
                    }
                }
                kgAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds every given action to one filter and registers the receiver on the activity context.
     */
    protected void registerReceiver(BroadcastReceiver receiver, String... action) {
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < action.length; i++) {
            intentFilter.addAction(action[i]);
        }

        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * 获取门店定制
     */
    private void getStoreCustomList() {
        // The parsed list goes into the sixth setList slot; errors are ignored, so that section
        // simply stays empty.
        ApiHelper.getInstance().GetStoreCustomRequest(mContext, 1, 2, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                StoreCustom custom = gson.fromJson(object.toString(), StoreCustom.class);
                List<StoreCustom.DataBean.DataListBean> customList = custom.getData().getDataList();
                mChildAdapter.setList(null, null, null, null, null, customList);
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * 获取拍卖专场
     */
    private void getAuctionList() {
        // Each auction entry gets the response's servertime as its current time before being
        // passed in the fifth slot; errors are ignored.
        ApiHelper.getInstance().GetAuctionMoreList(mContext, 25, 200, 1, 2, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                AuctionListBean auctionListBean = gson.fromJson(object.toString(), AuctionListBean.class);
                long servertime = auctionListBean.getServertime();
                if (auctionListBean.getData().getDataList() != null && auctionListBean.getData().getDataList().size() != 0) {
                    dataList = auctionListBean.getData().getDataList();
                    for (int i = 0; i < dataList.size(); i++) {
                        AuctionListBean.DataBean.DataListBean dataListBean = dataList.get(i);
                        dataListBean.setCurrentTime(servertime);
                    }
                }
                mChildAdapter.setList(null, null, null, null, dataList, null);
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }


    private void initEvents() {
        // The adapter's filter button opens the locked drawer from code.
        mChildAdapter.setSelectClickCallBack(new HomeIndexChildAdapter.SelectClickCallBack() {
            @Override
            public void onSelectClick() {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });


        mChildAdapter.setCallBackNewHot(new HomeIndexChildAdapter.CallBackNewHot() {
            // Position 0 is the new column, 1 the hot column and anything else price. Example: the
            // first price tap gives PriceAsc 2, HotAsc 0 and NewAsc 0; the next price tap gives
            // PriceAsc 1. Each tap restarts from page 1 with the progress dialog shown.
            @Override
            public void onHotClick(int position) {
                if (position == 0) {
                    if (!isNew) {
                        NewAsc = 2;
                        HotAsc = 0;
                        PriceAsc = 0;
                        isNew = true;
                    } else {
                        NewAsc = 1;
                        HotAsc = 0;
                        PriceAsc = 0;
                        isNew = false;
                    }
                    otherEntities.clear();
                    currentPage = 1;
                    guessUserLike(1, isHaveFilter, NavigationType);
                } else if (position == 1) {
                    if (!isHot) {
                        HotAsc = 2;
                        NewAsc = 0;
                        PriceAsc = 0;
                        isHot = true;
                    } else {
                        HotAsc = 1;
                        PriceAsc = 0;
                        NewAsc = 0;
                        isHot = false;
                    }
                    otherEntities.clear();
                    currentPage = 1;
                    guessUserLike(1, isHaveFilter, NavigationType);
                } else {
                    if (!isPrice) {
                        PriceAsc = 2;
                        HotAsc = 0;
                        NewAsc = 0;
                        isPrice = true;
                    } else {
                        PriceAsc = 1;
                        HotAsc = 0;
                        NewAsc = 0;
                        isPrice = false;
                    }
                    otherEntities.clear();
                    currentPage = 1;
                    guessUserLike(1, isHaveFilter, NavigationType);
                }
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止的时候启动加载图片（防止用手滑动和滑动的过程中加载图片会卡）。手指离开屏幕的时候也就是SCROLL_STATE_IDLE状态的时候
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();//重新启动图片加载
                } else {
                    ImageLoader.getInstance().stop();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if ("list".equals(fragment_type)) {

                    curPos = gridLayoutManager.findFirstVisibleItemPosition();
                } else {

                    curPos = gridLayoutManager.findFirstVisibleItemPosition();
                }

                // The threshold grows with the number of series. Example: with 3 series the button
                // appears once the first visible position passes 7.
                if (gridLayoutManager.findFirstVisibleItemPosition() > (proprietaryEntities.size() * 2 + 1)) {
                    switchBtn.setVisibility(View.VISIBLE);
                } else {
                    switchBtn.setVisibility(View.GONE);
                }
                // The back-to-top button appears once the first visible position is past 1.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 1) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }

                // This fires when the last visible position is within 4 of the end, the list is
                // scrolling down, isNoMore is false, no load-more is pending and a footer exists.
                // currentPage is advanced before the request, and the footer is set to state 0
                // while the request runs.
                if (gridLayoutManager.findLastVisibleItemPosition() >= mChildAdapter.getItemCount() - 4
                        //下滑才需要加载
                        && dy > 0 && !isNoMore && !isLoadMore && mChildAdapter.getFooterView() != null) {
                    mChildAdapter.getFooterView().setState(0);
                    currentPage++;
                    isLoadMore = true;
                    // No dialog is shown; if this load fails, errorCallback undoes the currentPage
                    // increment.
                    guessUserLike(2, isHaveFilter, NavigationType);
                }
            }
        });
    }

    private void shuttersSpecial() {
        // The parsed banners go into the second setList slot; failures show an error toast.
        ApiHelper.getInstance().AppAdCommonRequest(mContext, bannerType, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                DiscoveryBanner banner = gson.fromJson(object.toString(), DiscoveryBanner.class);
                List<DiscoveryBanner.DataBean.DataListBean> bannerList = banner.getData().getDataList();
                mChildAdapter.setList(null, bannerList, null, null, null, null);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }

    private void loadSpecials() {
        ApiHelper.getInstance().brandSpecials(mContext, brandId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Rebuilds the series from scratch so that a refresh does not duplicate them.
                proprietaryEntities.clear();
                JSONObject dataObject = JSONUtil.getJSONObject(object, "data", null);
                //  系列内容
                JSONArray seriesArray = JSONUtil.getJSONArray(dataObject, "DataList", null);
                for (int i = 0; i < seriesArray.length(); i++) {
                    ArrayList<ProprietaryMallEntity> proprietaryMallEntities = new ArrayList<>();
                    for (int j = 0; j < JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null).length(); j++) {
                        // Every product entity carries its series' image and SpecialId along with
                        // its own name, id, barcode, image and video id; IsHaveVideo equal to 1
                        // becomes true.
                        ProprietaryMallEntity entity = new ProprietaryMallEntity();
                        entity.setSpecialImg(JSONUtil.getString(JSONUtil.getJSONObject(seriesArray, i, null), "ImageUrl", null));
                        entity.setSpecialId(JSONUtil.getInt(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialId", 0));
                        entity.setGoodsName(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null), j, null), "ProdName", null));
                        entity.setGoodsId(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null), j, null), "ProdId", 0));
                        entity.setGoodsSn(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null), j, null), "BarCode", null));
                        entity.setGoodsImg(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null), j, null), "ProdImageUrl", null));
                        entity.setHaveVideo(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null), j, null), "IsHaveVideo", 0) == 1);
                        if (j == 0) {
                            entity.setSpecialId(JSONUtil.getInt(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialId", 0));
                        }
                        entity.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(seriesArray, i, null), "SpecialProduct", null), j, null), "VideoId", null));
                        proprietaryMallEntities.add(entity);
                    }
                    //系列集合
                    proprietaryEntities.add(proprietaryMallEntities);
                    // The adapter gets the growing list after each series is parsed, not only once
                    // at the end.
                    mChildAdapter.setList(null, null, proprietaryEntities, null, null, null);
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }

    /**
     * 品牌下的商品列表
     */
    private void guessUserLike(int isShowProgress, int isHaveFilter, int navigationType) {
        if (isShowProgress == 1) {
            Utility.showSmallProgressDialog(mContext, "加载中...");
        }
        // Starting at page 1 re-enables scroll loading, even if an earlier run reached the end.
        if (currentPage == 1) {
            isNoMore = false;
        }
        isListLoading = true;
        // Every filter, sort and paging field is read at send time, so callers must update them
        // before calling.
        ApiHelper.getInstance().GuessUserLikeProductsRequest(mContext, isHaveFilter, navigationType, BrandTypes, HotAsc, NewAsc, MinWeight, MaxWeight, MinPrice, MaxPrice, PriceAsc, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                isListLoading = false;
                if (isShowProgress == 1) {
                    Utility.dismissSmallProgressDialog();
                }
                if (mSwipRefreshLayout != null) {
                    mSwipRefreshLayout.setRefreshing(false);
                }
                JSONObject dataObject = JSONUtil.getJSONObject(object, "data", null);
                //  系列内容
                JSONArray seriesArray = JSONUtil.getJSONArray(dataObject, "DataList", null);
                // On a refresh the previous products are dropped here, just before page 1's items
                // are appended.
                if (isRefresh) {
                    mSwipRefreshLayout.setRefreshing(false);
                    otherEntities.clear();
                    isRefresh = false;
                }
                // Defaults to 0 when the response omits it.
                int totalRecords = JSONUtil.getInt(dataObject, "TotalRecords", 0);
                for (int i = 0; i < seriesArray.length(); i++) {
                    ProprietaryMallEntity entity = new ProprietaryMallEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(seriesArray, i, null));
                    otherEntities.add(entity);
                }

                if (otherEntities.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                if (isLoadMore) {
                    // Example: 45 records with 20 per page gives 20 after page 1, then 40 after
                    // page 2 (footer state 1, more to load), then 45 after page 3 (state 2,
                    // isNoMore stops further scroll loads).
                    if (otherEntities.size() == totalRecords) {
                        mChildAdapter.getFooterView().setState(2);
                        isLoadMore = false;
                        isNoMore = true;
                    } else {
                        mChildAdapter.getFooterView().setState(1);
                        isLoadMore = false;
                        isNoMore = false;
                    }
                }

                // The full accumulated list goes into the fourth slot, not just the new page.
                mChildAdapter.setList(null, null, null, otherEntities, null, null);

            }

            @Override
            public void errorCallback(JSONObject object) {
                isListLoading = false;
                // The spinner is stopped through post, which runs the call on the view's message
                // queue.
                if (mSwipRefreshLayout.isRefreshing()) {
                    mSwipRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipRefreshLayout.setRefreshing(false);
                        }
                    });
                }
                // The dialog is dismissed whether or not this call showed it.
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, object);
                if (isLoadMore) {
                    mChildAdapter.getFooterView().setState(1);
                    isLoadMore = false;
                    // Rolling back the page means the next scroll near the end requests the same
                    // page again.
                    currentPage--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The drawer is closed before ButterKnife releases the bound views.
        drawerLayout.closeDrawer(Gravity.RIGHT);
        unbinder.unbind();
    }

    @OnClick({R.id.top_btn, R.id.switch_btn, R.id.tv_reset, R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_btn:
                recyclerview.scrollToPosition(0);
                break;
            case R.id.switch_btn:
                // The mode alternates on each tap as isSwitchClick flips, and the adapter receives
                // the new type.
                if (isSwitchClick) {
                    //当前为网格，点击切换为列表
                    fragment_type = "list";
                    switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_small));
                } else {
                    //当前为列表，点击切换为网格
                    fragment_type = "grid";
                    switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_big));
                }

                mChildAdapter.setFragment_type(fragment_type);
                isSwitchClick = !isSwitchClick;
                break;
            case R.id.tv_reset:
                // Only the ticked flags are cleared; the text fields and the filters already
                // applied stay as they are, and no reload happens.
                for (SelectPrice selectPrice : priceList) {
                    selectPrice.setSelect(false);
                }
                priceAdapter.notifyDataSetChanged();

                for (SelectKg selectKg : kgList) {
                    selectKg.setSelect(false);
                }

                kgAdapter.notifyDataSetChanged();

                for (SelectCategory selectCategory : categoryList) {
                    selectCategory.setSelect(false);
                }
                categoryAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_ok:
                // Example: with "1万—5万" and "20—120克" ticked, MinPrice and MaxPrice become 10000
                // and 50000 and the weights 20 and 120. The values come from the text fields, so
                // edits made after ticking win. If nothing in a list is ticked, its bounds stay
                // null even when the fields have text.
                MinWeight = null;
                MaxWeight = null;
                MinPrice = null;
                MaxPrice = null;
                if (categoryList.size() > 0) {
                    // If categories exist but none are ticked, BrandTypes is sent empty.
                    BrandTypes.clear();
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryList.get(i).isSelect()) {
                            BrandTypes.add(categoryList.get(i).getCategoryId());
                        }
                    }
                } else {
                    BrandTypes.clear();
                    BrandTypes.add(brandId);
                }

                for (SelectPrice selectPrice : priceList) {
                    if (selectPrice.isSelect()) {
                        MaxPrice = tvHighPrice.getText().toString().trim();
                        MinPrice = tvLowPrice.getText().toString().trim();
                    }
                }
                for (SelectKg selectKg : kgList) {
                    if (selectKg.isSelect()) {
                        MinWeight = tvLowKg.getText().toString().trim();
                        MaxWeight = tvHighKg.getText().toString().trim();
                    }
                }
                // The filtered list restarts at page 1 with the dialog shown.
                otherEntities.clear();
                currentPage = 1;
                guessUserLike(1, isHaveFilter, NavigationType);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_cancel:
                // Closes the drawer through its content view instead of a gravity.
                drawerLayout.closeDrawer(rlRight);
                break;

        }
    }

}
