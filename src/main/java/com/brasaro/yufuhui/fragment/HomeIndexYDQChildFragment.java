/*
 * Hosts a web page alongside a native banner carousel and category grid, and bridges the page's
 * script calls to native sharing and detail screens. On view creation the fragment loads the page,
 * wires touch and refresh handling, then requests brand navigation data and banner ads; each
 * response fills views that were bound in onCreateView. Script calls arrive through the
 * YDQJavaScriptInterface object and write the shared title, imageUrl, content and href fields.
 * initShare packs those fields into a map for ShareWithCallBack, and onClick uses that tool when a
 * share target is tapped. Lifecycle callbacks switch the page's JavaScript and the banner's
 * autoplay on and off, and tear down the WebView when the view goes.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryFragmentActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.adapter.BannerGlideImageLoader;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithInts;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.MySwipeRefreshLayoutCompat;
import com.brasaro.yufuhui.view.MyWebView;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one brand tab; brandId picks the navigation block and bannerType picks the ad set,
 * both taken from the arguments that newInstance builds.
 */
public class HomeIndexYDQChildFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 分享页面
     */
    String title;
    private static final String TAG = "HomeIndexYDQChildFragme";
    /**
     * 分享页面
     */
    String imageUrl;
    /**
     * 分享页面
     */
    String content;
    /**
     * 分享页面
     */
    String href;
    /**
     * Badge drawn left of each tag text; its bounds are set once in onCreateView because
     * setCompoundDrawables draws using the bounds already on the drawable.
     */
    private Drawable drawable;
    private CallBackWithInts callBackWithInt;
    /**
     * Position used to read both YiShuApp categoryList and tabTitles, so the category grid and the
     * title passed on click come from the same tab entry.
     */
    private int index;
    private boolean isInit;
    private boolean isRefresh;
    private boolean isLoadMore;
    private boolean isNoMore = false;
    /**
     * Page counter that the refresh listener sets back to 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Read from the "BrandId" argument in onCreate and sent with the brand navigation request.
     */
    private int brandId;
    /**
     * Read from the "AddType" argument in onCreate and sent with the banner ad request.
     */
    private int bannerType;
    private View view;
    /**
     * Tag texts from the last brand response; null when the response had no descriptions,
     * otherwise at least one entry.
     */
    private String[] descriptions;
    private boolean isSwitchClick;
    /**
     * Share popup, created lazily the first time the page asks to share and reused after that.
     */
    private ShareBottomPopup shareWin;
    /**
     * Anchor view for the share popup; its post call also moves the popup work onto the UI thread.
     */
    private LinearLayout pointLayout;

    private ImageView categoryImg1, categoryImg2, categoryImg3, categoryImg4, categoryImg4_1, categoryImg5, categoryImg6, categoryImg7, categoryImg8, categoryImg8_1;
    private TextView categoryTv1, categoryTv2, categoryTv3, categoryTv4, categoryTv4_1, categoryTv5, categoryTv6, categoryTv7, categoryTv8, categoryTv8_1;
    private TextView tagTv1, tagTv2, tagTv3;

    private Context mContext;

    /**
     * Page view; its JavaScript is enabled in onResume and disabled in onPause, and it is
     * destroyed in onDestroyView.
     */
    private MyWebView mWebView;
    private String WEB_URL;
    /**
     * Pull-to-refresh container; it starts disabled and the scroll listener enables it only while
     * the scroll view is at the top.
     */
    private MySwipeRefreshLayoutCompat mSwipRefreshLayout;
    private Banner banner;
    private ScrollView mScrollView;
    private LinearLayout mWBParent;

    /**
     * Share payload rebuilt by every initShare call with the keys title, content, image and url.
     */
    private HashMap hashMap;

    @Override
    public void onResume() {
        // JavaScript is switched back on here because onPause turns it off while the fragment is
        // not in front.
        super.onResume();
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Arguments go in a Bundle instead of a constructor so that the values are read back in
     * onCreate, including when the framework recreates the fragment.
     */
    public static HomeIndexYDQChildFragment newInstance(int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("BrandId", id);
        bundle.putInt("AddType", type);
        HomeIndexYDQChildFragment fragment = new HomeIndexYDQChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null for instances made through newInstance.
        brandId = getArguments().getInt("BrandId");
        bannerType = getArguments().getInt("AddType");
        // Cached for resources, toasts and intents; it is the host activity from this point on.
        mContext = getActivity();
    }

    /**
     * 分享工具对象
     */
    private ShareWithCallBack shareBackTool;

    /**
     * 新浪微博分享回调句柄
     */
    public SsoHandler mSsoHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a root, so the layout params of the top view are not tied to the
        // container.
        view = inflater.inflate(R.layout.home_index_yudiaoquan_fragment_layout, null, false);
        // Created per view so the share tool built in initShare can hand it to the Weibo share
        // flow.
        mSsoHandler = new SsoHandler(getActivity());
        mSwipRefreshLayout = (MySwipeRefreshLayoutCompat) $(view, R.id.refresh_layout);
        mScrollView = (ScrollView) $(view, R.id.scrollview);

        mSwipRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // Disabled at first so a downward swipe goes to the scroll view until the scroll listener
        // sees scrollY of 0.
        mSwipRefreshLayout.setEnabled(false);
        mWebView = (MyWebView) $(view, R.id.webview);
        pointLayout = (LinearLayout) $(view, R.id.parent_view);
        banner = (Banner) $(view, R.id.banner);
        // Same view id as pointLayout; onDestroyView removes the WebView from this parent before
        // destroying it.
        mWBParent = (LinearLayout) $(view, R.id.parent_view);
        //分类
        categoryImg1 = (ImageView) $(view, R.id.cate_imageview1);
        categoryImg2 = (ImageView) $(view, R.id.cate_imageview2);
        categoryImg3 = (ImageView) $(view, R.id.cate_imageview3);
        categoryImg4 = (ImageView) $(view, R.id.cate_imageview4);
        categoryImg4_1 = (ImageView) $(view, R.id.cate_imageview4_1);
        categoryImg5 = (ImageView) $(view, R.id.cate_imageview5);
        categoryImg6 = (ImageView) $(view, R.id.cate_imageview6);
        categoryImg7 = (ImageView) $(view, R.id.cate_imageview7);
        categoryImg8 = (ImageView) $(view, R.id.cate_imageview8);
        categoryImg8_1 = (ImageView) $(view, R.id.cate_imageview8_1);
        categoryTv1 = (TextView) $(view, R.id.layout_1);
        categoryTv2 = (TextView) $(view, R.id.layout_2);
        categoryTv3 = (TextView) $(view, R.id.layout_3);
        categoryTv4 = (TextView) $(view, R.id.layout_4);
        categoryTv4_1 = (TextView) $(view, R.id.layout_4_1);
        categoryTv5 = (TextView) $(view, R.id.layout_5);
        categoryTv6 = (TextView) $(view, R.id.layout_6);
        categoryTv7 = (TextView) $(view, R.id.layout_7);
        categoryTv8 = (TextView) $(view, R.id.layout_8);
        categoryTv8_1 = (TextView) $(view, R.id.layout_8_1);
        //标签
        tagTv1 = (TextView) $(view, R.id.tag_1);
        tagTv2 = (TextView) $(view, R.id.tag_2);
        tagTv3 = (TextView) $(view, R.id.tag_3);


        drawable = mContext.getResources().getDrawable(R.drawable.icon_guarantee);
        // Bounds are the drawable's minimum size, so each tag icon keeps its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        isInit = true;


        // Order matters: the WebView must be bound before initData loads into it, and initEvents
        // must set callBackWithInt before brandBlock's response wires category clicks that call
        // it.
        initData();
        initEvents();
        brandBlock();
        shuttersSpecial();
        return view;
    }

    private void initData() {

        // Fixed page address loaded once per view creation.
        WEB_URL ="https://mobile.shop.example/yudiaoquan/Index.shtml" ;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the page load from the network rather than from the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String ua = mWebView.getSettings().getUserAgentString();
        // 在原来UA基础上增加原生标示
        ua = ua + ";YuShiBaoNativeH5UserAgent";
        // The new agent string is sent on every request the page makes after this point, including
        // the first load just below.
        mWebView.getSettings().setUserAgentString(ua);
        // Script in the page reaches the bridge methods through the global name "activityh5".
        mWebView.addJavascriptInterface(new YDQJavaScriptInterface(), "activityh5");

        mWebView.loadUrl(WEB_URL);
    }

    @Override
    public void onClick(View v) {
        // The first four ids build a fresh share payload before sharing; the share_* ids use the
        // tool that the last script share request already built, and all but copy close the popup
        // first.
        switch (v.getId()) {
            case R.id.sinaweibo:
                initShare();
                shareBackTool.shareToSina();
                break;
            case R.id.qq:
                initShare();
                shareBackTool.shareToQQ();
                break;
            case R.id.wechat:
                initShare();
                shareBackTool.shareToWechat();
                break;
            case R.id.wechatmoments:
                initShare();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_sina:
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;
            case R.id.share_qq:
                shareWin.dismiss();
                shareBackTool.shareToQQ();
                break;
            case R.id.share_qzone:
                shareWin.dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_weixin:
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_pyq:
                shareWin.dismiss();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_copy:
                // Copies the href from the last share or master-detail request, and the popup
                // stays open.
                Utility.copy(href, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;

        }
    }

    private void initEvents() {

        // Runs on every scroll change; refresh is allowed only when scrollY is exactly 0, so a
        // pull from mid-page scrolls instead of refreshing.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mSwipRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                LogUtil.e("TAG", "=" + mScrollView.getScrollY());
            }
        });


        // Splits gestures on the page by direction: horizontal moves keep the refresh layout out,
        // vertical moves hand control back to the parent.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            private float startx;
            private float starty;
            private float offsetx;
            private float offsety;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //  重要--告诉父控件，此后此处的事件我子控件自己看着处理，你们无权干涉
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        startx = event.getX();
                        starty = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a move of 30 px sideways and 10 px down gives offsetx 30 >
                        // offsety 10, so it counts as horizontal.
                        offsetx = Math.abs(event.getX() - startx);
                        offsety = Math.abs(event.getY() - starty);
                        if (offsetx > offsety) {
                            //左右滑动
                            //脱离父控件的事件束缚，由子控件自己随意意。
                            mSwipRefreshLayout.requestDisallowInterceptTouchEvent(true);
                        } else {
                            //如果是上下滑动
                            // 让父控件消化掉事件，父控件拥有了本次事件的控制权。
                            v.getParent().requestDisallowInterceptTouchEvent(false);/*把内部拦截干掉了*/

                        }
                        break;
                }
                // Returning false leaves the event to the WebView's own handling; the listener
                // only steers which parent may intercept.
                return false;
            }
        });

        // Same direction test as the page listener, except a horizontal move only blocks the
        // banner's direct parent, so sideways swipes page the carousel.
        banner.setOnTouchListener(new View.OnTouchListener() {
            private float offsetx;
            private float offsety;
            private float startx;
            private float starty;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //  重要--告诉父控件，此后此处的事件我子控件自己看着处理，你们无权干涉
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        startx = event.getX();
                        starty = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetx = Math.abs(event.getX() - startx);
                        offsety = Math.abs(event.getY() - starty);
                        if (offsetx > offsety) {
                            //左右滑动
                            //脱离父控件的事件束缚，由子控件自己随意意。
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            //如果是上下滑动
                            // 让父控件消化掉事件，父控件拥有了本次事件的控制权。
                            v.getParent().requestDisallowInterceptTouchEvent(false);/*把内部拦截干掉了*/

                        }
                        break;
                }
                return false;
            }
        });

        // A pull re-requests both the brand block and the banner; isRefresh tells the banner
        // callback to stop the spinner.
        mSwipRefreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            brandBlock();
            shuttersSpecial();
            currentPage = 1;
        });

        callBackWithInt = new CallBackWithInts() {
            @Override
            public void backIntOpe(int type, int pos, int state) {
                switch (type) {
                    // Type 0 opens the category screen; a top-level entry (pid of 0) is sent as
                    // CategoryId, any other entry as PropertyId, both with the brand, tab title
                    // and name.
                    case 0:
                        //0-进入界面
                        if (YiShuApp.getInstance().categoryList.get(index).get(pos).getPid() == 0) {
                            startActivity(new Intent(mContext, ProprietaryFragmentActivity.class)
                                    .putExtra("CategoryId", YiShuApp.getInstance().categoryList.get(index).get(pos).getId())
                                    .putExtra("BrandId", YiShuApp.getInstance().categoryList.get(index).get(pos).getBrandId())
                                    .putExtra("BrandName", YiShuApp.getInstance().tabTitles[index])
                                    .putExtra("Name", YiShuApp.getInstance().categoryList.get(index).get(pos).getName())
                                    .putExtra("Type", 0));
                        } else {
                            startActivity(new Intent(mContext, ProprietaryFragmentActivity.class)
                                    .putExtra("PropertyId", YiShuApp.getInstance().categoryList.get(index).get(pos).getId())
                                    .putExtra("BrandId", YiShuApp.getInstance().categoryList.get(index).get(pos).getBrandId())
                                    .putExtra("BrandName", YiShuApp.getInstance().tabTitles[index])
                                    .putExtra("Name", YiShuApp.getInstance().categoryList.get(index).get(pos).getName())
                                    .putExtra("Type", 0));
                        }
                        break;
                }
            }
        };

    }


    /**
     * 幻灯片
     */
    private void shuttersSpecial() {
        // Banner ads for bannerType; both the success and error paths clear the refresh spinner if
        // a pull started this call.
        ApiHelper.getInstance().AppAdCommonRequest(mContext, bannerType, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                if (isRefresh) {
                    isRefresh = false;
                    mSwipRefreshLayout.setRefreshing(false);
                }

                Gson gson = new Gson();
                // The whole response is mapped onto DiscoveryBanner through Gson, and the list is
                // read from data.dataList.
                DiscoveryBanner ban = gson.fromJson(jsonObject.toString(), DiscoveryBanner.class);
                List<DiscoveryBanner.DataBean.DataListBean> bannerList = ban.getData().getDataList();
                List<String> urls = new ArrayList<>();
                // A null or empty list leaves urls empty, and the banner is still configured and
                // started with no images.
                if (bannerList != null && bannerList.size() != 0) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        urls.add(bannerList.get(i).getImgUrl());
                    }
                }
                //设置图片加载器
                banner.setImageLoader(new BannerGlideImageLoader());
                //设置图片集合
                banner.setImages(urls);
                // Time between automatic slides, used by the autoplay that onStart starts and
                // onStop stops.
                banner.setDelayTime(5000);

                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Accordion);
                //设置指示器位置（当banner模式中有指示器和标题时生效）
                banner.setIndicatorGravity(6);
                // start applies the settings above, so the loader, images, delay and animation
                // must be set before it.
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int p) {
                        // Position p indexes the same bannerList the urls were built from, so a
                        // click opens the entry of the image shown.
                        CommonUtils.intentParse(mContext, bannerList, p);
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (isRefresh) {
                    isRefresh = false;
                    mSwipRefreshLayout.setRefreshing(false);
                }
                Utility.showToastError(mContext, jsonObject);
            }
        });
    }


    /**
     * 分类
     */
    private void brandBlock() {
        // Brand navigation for brandId; a success fills the tags and category grid and also
        // requests the banner again.
        ApiHelper.getInstance().BrandNavigationRequest(mContext, brandId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Cleared first so tags from an earlier response are not reused when this one has
                // none.
                descriptions = null;
                //初始化页面
                shuttersSpecial();
                //标签
                JSONArray descArray = JSONUtil.getJSONArray(JSONUtil.getJSONObject(JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null), "DataList", null), 0, null), "Descriptions", null);
                if (descArray != null && descArray.length() > 0) {
                    descriptions = new String[descArray.length()];
                    for (int i = 0; i < descArray.length(); i++) {
                        // Each item's Description string is stored in response order, so
                        // descriptions[0] is the first tag.
                        descriptions[i] = JSONUtil.getString(JSONUtil.getJSONObject(descArray, i, null), "Description", null);
                    }
                }
                // Runs after descriptions is rebuilt, because initBlock reads it to fill the tag
                // views.
                initBlock();
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(mContext, jsonObject);
            }
        });
    }

    private void initBlock() {
        // view is set in onCreateView, so a response arriving before that leaves the screen
        // unchanged.
        if (view != null) {
            // The size check keeps get(index) within the app-wide list.
            if (YiShuApp.getInstance().categoryList.size() > index) {
                // An empty category list hides the grid; sizes 1 to 8 fill that many cells; a list
                // longer than eight matches no case, so nothing is filled or wired.
                switch (YiShuApp.getInstance().categoryList.get(index).size()) {
                    case 0:
                        $(view, R.id.category_8_layout).setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        LogUtil.d("HomeIndex---", "----------size---" + YiShuApp.getInstance().categoryList.get(index).size());
                        // Each guard fills one cell only when the list reaches it; for example, a
                        // size of 3 fills cells 1 to 3 and leaves 4 to 8 as the layout defines
                        // them.
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 0) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(0).getImgUrl()), categoryImg1);
                            categoryTv1.setText(YiShuApp.getInstance().categoryList.get(index).get(0).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 1) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(1).getImgUrl()), categoryImg2);
                            categoryTv2.setText(YiShuApp.getInstance().categoryList.get(index).get(1).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 2) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(2).getImgUrl()), categoryImg3);
                            categoryTv3.setText(YiShuApp.getInstance().categoryList.get(index).get(2).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 3) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(3).getImgUrl()), categoryImg4);
                            categoryTv4.setText(YiShuApp.getInstance().categoryList.get(index).get(3).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 4) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(4).getImgUrl()), categoryImg5);
                            categoryTv5.setText(YiShuApp.getInstance().categoryList.get(index).get(4).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 5) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(5).getImgUrl()), categoryImg6);
                            categoryTv6.setText(YiShuApp.getInstance().categoryList.get(index).get(5).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 6) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(6).getImgUrl()), categoryImg7);
                            categoryTv7.setText(YiShuApp.getInstance().categoryList.get(index).get(6).getName());
                        }
                        if (YiShuApp.getInstance().categoryList.get(index).size() > 7) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(YiShuApp.getInstance().categoryList.get(index).get(7).getImgUrl()), categoryImg8);
                            categoryTv8.setText(YiShuApp.getInstance().categoryList.get(index).get(7).getName());
                        }
                        //以下是分类的点击事件
                        $(view, R.id.cate_layout1).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 0, 0));
                        $(view, R.id.cate_layout2).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 1, 0));
                        $(view, R.id.cate_layout3).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 2, 0));
                        $(view, R.id.cate_layout4).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 3, 0));
                        $(view, R.id.cate_layout5).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 4, 0));
                        $(view, R.id.cate_layout6).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 5, 0));
                        $(view, R.id.cate_layout7).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 6, 0));
                        $(view, R.id.cate_layout8).setOnClickListener(v -> callBackWithInt.backIntOpe(0, 7, 0));
                        break;

                }
            }
            // descriptions is null or non-empty: one tag goes to the middle view, two go to the
            // outer views, and three or more fill all three views with the first three entries.
            if (descriptions != null) {
                if (descriptions.length == 1) {
                    tagTv2.setText(descriptions[0]);
                    tagTv2.setCompoundDrawables(drawable, null, null, null);
                } else if (descriptions.length == 2) {
                    tagTv1.setText(descriptions[0]);
                    tagTv3.setText(descriptions[1]);
                    tagTv1.setCompoundDrawables(drawable, null, null, null);
                    tagTv3.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tagTv1.setText(descriptions[0]);
                    tagTv2.setText(descriptions[1]);
                    tagTv3.setText(descriptions[2]);
                    tagTv1.setCompoundDrawables(drawable, null, null, null);
                    tagTv2.setCompoundDrawables(drawable, null, null, null);
                    tagTv3.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause; onResume turns JavaScript back on.
        mWebView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent and its children are removed before destroy is
        // called.
        if (mWebView != null) {

            if (mWBParent != null) {
                mWBParent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // The superclass call comes last, after the WebView teardown.
        super.onDestroyView();
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        // A new map and tool are built on each call, so a share always uses the title, content,
        // image and href as they are at call time.
        hashMap = null;
        hashMap = new HashMap();

        hashMap.put("title", title);
        hashMap.put("content", content);
        // The image is sent through ApiHelper.getImgUrl, while href goes as given.
        hashMap.put("image", ApiHelper.getImgUrl(imageUrl));
        hashMap.put("url", href);

        //分享
        shareBackTool = null;
        // The result callback is empty, so a finished share triggers nothing in this fragment.
        shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {

            @Override
            public void callBackWithStrings(String... strings) {

            }
        }, hashMap,mSsoHandler);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ share results come back through this activity result; they are forwarded only once a
        // share tool exists.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享回调
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onStart() {
        super.onStart();

        // Autoplay runs only while the fragment is started; onStop stops it.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


    /**
     * Methods marked JavascriptInterface are called by page script through the "activityh5" name,
     * on the WebView's bridge thread rather than the UI thread; each one parses its argument as a
     * JSON object and logs a parse failure without rethrowing.
     */
    public class YDQJavaScriptInterface {
        /**
         * 分享
         */

        @JavascriptInterface
        public void H5CallNativeGoodsShareFunc(final String objStr) {
            // Stores the four share values in the fragment fields, then shows the popup and
            // rebuilds the share tool.
            LogUtil.d(TAG, "H5CallNativeGoodsShareFunc--" + objStr);

            try {
                JSONObject jObj = new JSONObject(objStr);
                title = JSONUtil.getString(jObj, "title", null);
                imageUrl = JSONUtil.getString(jObj, "imageUrl", null);
                content = JSONUtil.getString(jObj, "content", null);
                href = JSONUtil.getString(jObj, "href", null);

                // The popup is shown from a post on pointLayout because the bridge method does not
                // run on the UI thread.
                pointLayout.post(() -> {
                    if (shareWin == null) {
                        shareWin = new ShareBottomPopup(getActivity(), HomeIndexYDQChildFragment.this);
                    }

                    shareWin.showAtLocation(pointLayout, Gravity.BOTTOM, 0, 0);
                });


                // This runs on the bridge thread, possibly before the posted popup appears, so the
                // tool is ready before a share button can be tapped.
                initShare();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 大师堂列表
         */

        @JavascriptInterface
        public void H5CallNativeMasterListFunc(final String objStr) {
            // Opens the list page in the detail activity with its href and title.
            LogUtil.d(TAG, "H5CallNativeMasterListFunc--" + objStr);
            try {
                JSONObject object = new JSONObject(objStr);
                // Local variables shadow the share fields, so this call leaves the share state
                // unchanged.
                String href = JSONUtil.getString(object, "href", null);
                String title = JSONUtil.getString(object, "title", null);
                //拿到名字  和对应的网址。
                startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class).putExtra("Url", href).putExtra("Title", title));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 大师堂详情
         */

        @JavascriptInterface
        public void H5CallNativeMasterListDetailFunc(final String objStr) {
            // Unlike the list call, this one overwrites the share fields, so a later copy or share
            // in this fragment uses the detail page's values.
            LogUtil.d(TAG, "H5CallNativeMasterListDetailFunc--" + objStr);
            try {
                // href title imageUrl content
                JSONObject object = new JSONObject(objStr);
                href = JSONUtil.getString(object, "href", null);
                title = JSONUtil.getString(object, "title", null);
                imageUrl = JSONUtil.getString(object, "imageUrl", null);
                content = JSONUtil.getString(object, "content", null);
                // IsTrans true is sent along with the image and content, which the list call does
                // not send.
                startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class).putExtra("Url", href).putExtra("ImageUrl", imageUrl).putExtra("Content", content).putExtra("Title", title).putExtra("IsTrans", true));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        /**
         * 商品详情
         */

        @JavascriptInterface
        public void H5CallNativeCommonGoodsDetailFunc(final String objStr) {
            // The goods id is read as a string and passed as the "goodsId" extra.
            LogUtil.d(TAG, objStr);
            try {
                JSONObject jobj = new JSONObject(objStr);
                String goodsId = JSONUtil.getString(jobj, "id", null);
                startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", goodsId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
