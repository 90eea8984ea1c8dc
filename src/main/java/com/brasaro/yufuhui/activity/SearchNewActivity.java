/*
 * Shows a two-column grid of goods search results that loads page by page and can be re-sorted and
 * filtered. onCreate reads the keyword, category ids and a category flag from the Intent. initView
 * then sets up the sort-tab icons and grid spacing, getGoodsList requests page 1, initData builds
 * the result and filter adapters, and initListener wires up keyboard search and load-more. Every
 * query goes through getGoodsList, which reads the shared fields searchKey, brandIds, the three
 * sort codes, the weight and price bounds and page, so each handler sets those fields, clears list
 * and resets page to 1 before calling it. The right drawer holds price, weight and category tiles
 * whose selection lives in the tile objects, and the category tiles are the app-wide YiShuApp
 * list.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SearchNewListAdapter;
import com.brasaro.yufuhui.adapter.SelectCategoryAdapter;
import com.brasaro.yufuhui.adapter.SelectKgAdapter;
import com.brasaro.yufuhui.adapter.SelectPriceAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.SearchNew;
import com.brasaro.yufuhui.entity.SelectCategory;
import com.brasaro.yufuhui.entity.SelectKg;
import com.brasaro.yufuhui.entity.SelectPrice;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ClearEditText;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchNewActivity extends BaseActivity {

    @BindView(R.id.specialsearch_iv_back)
    ImageView ivHeaderLeft;
    @BindView(R.id.specialsearch_tv_back)
    TextView specialsearchTvBack;
    @BindView(R.id.specialsearch_et_search)
    ClearEditText ssresultEtSearch;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.mall_to_top)
    ImageView mallToTop;
    @BindView(R.id.auction_empty)
    DisconnectionView auctionEmpty;

    @BindView(R.id.recycler_view)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.screen_title)
    TextView screenTitle;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.rl_right)
    LinearLayout rlRight;

    private boolean headerFlag = true;
    /**
     * True only while a load-more request is pending: onLoadMore sets it and both callbacks clear
     * it, so a response knows whether to end the footer state or, on failure, step page back.
     */
    private boolean footerFlag;
    /**
     * 1-based page number sent with each request; every new query resets it to 1 and onLoadMore
     * adds one, so with pageSize 20, page 3 asks for the third block of 20 results.
     */
    private int page = 1;
    private int pageSize = 20;
    private SearchNewListAdapter mAdapter;
    /**
     * Sort codes sent to the server. Each tab handler sets its own code to 1 or 2 and the other
     * two to 0, so after any tab click only one is non-zero; NewAsc starts at 1, so the first load
     * uses that order.
     */
    int HotAsc;
    int NewAsc = 1;
    int PriceAsc;
    /**
     * Result count reported by the latest response; it is compared with list.size() to decide when
     * load-more has reached the end.
     */
    int totalRecords;

    /**
     * dataList holds only the latest page, while list accumulates every page of the current query
     * and is what the adapter shows; handlers clear list before a new query so pages from
     * different queries don't mix.
     */
    List<SearchNew.DataBean.DataListBean> dataList, list;

    private String searchKey;
    /**
     * Category ids sent as a filter. They start from the Intent, are rebuilt from the selected
     * category tiles on confirm and are emptied by a keyboard search.
     */
    private ArrayList<Integer> brandIds = new ArrayList<>();
    /**
     * Taken from the Intent extra isFromCategory and sent with every request; when it is 0,
     * initData clears every category tile's selection.
     */
    private int IsCategory = 0;

    private Context mContext;
    /**
     * Set by the price and hot handlers to record which of those two tabs was tapped last.
     */
    private boolean isClickPrice = false;
    private int firstPriceClick = 0;    // 0代表点击时价格未被选中
    private int firstHotClick = 0;      // 0代表点击时热度未被选中
    /**
     * Icons drawn after the tab labels: spanUp and spanDown mark the two sort directions,
     * spanDefault an unsorted tab, and spanScreen and spanScreenRed the filter tab.
     */
    private MyImageSpan spanUp, spanDown, spanDefault, spanScreen, spanScreenRed;
    private boolean isClickHot = false;
    /**
     * Toggle for the newest tab: the first tap keeps NewAsc at 1 and sets this flag, the next sets
     * NewAsc to 2 and clears it, and taps keep alternating.
     */
    private boolean isNew = false;

    @BindView(R.id.recy_price)
    RecyclerView recyPrice;
    @BindView(R.id.recy_kg)
    RecyclerView recyKg;
    @BindView(R.id.recy_category)
    RecyclerView recyCategory;
    @BindView(R.id.tv_low_price)
    EditText tvLowPrice;
    @BindView(R.id.tv_high_price)
    EditText tvHighPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_low_kg)
    EditText tvLowKg;
    @BindView(R.id.tv_high_kg)
    EditText tvHighKg;
    @BindView(R.id.ll_kg)
    LinearLayout llKg;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private SelectPriceAdapter priceAdapter;
    private List<SelectPrice> priceList;
    private List<SelectKg> kgList;
    private SelectKgAdapter kgAdapter;
    private SelectCategoryAdapter categoryAdapter;
    /**
     * Filter bounds as typed text. They stay null until confirm finds a selected tile, and a
     * keyboard search sets them back to null.
     */
    private String minPrice;
    private String maxPrice;
    private String minkg;
    private String maxKg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);

        mContext = this;

        // Keyword, category ids and category flag come from the launching Intent and seed the
        // first query.
        searchKey = getIntent().getStringExtra("Name");
        brandIds = getIntent().getIntegerArrayListExtra("brandIds");
        IsCategory = getIntent().getIntExtra("isFromCategory", 0);

        specialsearchTvBack.setVisibility(View.GONE);
        ssresultEtSearch.setText(searchKey);

        // getGoodsList starts the first request before initData creates list and mAdapter, which
        // its success callback uses.
        initView();
        getGoodsList(1);
        initData();
        initListener();
    }

    private void initListener() {
        // Only the keyboard's search action starts a new query here. It drops the drawer filters
        // (bounds set to null, brandIds emptied, all shared category tiles deselected) but keeps
        // the current sort codes.
        ssresultEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = ssresultEtSearch.getText().toString();
                    minkg = null;
                    maxKg = null;
                    minPrice = null;
                    maxPrice = null;
                    brandIds = new ArrayList<>();
                    for (int i = 0; i < YiShuApp.getInstance().selectCategoryList.size(); i++) {
                        YiShuApp.getInstance().selectCategoryList.get(i).setSelect(false);
                    }
                    categoryAdapter.notifyDataSetChanged();

                    hideKeyboard(ssresultEtSearch);
                    // With an empty keyword, list is cleared and page reset, but no request is
                    // sent and a prompt is shown instead.
                    list.clear();
                    page = 1;
                    if (!StringUtil.isEmpty(searchKey)) {
                        getGoodsList(1);
                    } else {
                        ToastUtil.showMessage("请输入搜索关键字");
                    }
                    // Returning true consumes the search action; other actions return false so the
                    // editor handles them itself.
                    return true;
                }
                return false;
            }
        });

        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Mark the request as load-more and ask for the next page without the progress
                // dialog (mode 2).
                footerFlag = true;
                page += 1;
                getGoodsList(2);
            }
        });
    }

    /**
     * isShowProgress is 1 for a fresh query, which shows a blocking dialog and clears the list's
     * no-more state, and 2 for load-more, which relies on the footer instead.
     */
    private void getGoodsList(final int isShowProgress) {
        if (isShowProgress == 1) {
            recyclerView.setIsnomore(false);
            Utility.showSmallProgressDialog(mContext, "加载中...");
        }
        // Sends all current query state in one call; these callbacks are the only place where
        // list, totalRecords and the empty view are updated.
        ApiHelper.getInstance().getSearchList(mContext, searchKey, IsCategory, brandIds, HotAsc, NewAsc, PriceAsc, minkg, maxKg, minPrice, maxPrice, page, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(org.json.JSONObject object) {
                if (isShowProgress == 1) {
                    Utility.dismissSmallProgressDialog();
                }

                Gson gson = new Gson();
                SearchNew searchResult = gson.fromJson(object.toString(), SearchNew.class);
                dataList = searchResult.getData().getDataList();
                // Appending rather than replacing is what lets load-more grow the grid; fresh
                // queries rely on their caller having cleared list first.
                list.addAll(dataList);
                totalRecords = searchResult.getData().getTotalRecords();

                // Only load-more responses touch the footer. Example with totalRecords 45 and
                // pageSize 20: the load-more for page 3 brings list to 45, equal to the total, so
                // the footer switches to no-more; at 40 it would only finish loading.
                if (footerFlag) {
                    footerFlag = false;
                    if (totalRecords == list.size()) {
                        recyclerView.setIsnomore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }

                // The empty view is driven by the accumulated list, so it appears only when the
                // whole query returned nothing.
                if (list.size() == 0) {
                    auctionEmpty.findViewById(R.id.auction_empty).setVisibility(View.VISIBLE);
                } else {
                    auctionEmpty.findViewById(R.id.auction_empty).setVisibility(View.GONE);
                }

                // The adapter always receives the whole accumulated list, not just the new page.
                mAdapter.setList(list);
            }

            @Override
            public void errorCallback(org.json.JSONObject object) {
                // The dialog is dismissed even for load-more, where none was shown. A failed
                // load-more steps page back, so the next attempt asks for the same page again.
                Utility.dismissSmallProgressDialog();
                if (footerFlag) {
                    footerFlag = false;
                    page -= 1;
                    recyclerView.loadMoreComplete();
                }
                Utility.showToastError(mContext, object);
            }
        });
    }

    private void initData() {
        dataList = new ArrayList<>();
        list = new ArrayList<>();

        // This manager replaces the one initView set, and it is the one onScrolled queries for the
        // back-to-top button.
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new SearchNewListAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        // Fixed price and weight tiles; each carries the min and max text that is copied into the
        // range fields when the tile is tapped.
        priceList = new ArrayList<>();
        kgList = new ArrayList<>();
        priceList.add(new SelectPrice("0", "5000", "5000以下"));
        priceList.add(new SelectPrice("5000", "10000", "5000—1万"));
        priceList.add(new SelectPrice("10000", "50000", "1万—5万"));
        priceList.add(new SelectPrice("50000", "100000", "5万—10万"));
        priceList.add(new SelectPrice("100000", "500000", "10万—50万"));
        priceList.add(new SelectPrice("500000", "0", "50万以上"));
        kgList.add(new SelectKg("0", "20", "20克以下"));
        kgList.add(new SelectKg("20", "120", "20—120克"));
        kgList.add(new SelectKg("121", "220", "121—220克"));
        kgList.add(new SelectKg("221", "800", "221—800克"));
        kgList.add(new SelectKg("801", "1500", "801—1500克"));
        kgList.add(new SelectKg("1500", "0", "1500克以上"));
        if (IsCategory == 0) {  //代表不是从分类红色搜搜过来的，这时候的分类应该包含所有分类，而且没有被选中
            for (int i = 0; i < YiShuApp.getInstance().selectCategoryList.size(); i++) {
                YiShuApp.getInstance().selectCategoryList.get(i).setSelect(false);
            }
        }
        //不可滑动布局管理器（用来规定布局上下滑动）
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
        // The category adapter shows the app-wide list directly, so selection changes made here
        // are held in that shared list after this screen closes.
        categoryAdapter = new SelectCategoryAdapter(mContext, R.layout.select_category_item, YiShuApp.getInstance().selectCategoryList);
        recyCategory.setAdapter(categoryAdapter);

        // Price tiles act as a single choice: tapping one flips it and deselects the rest. Its
        // bounds are written into the low and high fields even when the tap deselects it, so the
        // fields keep the last tapped tile's range.
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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


        // Category tiles are multi-select: each tap only flips the tapped tile.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (YiShuApp.getInstance().selectCategoryList.get(position).isSelect()) {
                    YiShuApp.getInstance().selectCategoryList.get(position).setSelect(false);
                } else {
                    YiShuApp.getInstance().selectCategoryList.get(position).setSelect(true);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });


        // Same single-choice rule as the price tiles, applied to weight, with the tapped tile's
        // range copied into the weight fields.
        kgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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

    private void initView() {
        // Locking the drawer closed stops edge swipes from opening it; the filter tab opens it in
        // code.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        spanUp = new MyImageSpan(mContext, R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(mContext, R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(mContext, R.drawable.icon_normal_price_agb);
        spanScreen = new MyImageSpan(mContext, R.drawable.icon_screen_grey);
        spanScreenRed = new MyImageSpan(mContext, R.drawable.icon_screen_red);

        // Each label ends in a space that the image span covers, so the icon sits after the text
        // without hiding any of it.
        SpannableString spanString = new SpannableString("热度 ");
        spanString.setSpan(spanDefault, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvHot.setText(spanString);
        SpannableString spanString1 = new SpannableString("价格 ");
        spanString1.setSpan(spanDefault, spanString1.length() - 1, spanString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanString1);
        SpannableString spanScreen = new SpannableString("筛选 ");
        spanScreen.setSpan(this.spanScreen, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvScreen.setText(spanScreen);

        // Start with the newest tab highlighted, matching NewAsc = 1.
        changeTabState(0);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Even positions are left-column items and odd positions right-column ones. The left item
        // gets 8dp on its outer left and 4dp inside, the right item the mirror, so the middle gap
        // is 4 + 4 = 8dp, the same as the outer edges.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                if ((itemPosition & 1) != 1) {
                    outRect.left = ScreenHelper.dip2px(8);    //左
                    outRect.right = ScreenHelper.dip2px(4);    // 右
                    outRect.top = ScreenHelper.dip2px(4);    //顶部
                    outRect.bottom = ScreenHelper.dip2px(4);    // 底
                } else {
                    outRect.left = ScreenHelper.dip2px(4);    //左
                    outRect.right = ScreenHelper.dip2px(8);    // 右
                    outRect.top = ScreenHelper.dip2px(4);    //顶部
                    outRect.bottom = ScreenHelper.dip2px(4);    // 底
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is stopped while the list moves and resumed when it settles, so
                // images load only when the list is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().stop();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the back-to-top button once the first visible item is index 2 or later,
                // which in two columns means the first row has scrolled away.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 1) {
                    mallToTop.setVisibility(View.VISIBLE);
                } else {
                    mallToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Colours the chosen tab red and the other three with the normal colour: 0 newest, 1 hot, 2
     * price, 3 filter.
     */
    private void changeTabState(int position) {
        switch (position) {
            case 0:
                tvNew.setTextColor(mContext.getResources().getColor(R.color.red));
                tvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvScreen.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 1:
                tvHot.setTextColor(mContext.getResources().getColor(R.color.red));
                tvNew.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvScreen.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 2:
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                tvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvNew.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvScreen.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 3:
                tvScreen.setTextColor(mContext.getResources().getColor(R.color.red));

                tvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvNew.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
        }
    }

    @OnClick({R.id.specialsearch_iv_back, R.id.specialsearch_tv_back, R.id.tv_new, R.id.tv_hot, R.id.tv_price, R.id.tv_screen, R.id.specialsearch_et_search, R.id.mall_to_top, R.id.tv_reset, R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mall_to_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.specialsearch_iv_back:
                hideKeyboard(ssresultEtSearch);
                finish();
                break;
            case R.id.specialsearch_tv_back:
                list.clear();
                page = 1;

                getGoodsList(1);
                break;
            // Tapping the search field makes it focusable in touch mode, focuses it and toggles
            // the soft keyboard.
            case R.id.specialsearch_et_search:
                ssresultEtSearch.setFocusableInTouchMode(true);
                ssresultEtSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                ssresultEtSearch.requestFocus();
                break;
            case R.id.tv_new:  //最新
                // Hot and price codes go to 0 here, so only the newest order is sent.
                if (!isNew) {
                    NewAsc = 1;
                    HotAsc = 0;
                    PriceAsc = 0;
                    isNew = true;
                } else {
                    NewAsc = 2;
                    HotAsc = 0;
                    PriceAsc = 0;
                    isNew = false;
                }
                list.clear();
                page = 1;
                getGoodsList(1);
                changeTabState(0);
                // Hot and price icons return to the neutral one, but their click counters are left
                // as they are.
                SpannableString sp = new SpannableString("价格 ");
                sp.setSpan(spanDefault, sp.length() - 1, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(sp);
                SpannableString sp0 = new SpannableString("热度 ");
                sp0.setSpan(spanDefault, sp0.length() - 1, sp0.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHot.setText(sp0);
                SpannableString screen = new SpannableString("筛选 ");
                screen.setSpan(spanScreen, sp0.length() - 1, screen.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvScreen.setText(screen);
                break;
            case R.id.tv_hot:  //热度
                changeTabState(1);
                isClickHot = true;
                isClickPrice = false;
                // firstPriceClick is incremented and then always set back to 0 here, so the next
                // price tap starts from an odd count.
                ++firstPriceClick;//在点击了价格之后，这个值至少是1
                if (firstPriceClick != 0) {
                    firstPriceClick = 0;//没有点击就显示正常模式，点击了之后每点击一次都会单数是↓，双数是↑
                }

                // Odd taps send HotAsc 2 with the down icon, even taps HotAsc 1 with the up icon.
                // Example: from 0, the first tap makes the counter 1 (odd, so 2) and the second
                // makes it 2 (even, so 1).
                ++firstHotClick;
                if (firstHotClick % 2 == 1) {
                    HotAsc = 2;
                    NewAsc = 0;
                    PriceAsc = 0;
                    SpannableString spanString = new SpannableString("热度 ");
                    spanString.setSpan(spanDown, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvHot.setText(spanString);
                } else {
                    HotAsc = 1;
                    PriceAsc = 0;
                    NewAsc = 0;
                    SpannableString spanString = new SpannableString("热度 ");
                    spanString.setSpan(spanUp, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvHot.setText(spanString);
                }
                list.clear();
                page = 1;
                getGoodsList(1);
                SpannableString sp1 = new SpannableString("价格 ");
                sp1.setSpan(spanDefault, sp1.length() - 1, sp1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(sp1);
                break;
            case R.id.tv_price:  //价格
                // 改变字体颜色
                changeTabState(2);
                isClickPrice = true;
                isClickHot = false;
                //设置热度恢复正常模式，还原初始赋值
                if (firstHotClick != 0) {
                    firstHotClick = 0;//没有点击就显示正常模式，点击了之后每点击一次都会单数是↓，双数是↑
                }

                // Same parity scheme as hot: counter 1 gives PriceAsc 2 and the down icon, counter
                // 2 gives PriceAsc 1 and the up icon. The hot counter was reset above, so going
                // back to hot starts on its odd branch.
                ++firstPriceClick;
                if (firstPriceClick % 2 == 1) {//单数
                    PriceAsc = 2;
                    HotAsc = 0;
                    NewAsc = 0;
                    SpannableString spanString = new SpannableString("价格 ");
                    spanString.setSpan(spanDown, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spanString);
                } else {
                    PriceAsc = 1;
                    HotAsc = 0;
                    NewAsc = 0;
                    SpannableString spanString = new SpannableString("价格 ");
                    spanString.setSpan(spanUp, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spanString);
                }
                list.clear();
                page = 1;
                getGoodsList(1);
                SpannableString sp2 = new SpannableString("热度 ");
                sp2.setSpan(spanDefault, sp2.length() - 1, sp2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHot.setText(sp2);
                break;
            case R.id.tv_screen:
                hideKeyboard(ssresultEtSearch);
                // The keyboard is hidden before the drawer opens so it does not cover the drawer's
                // fields.
                drawerlayout.openDrawer(rlRight);
                break;
            case R.id.tv_reset:
                // Reset only clears the tile selections in the drawer; the typed range fields, the
                // stored bounds and the current results stay until confirm runs a new query.
                for (SelectPrice selectPrice : priceList) {
                    selectPrice.setSelect(false);
                }
                priceAdapter.notifyDataSetChanged();

                for (SelectKg selectKg : kgList) {
                    selectKg.setSelect(false);
                }
                kgAdapter.notifyDataSetChanged();

                for (SelectCategory category : YiShuApp.getInstance().selectCategoryList) {
                    category.setSelect(false);
                }
                categoryAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ok:
                // Confirm rebuilds brandIds from the selected category tiles and re-reads the
                // keyword, trimmed.
                brandIds = new ArrayList<>();
                searchKey = ssresultEtSearch.getText().toString().trim();
                for (int i = 0; i < YiShuApp.getInstance().selectCategoryList.size(); i++) {
                    if (YiShuApp.getInstance().selectCategoryList.get(i).isSelect()) {
                        brandIds.add(YiShuApp.getInstance().selectCategoryList.get(i).getCategoryId());
                    }
                }

                // Bounds are read from the range fields only when a tile is selected; with no
                // selected tile, the earlier minPrice and maxPrice stay in effect.
                for (SelectPrice selectPrice : priceList) {
                    if (selectPrice.isSelect()) {
                        maxPrice = tvHighPrice.getText().toString().trim();
                        minPrice = tvLowPrice.getText().toString().trim();
                    }
                }

                // Weight bounds follow the same rule: only a selected weight tile makes the typed
                // weight range replace minkg and maxKg.
                for (SelectKg selectKg : kgList) {
                    if (selectKg.isSelect()) {
                        minkg = tvLowKg.getText().toString().trim();
                        maxKg = tvHighKg.getText().toString().trim();
                    }
                }

                // Start the filtered query from page 1 with a cleared list, then close the drawer.
                page = 1;
                list.clear();
                getGoodsList(1);
                drawerlayout.closeDrawer(rlRight);
                break;
            // Cancel closes the drawer without touching the filters or the results.
            case R.id.tv_cancel:
                drawerlayout.closeDrawer(rlRight);
                hideKeyboard(ssresultEtSearch);
                break;
        }
    }
}
