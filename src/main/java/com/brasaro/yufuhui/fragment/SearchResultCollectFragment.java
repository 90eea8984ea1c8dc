/*
 * Shows search results as three sort pages (default, newest, price) in a view pager, beside a
 * right-hand filter drawer whose grid is filled from a brand/category/property request.
 * onCreateView builds the views, starts the request, wires the listeners and builds the pages, in
 * that order, because each later step uses views or the adapter made earlier. Tab clicks and page
 * swipes share firstClick, isClickPrice and isAsc, so the price direction toggles without one
 * action counting twice. Filter choices live in the drawer adapter's id lists. Each price toggle,
 * drawer confirmation or incoming search-key change sends them out in a
 * "SearchResultCollectFragment.filter" broadcast.
 */
package com.brasaro.yufuhui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ProprietaryScreenAdapterOri;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment listens to its own tab and drawer clicks and to pager changes, so all of them go
 * through the single onClick and the onPage* methods below.
 */
public class SearchResultCollectFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "SearchResultCollectFrag";
    private View mView = null;
    private String searchKey = null;

    private ViewPagerFixed mViewpager = null;
    private Indicator mIndicator = null;
    private TextView mTvDefault = null;
    private TextView mTvHot = null;
    private TextView mTvprice = null;
    private ArrayList<Fragment> mFragmentList = null;
    private QuickBuyPagerAdapter pagerAdapter;
    private String catName = "";
    private FragmentManager fm;
    private String specialName = "";
    /**
     * Counts price toggles since the last reset; an odd count means descending (isAsc false) and
     * an even count ascending. For example, 0 becomes 1 on a press and shows a down arrow, and the
     * next press makes it 2 and shows an up arrow.
     */
    private int firstClick = 0;
    /**
     * Receives the last nonzero toggle count when the default or newest tab is clicked; it starts
     * at 1.
     */
    private int oldClick = 1;
    /**
     * The current price direction, sent with every filter broadcast; a drawer confirmation reuses
     * whatever the last toggle left here.
     */
    private boolean isAsc;
    private MyImageSpan spanUp;
    private MyImageSpan spanDown;
    private MyImageSpan spanDefault;
    private MyImageSpan spanScreen;
    /**
     * Passed unchanged to each child page under the "Type" key.
     */
    private int fromType = 3;
    private Context mContext;
    private TextView mScreenBtn;
    private DrawerLayout mDrawer_layout;
    private RelativeLayout relativeRight;
    private RecyclerView recyclerView;
    private ProprietaryScreenAdapterOri mAdapter;
    private GridLayoutManager manager;
    private TextView tvCancle;
    private TextView tvReSet;
    private TextView tvWancheng;

    private int catId;
    /**
     * The drawer data, one inner list per grid section: brands first, then each category group and
     * each property's values, as loadBrands assembles them. It stays null until the request
     * succeeds.
     */
    private ArrayList<ArrayList<CateEntity>> cateList;
    private ArrayList<CateEntity> brandList;


    /**
     * Preset ids, copied into every child page's arguments and used to mark matching drawer
     * entries as selected; initView seeds the adapter only with the nonzero ones.
     */
    private int CategoryId;
    private int PropertyId;
    private int specialId;
    private int BrandId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before this fragment is created; without a bundle the getString
        // call below throws.
        Bundle bundle = getArguments();
        mContext = getActivity();
        searchKey = bundle.getString("search_key");
        // The receiver is registered on the activity, so it must be unregistered in onDestroy, or
        // it would outlive this fragment.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SearchKeyChange.filter");
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);

    }

    @Override//销毁
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; unregistering a receiver that was never registered
        // throws, so the two calls must stay paired.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the proprietary list layout with its header hidden, which leaves the tab row, the
        // pager and the filter drawer.
        mView = inflater.inflate(R.layout.activity_proprietary, container, false);
        mView.findViewById(R.id.proprietary_list_header).setVisibility(View.GONE);
        // Order matters: initView creates the mAdapter and brandList that the loadBrands callback
        // fills, initEvent needs the views initView finds, and initData needs mTvprice and the
        // pager.
        initView();//初始化页面控件
        loadBrands();
        initEvent();//初始化点击事件
        setView();//设置页面属性
        initData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    private void initView() {
        $(mView, R.id.proprietary_list_header).setVisibility(View.GONE);
        mViewpager = $(mView, R.id.proprietary_list_viewpager);
        mIndicator = ((Indicator) $(mView, R.id.proprietary_list_indicator));
        // The indicator takes three quarters of the screen width and the filter button takes the
        // remaining quarter on the right, both 45dp high below the header. On a 1080px-wide screen
        // that is 810px and 270px.
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) * 3 / 4, ScreenHelper.dip2px(45));
        mLayoutParams1.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        mIndicator.setLayoutParams(mLayoutParams1);
        mTvDefault = $(mView, R.id.proprietary_list_tv_default);
        mTvHot = $(mView, R.id.proprietary_list_tv_newest);
        mTvprice = $(mView, R.id.proprietary_list_tv_price);
        mScreenBtn = $(mView, R.id.screen);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) * 1 / 4, ScreenHelper.dip2px(45));
        mLayoutParams.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mScreenBtn.setLayoutParams(mLayoutParams);
        mDrawer_layout = $(mView, R.id.drawerlayout);
        relativeRight = $(mView, R.id.drawerlayout_fliter);
        recyclerView = $(mView, R.id.drawer_recyclerview);
        // The drawer can't be swiped open; only the filter button in onClick opens it.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tvCancle = $(mView, R.id.drawer_cancle);
        tvReSet = $(mView, R.id.drawer_setzero);
        tvWancheng = $(mView, R.id.drawer_ok);
        // Three columns; the span lookup below sets how many columns each item uses.
        manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ProprietaryScreenAdapterOri(mContext);
        // Seeds the adapter's selection with any preset ids, so a confirmation made without
        // touching the grid still sends them.
        if (CategoryId != 0) {
            mAdapter.categoryIds.add(CategoryId);
        }
        if (PropertyId != 0) {
            mAdapter.valueIds.add(PropertyId);
        }
        // View types 0 and 2 fill all three spans as full-width rows, while type 1 and any other
        // type take one span, so type-1 cells sit three to a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                int span;
                switch (type) {
                    case 0:
                    case 2:
                        span = 3;
                        break;
                    case 1:
                        span = 1;
                        break;
                    default:
                        span = 1;
                        break;
                }
                return span;
            }
        });
        // Only type-1 cells get spacing, 15dp below and 4dp on each side; every other row keeps
        // zero offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                int type = mAdapter.getItemViewType(itemPosition);
                switch (type) {
                    case 1:
                        outRect.bottom = ScreenHelper.dip2px(15);
                        outRect.right = ScreenHelper.dip2px(4);
                        outRect.left = ScreenHelper.dip2px(4);
                        break;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Created here, before loadBrands runs, because the response callback appends brand
        // entries to it.
        brandList = new ArrayList<>();


    }

    /**
     * Requests the filter data and turns the response into cateList. Each DataList entry with a
     * nonzero BrandId becomes one brand entry, and an entry with BrandId 0 adds one category
     * section plus one section per property. For example, entries with BrandId 5, BrandId 7 and
     * BrandId 0 carrying properties color and size give [[5, 7], categories, color values, size
     * values].
     */
    private void loadBrands() {
        ApiHelper.getInstance().brandCategory(mContext, true, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Reads data.DataList; if it is absent nothing changes and cateList stays null,
                // which the reset button checks for.
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null), "DataList", null);
                if (array != null) {
                    cateList = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        // This local BrandId shadows the field; the field is reached through
                        // SearchResultCollectFragment.this.
                        int BrandId = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "BrandId", 0);
                        LogUtil.i(TAG, "jsonCallback: brandid==" + BrandId + "----" + SearchResultCollectFragment.this.BrandId);
                        if (BrandId != 0) {
                            CateEntity entity4Brand = new CateEntity();
                            entity4Brand.setName(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "Name", null));
                            entity4Brand.setpName("品牌");
                            entity4Brand.setId(BrandId);
                            // Marks the brand that matches the preset id, so the grid shows it as
                            // chosen.
                            if (SearchResultCollectFragment.this.BrandId == BrandId) {
                                entity4Brand.setSelect(true);
                            }
                            brandList.add(entity4Brand);
                        }
                        if (BrandId == 0) {

                            // Category and property sections are read only from entries whose
                            // BrandId is 0.
                            JSONArray array1 = JSONUtil.getJSONArray(JSONUtil.getJSONObject(array, i, null), "categoryList", null);
                            ArrayList<CateEntity> tempList = new ArrayList<>();
                            for (int j = 0; j < array1.length(); j++) {
                                CateEntity mEntity = new CateEntity();
                                mEntity.setName(JSONUtil.getString(JSONUtil.getJSONObject(array1, j, null), "CategoryName", null));
                                mEntity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(array1, j, null), "CategoryId", null));
                                // Marks the category that matches the preset CategoryId as
                                // selected.
                                if (CategoryId == mEntity.getId()) {
                                    mEntity.setSelect(true);
                                }
                                mEntity.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(array1, j, null), "ImageName", null));
                                // Brand and category sections get fixed titles, while property
                                // sections take theirs from PropertyName.
                                mEntity.setpName("分类");
                                tempList.add(mEntity);
                            }
                            cateList.add(tempList);


                            JSONArray array2 = JSONUtil.getJSONArray(JSONUtil.getJSONObject(array, i, null), "propertiesList", null);
                            // Each property becomes its own section; each of its values keeps the
                            // PropertyId as its parent id and is marked selected when it matches
                            // the preset PropertyId.
                            for (int s = 0; s < array2.length(); s++) {
                                ArrayList<CateEntity> tempList4Pro = new ArrayList<>();
                                for (int k = 0; k < JSONUtil.getJSONArray(JSONUtil.getJSONObject(array2, s, null), "propertiesValues", null).length(); k++) {
                                    CateEntity entity = new CateEntity();
                                    entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(array2, s, null), "propertiesValues", null), k, null), "PropertyValueName", null));
                                    entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(array2, s, null), "propertiesValues", null), k, null), "PropertyValueId", null));
                                    if (PropertyId == entity.getId()) {
                                        entity.setSelect(true);
                                    }
                                    entity.setPid(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(array2, s, null), "propertiesValues", null), k, null), "PropertyId", null));
                                    entity.setpName(JSONUtil.getString(JSONUtil.getJSONObject(array2, s, null), "PropertyName", null));
                                    tempList4Pro.add(entity);
                                }
                                cateList.add(tempList4Pro);
                            }

                        }


                    }

                    // Brands are inserted at index 0 after the loop, so the brand section comes
                    // first wherever brand entries appear in DataList.
                    cateList.add(0, brandList);
                    LogUtil.i(TAG, "jsonCallback: " + cateList.size());
                    // Runs inside the request callback, so the grid stays empty until the response
                    // arrives.
                    mAdapter.setList(cateList);

                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                // On failure the drawer keeps what it had and only a toast is shown.
                Utility.showToastError(mContext, json);
            }
        });
    }


    /**
     * Tab labels, drawer buttons and the filter button all share onClick; the pager reports to the
     * onPage* methods.
     */
    public void initEvent() {
        mTvDefault.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
        tvCancle.setOnClickListener(this);
        tvReSet.setOnClickListener(this);
        tvWancheng.setOnClickListener(this);
        mScreenBtn.setOnClickListener(this);
    }

    public void setView() {
        mIndicator.setLength(28);
    }

    public void initData() {
        // The three price icons mark neutral, descending (down) and ascending (up). Each label is
        // text plus a trailing space, and the icon span is drawn over that space.
        spanUp = new MyImageSpan(mContext, R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(mContext, R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(mContext, R.drawable.icon_normal_price_agb);
        spanScreen = new MyImageSpan(mContext, R.drawable.icon_screen_grey);
        SpannableString spanStr = new SpannableString("价格 ");
        spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvprice.setText(spanStr);
        SpannableString spanStr4Screen = new SpannableString("筛选 ");
        // Both labels are three characters long, so the range taken from the price label also
        // covers this label's trailing space.
        spanStr4Screen.setSpan(spanScreen, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mScreenBtn.setText(spanStr4Screen);
        // getFragment appends to mFragmentList instead of creating it, so the list must exist
        // first.
        mFragmentList = new ArrayList<>();
        mFragmentList = getFragment();
        fm = getChildFragmentManager();
        pagerAdapter = new QuickBuyPagerAdapter(fm, mFragmentList);
        mViewpager.setAdapter(pagerAdapter);
        // There are only three pages, so this keeps all of them alive and a swipe never rebuilds
        // one.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setCurrentItem(0);
        // Colors the first tab directly instead of waiting for a page-change callback for the
        // initial page.
        changeTabState(0);
    }

    /**
     * Builds the three sort pages, and index i becomes orderType. The arguments are fixed when a
     * page is built, so a later search-key change reaches the pages only through the broadcast in
     * the receiver below.
     */
    public ArrayList<Fragment> getFragment() {

        for (int i = 0; i < 3; i++) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            bundle.putInt("Type", fromType);
            bundle.putInt("orderType", i);//0:默认;1:最新;2:价格
            bundle.putInt("BrandId", BrandId);
            bundle.putInt("CategoryId", CategoryId);
            bundle.putInt("PropertyId", PropertyId);
            bundle.putString("search_key", searchKey);
            fragment = new SearchResultCollectChildFragment();
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
        return mFragmentList;
    }


    /**
     * Colors the tab at pos red and the other two with the plain color; any pos outside 0..2
     * changes nothing.
     */
    private void changeTabState(int pos) {
        switch (pos) {
            case 0: //默认
                mTvDefault.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                mTvprice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 1:
                mTvHot.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvDefault.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                mTvprice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 2:
                mTvprice.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                mTvDefault.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the pager position and scroll fraction to the indicator on every scroll frame.
        mIndicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int i) {
        // Swiping to default or newest ends the price sequence: the counter returns to 0 and the
        // icon to neutral, so the next price selection starts with descending.
        changeTabState(i);
        if (i == 0) { //默认
            isClickPrice = false;
            firstClick = 0;
            SpannableString spanStr = new SpannableString("价格 ");
            spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr);
        } else if (i == 1) { //最新
            isClickPrice = false;
            firstClick = 0;
            SpannableString spanStr = new SpannableString("价格 ");
            spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr);
        } else if (i == 2 && !isClickPrice) {
            // For example, a swipe to price makes the count 1 (down), and a later price click
            // makes it 2 (up).
            firstClick++;
            if (firstClick % 2 == 1) {
                isAsc = false;
                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("SearchResultCollectFragment.filter");
                broadCastIntent.putExtra("isAsc", isAsc);
                broadCastIntent.putExtra("CategoryIds", mAdapter.categoryIds);
                broadCastIntent.putExtra("ValueIds", mAdapter.valueIds);
                broadCastIntent.putExtra("BrandIds", mAdapter.brandIds);
                broadCastIntent.putExtra("PropertyIds", mAdapter.propertyIds);
                // Carries the adapter's id lists, so receivers get the current drawer selection
                // together with the direction.
                getActivity().sendBroadcast(broadCastIntent);
                SpannableString spanStr = new SpannableString("价格 ");
                spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvprice.setText(spanStr);
            } else {
                isAsc = true;
                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("SearchResultCollectFragment.filter");
                broadCastIntent.putExtra("isAsc", isAsc);
                broadCastIntent.putExtra("CategoryIds", mAdapter.categoryIds);
                broadCastIntent.putExtra("ValueIds", mAdapter.valueIds);
                broadCastIntent.putExtra("BrandIds", mAdapter.brandIds);
                broadCastIntent.putExtra("PropertyIds", mAdapter.propertyIds);
                getActivity().sendBroadcast(broadCastIntent);
                SpannableString spanStr = new SpannableString("价格 ");
                spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvprice.setText(spanStr);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Set by a click on the price tab and cleared by a default or newest click or by a swipe to
     * those pages; it tells onPageSelected that the toggle is already done.
     */
    private boolean isClickPrice = false;

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the instrumentation agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.proprietary_list_tv_default: {
                isClickPrice = false;
                isAsc = false;
                // Leaving price by a tab click saves the toggle count in oldClick and resets it,
                // so returning to price starts again with descending.
                if (firstClick != 0) {
                    oldClick = firstClick;
                    firstClick = 0;
                }
                mViewpager.setCurrentItem(0);
                break;
            }
            case R.id.proprietary_list_tv_newest: {
                isClickPrice = false;
                isAsc = false;
                if (firstClick != 0) {
                    oldClick = firstClick;
                    firstClick = 0;
                }
                mViewpager.setCurrentItem(1);
                break;
            }
            // Clicking price always toggles, even when that page is already showing: count 1 sends
            // descending with a down arrow, count 2 ascending with an up arrow, and count 3
            // descending again.
            case R.id.proprietary_list_tv_price: {
                isClickPrice = true;
                firstClick++;
                if (firstClick % 2 == 1) {
                    isAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("SearchResultCollectFragment.filter");
                    broadCastIntent.putExtra("isAsc", isAsc);
                    broadCastIntent.putExtra("CategoryIds", mAdapter.categoryIds);
                    broadCastIntent.putExtra("ValueIds", mAdapter.valueIds);
                    broadCastIntent.putExtra("BrandIds", mAdapter.brandIds);
                    broadCastIntent.putExtra("PropertyIds", mAdapter.propertyIds);
                    getActivity().sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                } else {
                    isAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("SearchResultCollectFragment.filter");
                    broadCastIntent.putExtra("isAsc", isAsc);
                    broadCastIntent.putExtra("CategoryIds", mAdapter.categoryIds);
                    broadCastIntent.putExtra("ValueIds", mAdapter.valueIds);
                    broadCastIntent.putExtra("BrandIds", mAdapter.brandIds);
                    broadCastIntent.putExtra("PropertyIds", mAdapter.propertyIds);
                    getActivity().sendBroadcast(broadCastIntent);
                    SpannableString spanStr = new SpannableString("价格 ");
                    spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr);
                }

                // The page switches after the broadcast, and isClickPrice, set above, stops
                // onPageSelected from toggling again.
                mViewpager.setCurrentItem(2);

                break;
            }

            // The drawer's lock only blocks gestures; opening it from code here still works.
            case R.id.screen:
                mDrawer_layout.openDrawer(relativeRight);
                break;

            // Cancel only closes the drawer; selections made in it stay in the adapter and go out
            // with the next broadcast.
            case R.id.drawer_cancle:
                mDrawer_layout.closeDrawer(relativeRight);
                break;
            case R.id.drawer_setzero:
                // Before the drawer data has loaded there are no entries to unmark, so only the id
                // lists are cleared.
                if (cateList == null) {
                    mAdapter.categoryIds.clear();
                    mAdapter.valueIds.clear();
                    mAdapter.brandIds.clear();
                    break;
                }
                // Rebuilds cateList from the adapter's current list, clears every selected flag,
                // empties the id lists and hands the list back so the grid redraws with nothing
                // selected. No broadcast is sent here; results change only when the user confirms.
                cateList.clear();
                cateList.addAll(mAdapter.getList());
                for (int i = 0; i < cateList.size(); i++) {
                    for (int j = 0; j < cateList.get(i).size(); j++) {

                        LogUtil.i(TAG, "onClick: " + i + "--" + cateList.get(i).get(j).getName() + "----" + cateList.get(i).get(j).isSelect());
                        if (cateList.get(i).get(j).isSelect()) {

                            cateList.get(i).get(j).setSelect(false);
                        }
                    }
                }
                mAdapter.categoryIds.clear();
                mAdapter.valueIds.clear();
                mAdapter.brandIds.clear();
                mAdapter.setList(cateList);
                break;
            // Confirm closes the drawer and broadcasts the adapter's current ids with the current
            // price direction.
            case R.id.drawer_ok:
                mDrawer_layout.closeDrawer(relativeRight);
                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("SearchResultCollectFragment.filter");
                broadCastIntent.putExtra("isAsc", isAsc);
                broadCastIntent.putExtra("CategoryIds", mAdapter.categoryIds);
                broadCastIntent.putExtra("ValueIds", mAdapter.valueIds);
                broadCastIntent.putExtra("BrandIds", mAdapter.brandIds);
                broadCastIntent.putExtra("PropertyIds", mAdapter.propertyIds);
                getActivity().sendBroadcast(broadCastIntent);
                break;

        }
    }

    /**
     * On a search-key change, stores the new key and rebroadcasts the current filter with it; this
     * is the only broadcast in this class that carries search_key.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SearchKeyChange.filter".equals(intent.getAction())) {

                searchKey = intent.getStringExtra("search_key");
                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("SearchResultCollectFragment.filter");
                broadCastIntent.putExtra("isAsc", isAsc);
                broadCastIntent.putExtra("CategoryIds", mAdapter.categoryIds);
                broadCastIntent.putExtra("ValueIds", mAdapter.valueIds);
                broadCastIntent.putExtra("PropertyIds", mAdapter.propertyIds);
                broadCastIntent.putExtra("BrandIds", mAdapter.brandIds);
                broadCastIntent.putExtra("search_key", searchKey);
                getActivity().sendBroadcast(broadCastIntent);

            }
        }
    };

    /**
     * Refreshes the drawer grid when a message with what == 1 arrives and ignores any other value.
     * It is built without a Looper argument, so it binds to the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };


}
