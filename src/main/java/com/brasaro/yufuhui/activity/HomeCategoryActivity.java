/*
 * Builds a tabbed category screen from a JSON array of brands. The array is read from the
 * "cateList" preferences, or fetched from the server when that text can't be parsed. parseCategory
 * then fills the tab titles, brand ids and selection list on the YiShuApp singleton, and nests
 * each brand's categories and property values into cateEntities. When parsing ends it posts
 * message 0 to the inherited handler. refresh dismisses the small progress dialog and calls
 * initFragment, which hands cateEntities to the singleton, creates one HomeCategoryFragment per
 * tab and links the ViewPager to the TabLayout. initview must run first, since it sets mContext
 * and the views the later steps use.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HomeViewPagerAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.entity.SelectCategory;
import com.brasaro.yufuhui.fragment.HomeCategoryFragment;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryActivity extends BaseActivity {

    private Context mContext;

    private ViewPager mPager;

    private TabLayout mTabLayout;

    private ArrayList<Fragment> mFragList = null;

    private HomeViewPagerAdapter mPagerAdapter = null;

    /**
     * Brand array being parsed. getBrands sets it from preferences and loadBrands sets it from the
     * response's data.DataList; parseCategory reads it.
     */
    JSONArray array = null;

    /**
     * One entry per brand with a non-zero BrandId, in array order. Each entry is a list of groups:
     * group 0 holds the brand's categories and each later group holds one property's values.
     */
    private ArrayList<ArrayList<ArrayList<CateEntity>>> cateEntities = new ArrayList<>();

    /**
     * Brands with a non-zero BrandId; loadBrands parses only while this is still empty, so a later
     * response does not append the same brands again.
     */
    private ArrayList<CateEntity> brandList = new ArrayList<>();

    private List<SelectCategory> categorys = new ArrayList<>();

    /**
     * Sets up the header, search box and back button, shows the small progress dialog, then starts
     * loading. That dialog is dismissed in refresh or in loadBrands' error callback.
     */
    public void initview() {
        super.initview();
        setContentView(R.layout.activity_home_category);
        mContext = this;
        mPager = (ViewPager) getViewById(R.id.viewpager);
        mTabLayout = (TabLayout) getViewById(R.id.tablayout);
        ((ImageView) getViewById(R.id.iv_header_left)).setImageResource(R.drawable.icon_store_detail_back);
        getViewById(R.id.header_layout).setBackgroundColor(Color.WHITE);
        ((EditText) $(R.id.ssresult_et_search)).setHint("  " + SharedHelper.getInstance(mContext).getSearchKey());
        $(R.id.ssresult_et_search).setOnClickListener(view -> {
            startActivity(new Intent(mContext, SearchActivity.class));
        });
        $(R.id.iv_header_left).setOnClickListener(view -> {
            finish();
        });
        getViewById(R.id.iv_header_left).setOnClickListener(view -> finish());
        Utility.showSmallProgressDialog(mContext, "请稍后..");
        getBrands();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initFragment() {
        // Replaces the singleton's category tree before the fragments are made, so it holds this
        // screen's data when each fragment is created with its tab index and brand id.
        YiShuApp.getInstance().clearAllCategoryList();
        YiShuApp.getInstance().setAllCategoryList(cateEntities);
        mFragList = new ArrayList<Fragment>();
        for (int i = 0; i < YiShuApp.getInstance().tabTitles.length; i++) {
            mFragList.add(HomeCategoryFragment.newInstance(i, YiShuApp.getInstance().tabTitleIds[i]));
        }
        mPagerAdapter = new HomeViewPagerAdapter(mContext, mFragList, YiShuApp.getInstance().tabTitles, this.getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
        // Stretch the tabs so they share the width equally
        try {
            Field mTabStrip;
            mTabStrip = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            mTabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) mTabStrip.get(mTabLayout);
            // Width 0 with weight 1 splits the strip evenly, e.g. 4 tabs each take a quarter;
            // padding is removed so text width doesn't skew the split.
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //设置为选中
        if (!YiShuApp.getInstance().selectCategoryList.isEmpty()) {
            // setupWithViewPager has already selected tab 0 and the listener below is attached
            // afterwards, so the first tab's flag and its 18sp bold title are set by hand. The
            // title is found as child 1 of the tab view inside the strip at child 0.
            YiShuApp.getInstance().selectCategoryList.get(0).setSelect(true);
            TextView title = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
            title.setTextSize(18);
            title.getPaint().setFakeBoldText(true);
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected title becomes 18sp bold. Flags are set for entries whose category
                // name equals the tab text and cleared for the rest. The loop bound is
                // tabTitles.length, while selectCategoryList is indexed; parseCategory adds one
                // entry per title, so both lengths match. Two tabs with the same name would both
                // be flagged.
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                title.setTextSize(18);
                title.getPaint().setFakeBoldText(true);
                for (int i = 0; i < YiShuApp.getInstance().tabTitles.length; i++) {
                    if (title.getText().toString().equals(YiShuApp.getInstance().selectCategoryList.get(i).getCategory())) {
                        YiShuApp.getInstance().selectCategoryList.get(i).setSelect(true);
                    } else {
                        YiShuApp.getInstance().selectCategoryList.get(i).setSelect(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores 14sp regular text; selection flags are left for onTabSelected to reset.
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                title.setTextSize(14);
                title.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A limit equal to the tab count keeps every tab's fragment alive, e.g. 6 tabs retain all
        // 6 pages, so switching tabs doesn't recreate them.
        mPager.setOffscreenPageLimit(YiShuApp.getInstance().tabTitles.length);
        mPager.setCurrentItem(0);
    }

    private void getBrands() {
        // Cached JSON is tried first. When the stored text doesn't parse as a JSON array, the
        // JSONException sends control to the network load instead.
        SharedPreferences catePreferences = getSharedPreferences("cateList", MODE_PRIVATE);
        if (catePreferences != null) {
            String json = catePreferences.getString("category", "");
            try {
                array = new JSONArray(json);
                parseCategory();
            } catch (JSONException e) {
                e.printStackTrace();
                loadBrands();
            }
        }
    }

    private void parseCategory() {
        // Every array element gets a tab title, tab id and SelectCategory. Only elements with a
        // non-zero BrandId add a brand and a group list, so cateEntities can hold fewer entries
        // than tabTitles.
        YiShuApp.getInstance().tabTitles = new String[array.length()];
        YiShuApp.getInstance().tabTitleIds = new int[array.length()];
        YiShuApp.getInstance().selectCategoryList.clear();
        for (int i = 0; i < array.length(); i++) {
            ArrayList<ArrayList<CateEntity>> childCateList = new ArrayList<>();
            // A missing BrandId reads as 0 and is handled as no brand.
            int curBrandId = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "BrandId", 0);
            YiShuApp.getInstance().tabTitles[i] = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "Name", null);
            YiShuApp.getInstance().tabTitleIds[i] = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "BrandId", null);
            YiShuApp.getInstance().selectCategoryList.add(new SelectCategory(YiShuApp.getInstance().tabTitles[i], YiShuApp.getInstance().tabTitleIds[i]));
            if (curBrandId != 0) {
                CateEntity brandEntity = new CateEntity();
                brandEntity.setName(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "Name", null));
                brandEntity.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "Logo", null));
                brandEntity.setId(curBrandId);
                brandList.add(brandEntity);
                JSONArray categories = JSONUtil.getJSONArray(JSONUtil.getJSONObject(array, i, null), "categoryList", null);
                ArrayList<CateEntity> categoryList = new ArrayList<>();
                for (int j = 0; j < categories.length(); j++) {
                    CateEntity entity = new CateEntity();
                    entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(categories, j, null), "CategoryName", null));
                    entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(categories, j, null), "CategoryId", null));
                    entity.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(categories, j, null), "ImageName", null));
                    entity.setpName("分类");
                    categoryList.add(entity);
                }
                // Group 0 is the category list, each entity marked with pName 分类; property groups
                // follow in response order. E.g. a brand with 3 categories and two properties of 4
                // and 0 values yields groups of sizes 3, 4 and 1.
                childCateList.add(categoryList);

                JSONArray properties = JSONUtil.getJSONArray(JSONUtil.getJSONObject(array, i, null), "propertiesList", null);
                for (int s = 0; s < properties.length(); s++) {
                    ArrayList<CateEntity> proEntities = new ArrayList<>();
                    for (int j = 0; j < JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties, s, null), "propertiesValues", null).length(); j++) {
                        CateEntity entity = new CateEntity();
                        entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties, s, null), "propertiesValues", null), j, null), "PropertyValueName", null));
                        entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties, s, null), "propertiesValues", null), j, null), "PropertyValueId", null));
                        entity.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties, s, null), "propertiesValues", null), j, null), "PropertyValueImageName", null));
                        entity.setPid(JSONUtil.getInt(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties, s, null), "propertiesValues", null), j, null), "PropertyId", null));
                        entity.setpName(JSONUtil.getString(JSONUtil.getJSONObject(properties, s, null), "PropertyName", null));
                        proEntities.add(entity);
                    }
                    // A property without values gets one entity holding only its name and id, so
                    // its group is never empty.
                    if (JSONUtil.getJSONArray(JSONUtil.getJSONObject(properties, s, null), "propertiesValues", null).length() == 0) {
                        CateEntity entity = new CateEntity();
                        entity.setpName(JSONUtil.getString(JSONUtil.getJSONObject(properties, s, null), "PropertyName", null));
                        entity.setPid(JSONUtil.getInt(JSONUtil.getJSONObject(properties, s, null), "PropertyId", 0));
                        proEntities.add(entity);
                    }
                    childCateList.add(proEntities);
                }
                cateEntities.add(childCateList);
            }
        }
        // Posts message 0 to the inherited mHandler after all elements are parsed; the fragments
        // are built in refresh, not here.
        mHandler.sendEmptyMessage(0);
    }


    /**
     * Fetches the brand tree through brandCategory. On success the normal progress dialog is
     * closed and data.DataList is parsed only when present and no brand was parsed yet.
     */
    private void loadBrands() {
        ApiHelper.getInstance().brandCategory(mContext, true, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissProgressDialog();
                array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                if (array != null && !(brandList.size() != 0)) {
                    parseCategory();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                // Shows the server error and closes both dialogs; no fragments are built on this
                // path.
                Utility.showToastError(mContext, object);
                Utility.dismissProgressDialog();
                Utility.dismissSmallProgressDialog();
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void refresh(int messageId, Object params) {
        // messageId and params are not inspected: every call rebuilds the pager from the parsed
        // data.
        super.refresh(messageId, params);
        Utility.dismissSmallProgressDialog();
        initFragment();
    }
}
