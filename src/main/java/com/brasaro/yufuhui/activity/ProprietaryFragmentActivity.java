/*
 * Shows a product list for one brand as three pages, one per sort order, with a right-side drawer
 * for narrowing results by category and property. initview reads the launching Intent's extras and
 * builds the views and the drawer adapter. It then loads the brand's category tree, from
 * SharedPreferences first or from the network if the cached text doesn't parse, and fills the
 * drawer. The tab taps, page changes and drawer buttons share the counter and flags below. They
 * announce each new price order or filter choice with a broadcast carrying the sort direction, the
 * chosen value IDs and the resolved category IDs.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ProprietaryScreenAdapter;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.fragment.ProprietaryListFragment;
import com.brasaro.yufuhui.impl.BaseActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ProprietaryFragmentActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    private ImageView mIvBack = null;
    private TextView mTvTitle = null;
    private ViewPagerFixed mViewpager = null;
    private Indicator mIndicator = null;
    private TextView mTvDefault = null;
    private TextView mTvHot = null;
    private TextView mTvprice = null;
    private TextView mScreenBtn;
    private TextView screenTitle;
    private FragmentManager fm;
    private QuickBuyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragmentList = null;
    private String catName = "";
    private Context mContext;
    private static final String TAG = "ProprietaryFragmentActi";
    /**
     * Number of price toggles since the last reset; odd means descending (isAsc false, down icon)
     * and even means ascending. For example, tapping price twice gives 1 then 2, so the order goes
     * descending then ascending.
     */
    private int firstClick = 0;
    /**
     * Receives the previous firstClick when the default or newest tab resets the counter to zero.
     */
    private int oldClick = 1;
    private MyImageSpan spanUp, spanDown, spanDefault, spanScreen;
    private RelativeLayout relativeRight;
    private DrawerLayout mDrawer_layout;
    private ProprietaryScreenAdapter mAdapter;
    private GridLayoutManager manager;
    private RecyclerView recyclerView;
    /**
     * Brand whose entry is picked out of the JSON category list in parseCategory.
     */
    private int BrandId;
    private TextView tvCancle;
    private TextView tvReSet;
    private TextView tvWancheng;
    /**
     * Category to preselect; zero means none, so nothing is seeded into the adapter or
     * ValidCategoryIds.
     */
    private int CategoryId;
    /**
     * Top-level categories of the brand. childCateList and propertyList hold one inner list per
     * category or property group, in the same order, so index i in each refers to the same parent.
     */
    private ArrayList<CateEntity> cateList;
    private ArrayList<ArrayList<CateEntity>> childCateList;
    private ArrayList<ArrayList<CateEntity>> propertyList;
    private String BrandName;
    /**
     * Overwritten in initview from the "Type" extra, which defaults to 1 when absent.
     */
    private int fromType = 3;
    /**
     * Category IDs sent with every filter broadcast, rebuilt from the adapter's selections before
     * each send.
     */
    private ArrayList<Integer> ValidCategoryIds;
    /**
     * True while page 2 was reached by tapping the price tab, so onPageSelected doesn't toggle the
     * order a second time for the same tap.
     */
    private boolean isClickPrice = false;
    private boolean isAsc;
    /**
     * Compared with each PropertyValueId in parseCategory; zero means no value is preselected.
     */
    private int PropertyId;

    @Override
    public void initview() {
        // Uses the application context for resources, for the adapter and for SearchActivity's
        // Intent.
        mContext = getApplicationContext();
        setContentView(R.layout.activity_proprietary);
        // The extras are read before any view work because getFragment and parseCategory copy them
        // into fragment arguments and drawer selections.
        fromType = getIntent().getIntExtra("Type", 1);
        CategoryId = getIntent().getIntExtra("CategoryId", 0);
        BrandId = getIntent().getIntExtra("BrandId", 0);
        PropertyId = getIntent().getIntExtra("PropertyId", 0);
        catName = getIntent().getStringExtra("Name");
        BrandName = getIntent().getStringExtra("BrandName");
        mIvBack = (ImageView) getViewById(R.id.iv_header_left);
        ImageView searchBtn = (ImageView) getViewById(R.id.iv_header_right);
        searchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_main));

        searchBtn.setOnClickListener(view -> {
            startActivity(new Intent(mContext, SearchActivity.class));
        });
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        mViewpager = (ViewPagerFixed) getViewById(R.id.proprietary_list_viewpager);
        mIndicator = (Indicator) getViewById(R.id.proprietary_list_indicator);
        // The indicator takes three quarters of the screen width and the screen button the
        // remaining quarter, both 45dp tall under the header. On a 1080px-wide screen that gives
        // 810px and 270px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) * 3 / 4, ScreenHelper.dip2px(45));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        mIndicator.setLayoutParams(layoutParams);
        mTvDefault = (TextView) getViewById(R.id.proprietary_list_tv_default);
        mTvHot = (TextView) getViewById(R.id.proprietary_list_tv_newest);
        mTvprice = (TextView) getViewById(R.id.proprietary_list_tv_price);
        mScreenBtn = (TextView) getViewById(R.id.screen);
        RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) * 1 / 4, ScreenHelper.dip2px(45));
        screenParams.addRule(RelativeLayout.BELOW, R.id.proprietary_list_header);
        screenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mScreenBtn.setLayoutParams(screenParams);

        mDrawer_layout = (DrawerLayout) findViewById(R.id.drawerlayout);
        relativeRight = (RelativeLayout) findViewById(R.id.drawerlayout_fliter);
        recyclerView = (RecyclerView) findViewById(R.id.drawer_recyclerview);
        // Locked closed stops the user from swiping the drawer open; the screen button still opens
        // it through openDrawer in onClick.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tvCancle = $(R.id.drawer_cancle);
        tvReSet = $(R.id.drawer_setzero);
        tvWancheng = $(R.id.drawer_ok);
        ValidCategoryIds = new ArrayList<>();
        manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ProprietaryScreenAdapter(mContext);
        // Seeds the drawer and ValidCategoryIds with the launch category so a filter sent before
        // any drawer change still carries it.
        if (CategoryId!=0){
            mAdapter.categoryIds.add(CategoryId);
            ValidCategoryIds.add(CategoryId);
        }
        if (PropertyId!=0){
            mAdapter.valueIds.add(PropertyId);
        }
        // View types 0 and 2 fill a whole row of the three-column grid. Every other type takes one
        // column, so those items sit three per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                switch (mAdapter.getItemViewType(position)) {
                    case 0:
                    case 2:
                        spanCount = 3;
                        break;
                }
                return spanCount;
            }
        });
        // Only type 1 items get spacing: 4dp on each side and 15dp below.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                switch (mAdapter.getItemViewType(itemPosition)) {
                    case 1:
                        outRect.bottom = ScreenHelper.dip2px(15);
                        outRect.right = ScreenHelper.dip2px(4);
                        outRect.left = ScreenHelper.dip2px(4);
                        break;
                }
            }

        });
        recyclerView.setAdapter(mAdapter);
        // These lists must exist before getBrands, because parseCategory appends to them and hands
        // them to the adapter.
        cateList = new ArrayList<>();
        propertyList = new ArrayList<>();
        childCateList = new ArrayList<>();
        // getBrands runs before initData, so the drawer can be filled from the cache while the
        // pages are still being built; a network load fills it later in its callback.
        getBrands();
        initEvent();
        setView();
        initData();
    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvDefault.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
        tvCancle.setOnClickListener(this);
        tvReSet.setOnClickListener(this);
        tvWancheng.setOnClickListener(this);
        mScreenBtn.setOnClickListener(this);
    }

    /**
     * Looks up the drawer title here; initData must run after this because it writes BrandName
     * into screenTitle.
     */
    public void setView(){
        mIndicator.setLength(28);
        screenTitle = $(R.id.screen_title);
    }
    public void initData() {
        mTvTitle.setText(catName);
        if (BrandName != null) {
            screenTitle.setText(BrandName);
        }
        spanUp = new MyImageSpan(this, R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(this, R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(this, R.drawable.icon_normal_price_agb);
        spanScreen = new MyImageSpan(this, R.drawable.icon_screen_grey);
        // The label ends in a space so the icon span can cover exactly that last character. The
        // string has length 3, so the span runs from index 2 to 3.
        SpannableString spanStr = new SpannableString("价格 ");
        spanStr.setSpan(spanDefault, spanStr.length() -1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvprice.setText(spanStr);
        SpannableString spanStrScreen = new SpannableString("筛选 ");
        // The bounds come from spanStr, whose length is also 3, so the filter icon likewise
        // replaces the trailing space.
        spanStrScreen.setSpan(spanScreen, spanStr.length() -1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mScreenBtn.setText(spanStrScreen);
        // The list must be non-null here because getFragment appends to mFragmentList and returns
        // that same list.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList = getFragment();
        fm = getSupportFragmentManager();
        pagerAdapter = new QuickBuyPagerAdapter(fm, mFragmentList);
        mViewpager.setAdapter(pagerAdapter);
        // Keeps the pages on either side of the current one alive, so none of the three lists is
        // rebuilt when the user switches tabs.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setCurrentItem(0);
        // Colours the default tab directly, because setCurrentItem(0) on a fresh pager may not
        // trigger onPageSelected.
        changeTabState(0);
    }

    /**
     * Builds one list fragment per page, and the loop index becomes "orderType". Page 0 gets 0,
     * page 1 gets 1 and page 2 (price) gets 2, matching the tab order used in onClick and
     * changeTabState. All three also get the same type, brand, category and property arguments.
     */
    public ArrayList<Fragment> getFragment() {
        for (int i = 0; i < 3; i++) {
            Bundle b = new Bundle();
            b.putInt("Type", fromType);
            b.putInt("orderType", i);
            b.putInt("BrandId",BrandId);
            b.putInt("CategoryId", CategoryId);
            b.putInt("PropertyId", PropertyId);
            Fragment fragment = new ProprietaryListFragment();
            fragment.setArguments(b);
            mFragmentList.add(fragment);
        }
        return mFragmentList;
    }
    /**
     * Brand list JSON shared by getBrands, loadBrands and parseCategory; parseCategory reads it
     * and must only run once it holds an array.
     */
    JSONArray array = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.drawer_cancle://取消
                mDrawer_layout.closeDrawer(relativeRight);
                break;
            // Clears the selected flag on every category, child category and property value, then
            // empties the adapter's ID collections. isSetZero is true only for the duration of the
            // setList call, so the adapter can tell this refresh comes from a reset.
            case R.id.drawer_setzero://重置
                for (int i=0;i<cateList.size();i++){
                    if (cateList.get(i).isSelect()){
                        cateList.get(i).setSelect(false);
                    }
                }
                for (int i=0;i<propertyList.size();i++){
                    for (int j=0;j<propertyList.get(i).size();j++){
                        if (propertyList.get(i).get(j).isSelect()){
                            propertyList.get(i).get(j).setSelect(false);
                        }
                    }
                }
                for (int i=0;i<childCateList.size();i++){
                    for (int j=0;j<childCateList.get(i).size();j++){
                        if (childCateList.get(i).get(j).isSelect()){
                            childCateList.get(i).get(j).setSelect(false);
                        }
                    }
                }
                mAdapter.isSetZero = true;
                mAdapter.categoryIds.clear();
                mAdapter.valueIds.clear();
                mAdapter.propertyIds.clear();
                mAdapter.setList(cateList,childCateList,propertyList,false);
                mAdapter.isSetZero = false;
                break;
            // Confirms the drawer: it closes, then broadcasts the current sort direction, the
            // selected value IDs and the category IDs derived below.
            case R.id.drawer_ok://完成

                mDrawer_layout.closeDrawer(relativeRight);

                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("ProprietaryFragmentActivity.filter");
                broadCastIntent.putExtra("isAsc", isAsc);
                broadCastIntent.putExtra("ValueId",mAdapter.valueIds);

                ValidCategoryIds.clear();



                // Each selected parent contributes its child IDs if it has any, otherwise its own
                // ID. For example, parent 5 selected with children [51, 52] adds 51 and 52, and
                // parent 7 selected with no children adds 7. This relies on childCategoryIds being
                // index-aligned with pCateList.
                for (int i=0;i<mAdapter.pCateList.size();i++){
                    if (mAdapter.pCateList.get(i).isSelect()){
                        if (mAdapter.childCategoryIds.get(i).size()>0){
                            for (int j=0;j<mAdapter.childCategoryIds.get(i).size();j++){
                                ValidCategoryIds.add(mAdapter.childCategoryIds.get(i).get(j));
                            }
                        }else {
                            ValidCategoryIds.add(mAdapter.pCateList.get(i).getId());
                        }
                    }
                }
                broadCastIntent.putExtra("ValidCategoryIds",ValidCategoryIds);
                sendBroadcast(broadCastIntent);
                break;
            // Choosing the default or newest tab clears the price state. The toggle count is kept
            // in oldClick, and firstClick goes back to 0 so the next price tap starts at
            // descending.
            case R.id.proprietary_list_tv_default://默认筛选
                isClickPrice = false;
                isAsc = false;
                if (firstClick != 0){
                    oldClick = firstClick;
                    firstClick = 0;
                }
                mViewpager.setCurrentItem(0);

                break;
            case R.id.proprietary_list_tv_newest://最新人气筛选
                isClickPrice = false;
                isAsc = false;
                if (firstClick != 0){
                    oldClick = firstClick;
                    firstClick = 0;
                }
                mViewpager.setCurrentItem(1);
                break;
            // Each price tap advances the counter and flips the order. Tap one gives firstClick 1
            // and descending; tap two gives 2 and ascending. The new order is broadcast with the
            // current drawer selections, the matching arrow is shown, and then the price page is
            // selected.
            case R.id.proprietary_list_tv_price://价格筛选
                isClickPrice = true;
                firstClick ++;

                if (firstClick%2 == 1) {
                    isAsc = false;
                    Intent broadCastIntent1 = new Intent();
                    broadCastIntent1.setAction("ProprietaryFragmentActivity.filter");
                    broadCastIntent1.putExtra("isAsc", isAsc);
                    broadCastIntent1.putExtra("ValueId",mAdapter.valueIds);

                    ValidCategoryIds.clear();

                    for (int i=0;i<mAdapter.pCateList.size();i++){
                        if (mAdapter.pCateList.get(i).isSelect()){
                            if (mAdapter.childCategoryIds.get(i).size()>0){
                                for (int j=0;j<mAdapter.childCategoryIds.get(i).size();j++){
                                    ValidCategoryIds.add(mAdapter.childCategoryIds.get(i).get(j));
                                }
                            }else {
                                ValidCategoryIds.add(mAdapter.pCateList.get(i).getId());
                            }
                        }
                    }
                    broadCastIntent1.putExtra("ValidCategoryIds",ValidCategoryIds);

                    sendBroadcast(broadCastIntent1);
                    SpannableString spanStr1 = new SpannableString("价格 ");
                    spanStr1.setSpan(spanDown, spanStr1.length() - 1, spanStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr1);
                }
                else {
                    isAsc = true;
                    Intent broadCastIntent2 = new Intent();
                    broadCastIntent2.setAction("ProprietaryFragmentActivity.filter");
                    broadCastIntent2.putExtra("isAsc", isAsc);
                    broadCastIntent2.putExtra("ValueId",mAdapter.valueIds);

                    ValidCategoryIds.clear();



                    for (int i=0;i<mAdapter.pCateList.size();i++){
                        if (mAdapter.pCateList.get(i).isSelect()){
                            if (mAdapter.childCategoryIds.get(i).size()>0){
                                for (int j=0;j<mAdapter.childCategoryIds.get(i).size();j++){
                                    ValidCategoryIds.add(mAdapter.childCategoryIds.get(i).get(j));
                                }
                            }else {
                                ValidCategoryIds.add(mAdapter.pCateList.get(i).getId());
                            }
                        }
                    }
                    broadCastIntent2.putExtra("ValidCategoryIds",ValidCategoryIds);

                    sendBroadcast(broadCastIntent2);
                    SpannableString spanStr2 = new SpannableString("价格 ");
                    spanStr2.setSpan(spanUp, spanStr2.length() - 1, spanStr2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr2);
                }
                // onPageSelected(2) may follow this call; isClickPrice being true makes it skip
                // its own toggle, so one tap changes the order once.
                mViewpager.setCurrentItem(2);
                break;
            case R.id.screen:
                // The only way the drawer opens, since swiping is locked in initview.
                mDrawer_layout.openDrawer(relativeRight);
                break;
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Moves the indicator with the swipe, using the page index and the fraction scrolled
        // toward the next page.
        mIndicator.scroll(arg0, arg1);
    }

    /**
     * Recolours the tabs for the chosen page. Leaving for page 0 or 1 resets the price counter and
     * icon.
     */
    @Override
    public void onPageSelected(int arg0) {
        changeTabState(arg0);
        if (arg0 == 0){
            isClickPrice = false;
            firstClick = 0;
            SpannableString spanStr1 = new SpannableString("价格 ");
            spanStr1.setSpan(spanDefault, spanStr1.length() - 1, spanStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr1);
        }else if (arg0 == 1){
            isClickPrice = false;
            firstClick = 0;
            SpannableString spanStr1 = new SpannableString("价格 ");
            spanStr1.setSpan(spanDefault, spanStr1.length() - 1, spanStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvprice.setText(spanStr1);
        }else if (arg0 == 2) {
            // Reaching the price page by swiping, with no tap, counts as a price toggle, with the
            // same parity rule and broadcast as the tap in onClick. For example, after visiting
            // page 1 (counter 0), swiping to page 2 makes it 1 and sends descending.
            if (!isClickPrice){
                firstClick ++;

                if (firstClick%2 == 1) {
                    isAsc = false;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("ProprietaryFragmentActivity.filter");
                    broadCastIntent.putExtra("isAsc", isAsc);
                    broadCastIntent.putExtra("ValueId",mAdapter.valueIds);

                    ValidCategoryIds.clear();



                    for (int i=0;i<mAdapter.pCateList.size();i++){
                        if (mAdapter.pCateList.get(i).isSelect()){
                            if (mAdapter.childCategoryIds.get(i).size()>0){
                                for (int j=0;j<mAdapter.childCategoryIds.get(i).size();j++){
                                    ValidCategoryIds.add(mAdapter.childCategoryIds.get(i).get(j));
                                }
                            }else {
                                ValidCategoryIds.add(mAdapter.pCateList.get(i).getId());
                            }
                        }
                    }
                    broadCastIntent.putExtra("ValidCategoryIds",ValidCategoryIds);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr1 = new SpannableString("价格 ");
                    spanStr1.setSpan(spanDown, spanStr1.length() - 1, spanStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr1);
                }
                else {
                    isAsc = true;
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("ProprietaryFragmentActivity.filter");
                    broadCastIntent.putExtra("isAsc", isAsc);
                    broadCastIntent.putExtra("ValueId",mAdapter.valueIds);

                    ValidCategoryIds.clear();

                    for (int i=0;i<mAdapter.pCateList.size();i++){
                        if (mAdapter.pCateList.get(i).isSelect()){
                            if (mAdapter.childCategoryIds.get(i).size()>0){
                                for (int j=0;j<mAdapter.childCategoryIds.get(i).size();j++){
                                    ValidCategoryIds.add(mAdapter.childCategoryIds.get(i).get(j));
                                }
                            }else {
                                ValidCategoryIds.add(mAdapter.pCateList.get(i).getId());
                            }
                        }
                    }
                    broadCastIntent.putExtra("ValidCategoryIds",ValidCategoryIds);
                    sendBroadcast(broadCastIntent);
                    SpannableString spanStr2 = new SpannableString("价格 ");
                    spanStr2.setSpan(spanUp, spanStr2.length() - 1, spanStr2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvprice.setText(spanStr2);
                }
            }
        }
    }

    /**
     * The selected tab turns R.color.red and the other two R.color.jiujiu_color; positions outside
     * 0 to 2 change nothing.
     */
    private void changeTabState(int pos) {
        switch (pos) {
            case 0:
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

    /**
     * Tries the cached category JSON first. If the stored text fails to parse as a JSON array, the
     * JSONException path requests it from the network instead.
     */
    private void getBrands() {

        SharedPreferences catePreferences = getSharedPreferences("cateList", Context.MODE_PRIVATE);
        if (catePreferences!=null){
            String json = catePreferences.getString("category","");
            try {
                array = new JSONArray(json);
                parseCategory();
                LogUtil.d("--------","--------local");
            } catch (JSONException e) {
                e.printStackTrace();
                loadBrands();
                LogUtil.d("--------","--------network");
            }
        }
    }

    private void loadBrands(){
        ApiHelper.getInstance().brandCategory(mContext, true, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Takes the array at data.DataList; when either level is missing, array is null
                // and nothing is parsed.
                array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject,"data",null),"DataList",null);
                if (array!=null){
                    // Parses only while cateList is still empty, so a cache parse that already
                    // filled the lists isn't appended to a second time.
                    if (cateList.size()==0){
                        parseCategory();
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // On a failed request the drawer stays empty, and only a toast built from the
                // error JSON is shown.
                Utility.showToastError(mContext,jsonObject);
            }
        });
    }

    /**
     * Walks every brand entry and expands only those whose BrandId equals this screen's brand. It
     * builds the category, child-category and property lists and marks entries that match the
     * launch CategoryId or PropertyId as selected. It always finishes by passing all three lists
     * to the adapter, even when no brand matched and the lists are empty.
     */
    private void parseCategory(){
        for (int i=0;i<array.length();i++){
            int curBrandId = JSONUtil.getInt(JSONUtil.getJSONObject(array,i,null),"BrandId",0);
            if (curBrandId == BrandId ){
                JSONArray categories = JSONUtil.getJSONArray(JSONUtil.getJSONObject(array,i,null),"categoryList",null);

                for (int j=0;j<categories.length();j++){
                    // A child list is created for every category, even one with no children, so
                    // childCateList keeps the same indexes as cateList.
                    ArrayList<CateEntity> cateEntities = new ArrayList<>();
                    CateEntity entity = new CateEntity();
                    entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(categories,j,null),"CategoryName",null));
                    entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(categories,j,null),"CategoryId",null));
                    if (CategoryId == entity.getId()){
                        entity.setSelect(true);
                        // Records the position of the preselected category within this brand's
                        // list for the adapter.
                        mAdapter.curIndexCategory = j;
                    }
                    entity.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(categories,j,null),"ImageName",null));
                    entity.setpName("分类");
                    cateList.add(entity);
                    JSONArray childCates = JSONUtil.getJSONArray(JSONUtil.getJSONObject(categories,j,null),"childrensCategoryList",null);
                    if (childCates!=null){
                        if (childCates.length()>0){
                            for (int k=0;k<childCates.length();k++){
                                CateEntity entity1 = new CateEntity();
                                entity1.setName(JSONUtil.getString(JSONUtil.getJSONObject(childCates,k,null),"childrensCategoryName",null));
                                entity1.setId(JSONUtil.getInt(JSONUtil.getJSONObject(childCates,k,null),"childrensCategoryId",0));
                                // Each child stores its parent's ID and name, read from the same
                                // category object as the parent entry.
                                entity1.setPid(JSONUtil.getInt(JSONUtil.getJSONObject(categories,j,null),"CategoryId",null));
                                entity1.setpName(JSONUtil.getString(JSONUtil.getJSONObject(categories,j,null),"CategoryName",null));
                                cateEntities.add(entity1);
                            }
                        }
                    }
                    childCateList.add(cateEntities);
                }

                JSONArray properties = JSONUtil.getJSONArray(JSONUtil.getJSONObject(array,i,null),"propertiesList",null);
                // selectedPropertyNames is created only when a property value is preselected; one
                // inner list is then added per property group, so get(j) below addresses group j.
                if (PropertyId!=0){
                    mAdapter.selectedPropertyNames = new ArrayList<>();
                }
                for (int j=0;j<properties.length();j++){
                    ArrayList<CateEntity> proEntities = new ArrayList<>();
                    if (PropertyId!=0){
                        mAdapter.selectedPropertyNames.add(new ArrayList<String>());
                    }
                    // Loops over the values of property group j. Each value's ID is compared with
                    // PropertyId; on a match the value is marked selected, its own "PropertyId"
                    // field goes into the adapter's propertyIds, and its name is added under group
                    // j.
                    for (int k=0;k<JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties,j,null),"propertiesValues",null).length();k++){
                        CateEntity entity = new CateEntity();
                        entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties,j,null),"propertiesValues",null),k,null),"PropertyValueName",null));
                        entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties,j,null),"propertiesValues",null),k,null),"PropertyValueId",null));
                        entity.setPid(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties,j,null),"propertiesValues",null),k,null),"PropertyId",null));
                        if (PropertyId == entity.getId()){
                            entity.setSelect(true);
                            mAdapter.propertyIds.add(entity.getPid());
                            mAdapter.selectedPropertyNames.get(j).add(entity.getName());
                        }
                        // Every value in a group carries the group's PropertyName as its parent
                        // name.
                        entity.setpName(JSONUtil.getString(JSONUtil.getJSONObject(properties,j,null),"PropertyName",null));
                        proEntities.add(entity);
                    }
                    propertyList.add(proEntities);
                }
            }

        }
        // The last argument tells the adapter whether a property value was preselected from the
        // launch extras.
        mAdapter.setList(cateList,childCateList,propertyList,PropertyId!=0);
    }


}
