/*
 * Shows one special-offer section: a product list for the specialId passed in the intent, with a
 * banner carousel inflated as the list header. initview builds the views and then starts two
 * independent requests. shuttersSpecial fills the banner, or removes the header when there are no
 * banners, and getData loads page 1 of the products. Pull-down reloads page 1 and pull-up loads
 * the page held in mPage; getData's callback either replaces or appends to the adapter's list
 * depending on the page number. The boolean isShow separates the first load, which uses the
 * progress dialog, from pull-driven loads, which must instead end the pull view's refresh
 * animation.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ADPagerAdapter;
import com.brasaro.yufuhui.adapter.ProprietaryMasterSpecialAdapter;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.net.HttpUtil.CallBackResultPost;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.PullToRefreshView.OnFooterRefreshListener;
import com.brasaro.yufuhui.view.PullToRefreshView.OnHeaderRefreshListener;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自营商城大师之选活动页面
 */
public class ProprietaryMasterSpecialActivity extends BaseActivity implements OnClickListener,
        OnHeaderRefreshListener, OnFooterRefreshListener {
    private ListView mListView = null;
    private TextView mTvTitle = null;
    private ImageView mIvBack = null;
    private PullToRefreshView mPull = null;
    private DisconnectionView mEmpty = null;

    private Context mContext;
    private String userId = "";
    private ProprietaryMasterSpecialAdapter mAdapter = null;
    private List<Map<String, String>> mList = null;
    /**
     * Next page the pull-up will request. It starts at 2 because initview always loads page 1
     * first, and onHeaderRefresh resets it to 2.
     */
    private int mPage = 2;
    private Dialog mDialog = null;
    /**
     * Banner header inflated in initview; it is kept so shuttersSpecial can detach it from the
     * list when the server returns no banners.
     */
    View ret;
    LinearLayout layout1, layout2;
    LinearLayout ll_point;
    ViewPager viewPager;
    FrameLayout shutterRelayout;
    private ADPagerAdapter myPageAdapter; // 显示banner的Adapter
    /**
     * Filled by shuttersSpecial. Positions here match ViewPager pages and imageViews, and the
     * click handler passes the whole list plus the page index to CommonUtils.intentParse.
     */
    private ArrayList<HashMap<String, String>> shuttersEntities = new ArrayList<HashMap<String, String>>();// 存储banner的广告相关数据 List<HashMap<String, String>>
    /**
     * Sized to shuttersEntities in loadHeaderView; drawPoint walks shuttersEntities by index, so
     * both must have the same length.
     */
    private ImageView[] imageViews;// 显示ViewPager下方的视标
    /**
     * Section id from the intent extra "specialId", 0 when absent; it is sent with every product
     * request and copied into each item map.
     */
    private int specialId = 0;

    /**
     * Builds one indicator dot per banner and the list of image URLs for the pager adapter, then
     * wires up the pager. It runs only after shuttersSpecial has filled shuttersEntities with at
     * least one entry.
     */
    private void loadHeaderView() {
        imageViews = new ImageView[shuttersEntities.size()];
        // One LayoutParams object is shared by every dot, so each dot gets 5px margins on both
        // sides.
        LinearLayout.LayoutParams lp_image = new LinearLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        List<String> resArr = new ArrayList<String>();
        for (int i = 0; i < shuttersEntities.size(); i++) {
            ImageView iv_point = new ImageView(mContext);
            iv_point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_oval_indicator));
            lp_image.leftMargin = 5;
            lp_image.rightMargin = 5;
            ll_point.addView(iv_point, lp_image);
            imageViews[i] = iv_point;
            resArr.add(ApiHelper.getImgUrl(shuttersEntities.get(i).get("ImgUrl")));
        }
        // Dots appear only with two or more banners; for example, 3 banners give 3 dots with dot 0
        // drawn black, while a single banner hides the row.
        if (shuttersEntities.size() > 1) {
            ll_point.setVisibility(View.VISIBLE);
            drawPoint(0);
        } else {
            ll_point.setVisibility(View.GONE);
        }
        myPageAdapter = new ADPagerAdapter(mContext, resArr, new CallBackWithInt() {
            @Override
            public void backIntOpe(int i) {// 点击监听
                // Tapping page i hands the banner list and index i to CommonUtils.intentParse.
                CommonUtils.intentParse(mContext, shuttersEntities, i);
            }
        });
        viewPager.setAdapter(myPageAdapter);
        viewPager.setOffscreenPageLimit(5);// 设置缓存的页数
        initViewpagerListener();//添加监听事件
    }

    /**
     * Marks the dot at index as current (black) and every other dot as translucent white; for
     * example, index 1 of 3 gives white, black, white. index must be below imageViews.length.
     */
    private void drawPoint(int index) {
        for (int i = 0; i < shuttersEntities.size(); i++) {
            if (i == index) {//设置变黑的view(R.drawable.shape_oval_indicator_black)
                imageViews[i].setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.shape_oval_indicator_black));
            } else {//设置变白的view(R.drawable.shape_oval_indicator_white_tran)
                imageViews[i].setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.shape_oval_indicator_white_tran));
            }
        }
    }

    private void initViewpagerListener() {// viewPager的触摸及翻页监听
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PointF downP = new PointF();
                PointF curP = new PointF();

                int act = event.getAction();

                // For down, move and up events the pager asks its parents, such as the list and
                // the pull-to-refresh view, not to intercept, so horizontal swipes stay with the
                // banner. Returning false still lets the ViewPager handle the event itself.
                if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_MOVE
                        || act == MotionEvent.ACTION_UP) {
                    // 通知父控件不要干扰,当按下ViewPager时，通知父控件不要拦截Viewpager的事件。
                    ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    // 当按钮为抬起状态时，如果两个点相同，就认为是点击事件了。
                    if (act == MotionEvent.ACTION_UP) {
                        if (downP.x == curP.x && downP.y == curP.y) {
                        }
                    }
                }
                return false;
            }
        });
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the page the user lands on.
                drawPoint(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取专区轮播广告
     */
    private void shuttersSpecial() {
        // Asks for banner category 4. On success the list is cleared and rebuilt, so repeated
        // calls don't pile up entries.
        ApiHelper.getInstance().AppAdCategoryRequest(mContext, 4, new CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject json) {
                if (JSONUtil.getBoolean(json, "result", false)) {
                    JSONObject objData = JSONUtil.getJSONObject(json, "data", null);
                    JSONArray objDataList = JSONUtil.getJSONArray(objData, "DataList", null);
                    shuttersEntities.clear();
                    // A missing DataList means the loop makes zero passes, which ends with the
                    // header being removed below.
                    for (int i = 0; objDataList != null && i < objDataList.length(); i++) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Title" + "", JSONUtil.getString(JSONUtil.getJSONObject(objDataList, i, null), "Title", null));
                        hashMap.put("ImgUrl" + "", JSONUtil.getString(JSONUtil.getJSONObject(objDataList, i, null), "ImgUrl", null));
                        hashMap.put("SkipUrl" + "", JSONUtil.getString(JSONUtil.getJSONObject(objDataList, i, null), "SkipUrl", null));
                        hashMap.put("SkipType" + "", JSONUtil.getString(JSONUtil.getJSONObject(objDataList, i, null), "SkipType", null));
                        hashMap.put("IsNeedLogin" + "", JSONUtil.getString(JSONUtil.getJSONObject(objDataList, i, null), "IsNeedLogin", null));
                        hashMap.put("RelatedType" + "", JSONUtil.getString(JSONUtil.getJSONObject(objDataList, i, null), "RelatedType", null));
                        shuttersEntities.add(hashMap);
                    }
                    // With no banners the whole header is detached from the ListView; when result
                    // is false nothing changes and the header stays.
                    if (shuttersEntities.size() > 0) {
                        loadHeaderView();
                    } else {
                        mListView.removeHeaderView(ret);
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                // Errors only show a toast and leave the banner as it was.
                Utility.showToastError(mContext, json);
            }
        });
    }

    @Override
    public void initview() {
        setContentView(R.layout.activity_masterspecial);
        mContext = this;
        // initData must run before the list is wired up, because it creates mAdapter and mList;
        // setAdapter and setDialog below would otherwise receive null.
        initData();
        mListView = getViewById(R.id.masterspecial_listview);
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请稍后..");
        mPull = getViewById(R.id.masterspecial_pull);
        mTvTitle = getViewById(R.id.tv_header_title);
        mTvTitle.setText(getIntent().getStringExtra("Name"));
        mIvBack = getViewById(R.id.iv_header_left);
        mEmpty = getViewById(R.id.masterspecila_empty);
        // The header is inflated without a parent, and its two category rows are hidden so only
        // the banner part shows.
        ret = getLayoutInflater().inflate(R.layout.proprietary_mall_item_header, null);
        shutterRelayout = (FrameLayout) ret.findViewById(R.id.proprietary_mall_shutter_layout);
        viewPager = (ViewPager) ret.findViewById(R.id.proprietary_mall_banner_vp);
        ll_point = (LinearLayout) ret.findViewById(R.id.proprietary_mall_indicator);
        layout1 = (LinearLayout) ret.findViewById(R.id.proprietary_mall_category_1);
        layout2 = (LinearLayout) ret.findViewById(R.id.proprietary_mall_category_2);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        mListView.addHeaderView(ret);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmpty);
        mAdapter.setDialog(mDialog);
        shuttersSpecial();
        initEvent();
        // The first product load uses page 1 with isShow true, so the progress dialog is shown and
        // neither pull animation is touched.
        getData(1, specialId, true);
    }

    private void initData() {
        mList = new ArrayList<Map<String, String>>();
        userId = SharedHelper.getInstance(this).getUserId();

        mAdapter = new ProprietaryMasterSpecialAdapter(ProprietaryMasterSpecialActivity.this, mList);
        specialId = getIntent().getIntExtra("specialId", 0);
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mPull.setOnHeaderRefreshListener(this);
        mPull.setOnFooterRefreshListener(this);
    }

    /**
     * Loads one page of products for specialId. Page 1 replaces the adapter's list and any higher
     * page appends to it. isShow true shows the progress dialog for the first load; false means
     * the call came from a pull gesture, so the callback ends the matching header or footer
     * animation.
     */
    private void getData(final int page, int specialId, final boolean isShow) {
        if (isShow) {
            VdsAgent.showDialog(mDialog);
        }
        HttpUtil.CallBackResultPost jsonCallback = new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // Pull-up loads (page above 1, no dialog) end the footer animation; pull-down
                // loads (page 1, no dialog) end the header one.
                if (page != 1 && !isShow) {
                    mPull.onFooterRefreshComplete();
                }
                if (page == 1 && !isShow) {
                    mPull.onHeaderRefreshComplete();
                }

                // Both result true and code 200 are needed; any other response turns off pull-up
                // loading.
                if (JSONUtil.getBoolean(object, "result", false)
                        && JSONUtil.getInt(object, "code", -1) == 200) {
                    JSONObject jObject = JSONUtil.getJSONObject(object, "data", null);
                    if (jObject != null) {
                        // master大师之选
                        JSONArray mRootArray = JSONUtil.getJSONArray(jObject, "DataList", null);// goods商品列表
                        // A missing DataList turns off pull-up until a pull-down turns it back on.
                        // An empty array is not null, so it goes to the else branch, and on page 1
                        // it clears the list.
                        if (mRootArray == null) {
                            // 没有商品
                            mPull.disableScroolUp();
                        } else {
                            List<Map<String, String>> mMapList = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < mRootArray.length(); i++) {
                                try {
                                    JSONObject rootObject = mRootArray.getJSONObject(i);
                                    // Each product becomes a map under the adapter's keys. Absent
                                    // id and praise fields default to "-1", flags to "false" and
                                    // other text to the empty string.
                                    Map<String, String> mMap = new HashMap<String, String>();
                                    mMap.put("special_id", String.valueOf(specialId));
                                    mMap.put("skgoods_id", JSONUtil.getString(rootObject, "ProdId", "-1"));
                                    mMap.put("skgoods_name", JSONUtil.getString(rootObject, "ProdName", ""));
                                    mMap.put("skgoods_marketprice", JSONUtil.getString(rootObject, "MarketPrice", ""));
                                    mMap.put("skgoods_killprice", JSONUtil.getString(rootObject, "Price", ""));
                                    mMap.put("master_name", JSONUtil.getString(rootObject, "MasterName", ""));
                                    mMap.put("master_desc", JSONUtil.getString(rootObject, "MasterDesc", ""));
                                    mMap.put("master_imgs", JSONUtil.getString(rootObject, "MasterImage", ""));
                                    mMap.put("ispinkage", JSONUtil.getString(rootObject, "IsPinkAge", ""));
                                    mMap.put("recordid", JSONUtil.getString(rootObject, "AvailableQuantity", ""));
                                    mMap.put("been_sold", JSONUtil.getString(rootObject, "SaleQty", ""));// 商品销售数量
                                    mMap.put("praise", JSONUtil.getString(rootObject, "Praise", "-1"));
                                    mMap.put("thumb", JSONUtil.getString(rootObject, "ProductUrl", ""));
                                    mMap.put("is_collect", JSONUtil.getString(rootObject, "IsCollect", "false"));
                                    mMap.put("is_praise", JSONUtil.getString(rootObject, "IsPraise", "false"));
                                    mMap.put("is_ask", JSONUtil.getString(rootObject, "IsEnquiry", "false"));
                                    mMapList.add(mMap);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (page == 1) {
                                mAdapter.setList(mMapList);
                            } else if (page > 1) {
                                // Appends to the adapter's current list and sets it back; for
                                // example, 10 items already shown plus a page of 10 gives 20.
                                List<Map<String, String>> mAddList = mAdapter.getList();
                                mAddList.addAll(mMapList);
                                mAdapter.setList(mAddList);
                            }
                        }
                    }
                } else {
                    mPull.disableScroolUp();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (page != 1 && !isShow) {
                    mPull.onFooterRefreshComplete();
                    // Rolls back only if mPage still equals page + 1, that is, no later pull-up
                    // has moved it on since this request; for example, a failed page 3 with mPage
                    // at 4 resets it to 3.
                    if (mPage == page + 1) {
                        mPage = page;
                    }
                }
                if (page == 1 && !isShow) {
                    mPull.onHeaderRefreshComplete();
                }
                Utility.showToastError(getApplicationContext(), object);
            }
        };
        ApiHelper.getInstance().getMasterList(this, jsonCallback, page, specialId, Constants.UserId);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The header's back arrow closes the activity.
        if (v == mIvBack) {
            finish();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the current page, then advances the counter. After the first load, the first
        // pull-up fetches page 2 and leaves mPage at 3. If the request fails, the counter goes
        // back to the failed page so the next pull-up fetches it again.
        getData(mPage, specialId, false);
        mPage++;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reset to 2 because this refresh loads page 1, so the next pull-up should fetch page 2.
        mPage = 2;
        getData(1, specialId, false);
        // An empty or failed earlier load may have turned pull-up off; reloading the first page
        // turns it back on.
        mPull.enableScroolUp();// 重新启用上拉加载
    }

}
