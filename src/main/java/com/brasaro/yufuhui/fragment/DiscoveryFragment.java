/*
 * Fragment for a discovery feed whose single RecyclerView adapter is filled by four independent
 * requests: banner, categories, events and paged hot topics, each filling one argument slot of
 * adapter.setList. Pull-to-refresh and load-more both go through getData, which uses the isRefresh
 * and isLoadMore flags and the page counter to decide whether to replace the list, extend it or
 * roll the page back. One onClick handles this fragment's own views, the publish popup's buttons
 * and the share popup's buttons. Views are bound in onCreateView and nulled in onDestroyView, so
 * network callbacks that arrive later check recyclerView before touching views.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.CounselorListActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.PublishVideoAndPhotoActivity;
import com.brasaro.yufuhui.activity.SearchActivity;
import com.brasaro.yufuhui.adapter.DisAdapter;
import com.brasaro.yufuhui.direct.logic.FlushSwipeRefreshLayout;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.HotActivityBean;
import com.brasaro.yufuhui.entity.HotCategory;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.SystemStatesBarUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its bound views, for the publish popup content and for the share
 * popup, so every button id lands in one switch.
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.status_bar_fix)
    View statusBar;
    /**
     * Returned by ButterKnife.bind; calling unbind sets every bound view field back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.ssresult_et_search)
    EditText ssresultEtSearch;
    @BindView(R.id.iv_counselor)
    ImageView tvCounselor;
    @BindView(R.id.community_publish_btn)
    ImageView communityPublishBtn;
    @BindView(R.id.recycler_view)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.refresh_layout)
    FlushSwipeRefreshLayout refreshLayout;
    @BindView(R.id.mall_to_top)
    ImageView mallToTop;
    /**
     * Taken from getActivity() in onCreate and used for requests, dialogs and intents, so it is
     * valid only while the fragment is attached.
     */
    private Context mContext;
    /**
     * Holds every topic loaded so far across pages; the share callback indexes it with the
     * position the adapter reports.
     */
    private List<HotTopicSimpleEntity> topicList;
    private DisAdapter adapter;
    /**
     * These flags tell the shared getData callback whether to clear the list first or to finish
     * the load-more footer. They are set just before a request and cleared when it finishes.
     */
    private boolean isRefresh, isLoadMore;
    /**
     * The most recently built share link, read later by the copy-link button.
     */
    private String shareUrl;
    /**
     * One-based page number: it is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    /**
     * Load-more passes this field, while the pull-to-refresh listener passes the literal 10, so
     * the two page sizes match only while this stays 10.
     */
    int pageSize = 10;
    private View rootView;
    private PopupWindow shareWin, mPopupWindow;
    /**
     * Measured height of the publish popup content, used to place the popup directly above the
     * publish button.
     */
    private int popupHeight;
    public SsoHandler mSsoHandler;
    /**
     * Rebuilt on every share tap; the share-button cases in onClick and the QQ result forwarding
     * use the latest instance.
     */
    ShareWithCallBack shareBackTool;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from the container.
        rootView = inflater.inflate(R.layout.agb_xrecyclerview_layout, null, false);
        // Binding has to happen first, because initView, initData and initEvent all use the bound
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        SystemStatesBarUtils.setTopViewHeightColor(getActivity(),statusBar,R.color.red);
        mSsoHandler = new SsoHandler(getActivity());
        // initView creates the adapter before initData starts requests whose callbacks call
        // adapter.setList, and before initEvent registers the adapter callback.
        initView();
        initData();
        initEvent();
        return rootView;
    }

    private void initData() {
        topicList = new ArrayList<>();
        // Only getData's callbacks dismiss this dialog, so it stays up until the first topic page
        // succeeds or fails.
        Utility.showSmallProgressDialog(mContext, "加载中..");
        // Banner, category, event and topic requests run in parallel, and each one fills its own
        // adapter slot whenever it returns.
        getBannerData(401);
        getCategory();
        getEvents();
        getData(page, pageSize);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.community_publish_popupwin, null);
        contentView.findViewById(R.id.publish_photo).setOnClickListener(this);
        contentView.findViewById(R.id.publish_video).setOnClickListener(this);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with a spec of 0, which is MeasureSpec.UNSPECIFIED, gives the content its
        // natural height before the popup is ever shown.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        // Older Android releases dismiss a PopupWindow on an outside touch only when it has a
        // background, so an empty drawable is set together with setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Replaces the default hint set in initView with the stored search key.
        ssresultEtSearch.setHint("  "+SharedHelper.getInstance(mContext).getSearchKey());
    }

    private void initView() {
        ssresultEtSearch.setHint("  搜索您感兴趣的内容~");
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // A vertical layout manager that refuses horizontal scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        adapter = new DisAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Hidden by default; onResume shows it again when Constants.IS_COUNSELOR is true.
        communityPublishBtn.setVisibility(View.GONE);
    }

    /**
     * 请求广告条数据
     */
    private void getBannerData(int type) {
        // Parses the response with Gson and passes only the banner list in the first slot. Errors
        // are ignored, so a failed banner leaves that slot as it was.
        ApiHelper.getInstance().AppAdCategoryRequest(mContext, type, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                DiscoveryBanner banner = gson.fromJson(object.toString(), DiscoveryBanner.class);
                List<DiscoveryBanner.DataBean.DataListBean> bannerList = banner.getData().getDataList();
                adapter.setList(bannerList, null, null, null);
            }

            @Override
            public void errorCallback(JSONObject object) {
            }
        });
    }

    /**
     * Shared loader for the first page, refreshes and load-more. The callbacks read the isRefresh
     * and isLoadMore flags at the time the response arrives, not when the request was sent.
     */
    private void getData(int currentPage, int pageSize) {
        ApiHelper.getInstance().CommunityTopicListHotRequest(mContext, currentPage, pageSize,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        // A null recyclerView means onDestroyView has unbound the views, so the
                        // flags are reset and the response is dropped.
                        if (recyclerView == null) {
                            isRefresh = false;
                            isLoadMore = false;
                            return;
                        }
                        // On a refresh the list is cleared before appending, so page 1 replaces
                        // everything rather than being added after the old pages.
                        if (isRefresh) {
                            topicList.clear();
                            refreshLayout.setRefreshing(false);
                            recyclerView.reset();
                        }
                        JSONArray jsonArray = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HotTopicSimpleEntity entity = new HotTopicSimpleEntity();
                            entity.parseJSON(JSONUtil.getJSONObject(jsonArray, i, null));
                            topicList.add(entity);
                        }
                        // The first load sets neither flag, so it only appends and leaves the
                        // footer untouched.
                        if (isRefresh) {
                            isRefresh = false;
                        } else if (isLoadMore) {
                            // A short page marks the end of the feed. With pageSize 10, a page of
                            // 7 items sets "no more", while a page of 10 completes the load and
                            // allows the next one.
                            if (jsonArray.length() < pageSize) {
                                recyclerView.setIsnomore(true);
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            isLoadMore = false;
                        }
                        // The whole accumulated list is passed on every response, not just the new
                        // page.
                        adapter.setList(null, null, null, topicList);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, object);
                        if (isRefresh) {
                            if (recyclerView != null) {
                                // refreshLayout is not null-checked separately; it is guarded by
                                // the recyclerView check because unbind clears both fields
                                // together.
                                refreshLayout.setRefreshing(false);
                                recyclerView.reset();
                            }
                            isRefresh = false;
                        } else if (isLoadMore) {
                            // Undoes the increment made in onLoadMore so the next load retries the
                            // same page. For example, if page 3 fails, page goes back to 2 and the
                            // next scroll requests 3 again.
                            page--;
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                            }
                            isLoadMore = false;
                        }
                    }
                });
    }

    public void getEvents() {
        // Requests the first page of five events with a null key and fills the third adapter slot.
        ApiHelper.getInstance().CommunityActivityListRequest_KEY(mContext, null, 1, 5, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                HotActivityBean hot = gson.fromJson(object.toString(), HotActivityBean.class);
                adapter.setList(null, null, hot.getData().getDataList(), null);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }


    /**
     * Fills the second adapter slot with the category list; on failure it shows an error toast and
     * leaves the slot as it was.
     */
    private void getCategory() {
        ApiHelper.getInstance().CommunityCategroyRequest_KEY(mContext,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Gson gson = new Gson();
                        HotCategory category = gson.fromJson(object.toString(), HotCategory.class);
                        List<HotCategory.DataBean.DataListBean> dataList = category.getData().getDataList();
                        adapter.setList(null, dataList, null, null);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                    }
                });
    }


    private void initEvent() {
        tvCounselor.setOnClickListener(this);
        communityPublishBtn.setOnClickListener(this);
        // Sets isRefresh before the request so the callback clears the list, and resets page to 1
        // so a later load-more continues from page 2.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            page = 1;
            getData(page, 10);
        });
        //置顶
        mallToTop.setOnClickListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Shows the back-to-top button only when the list is both scrolled and long. For
                // example, a first visible position of 7 with 12 items shows it, while position 7
                // with 10 items hides it.
                if (manager.findFirstVisibleItemPosition() > 6 && adapter.getItemCount() > 10) {
                    mallToTop.setVisibility(View.VISIBLE);
                } else {
                    mallToTop.setVisibility(View.GONE);
                }
            }
        });
        //加载更多
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The flag must be set before getData so its callback finishes the footer and, on
                // failure, rolls the page back.
                isLoadMore = true;
                page++;
                getData(page, pageSize);
            }
        });
        adapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // The adapter reports an action name in paras[0] and a topic position in paras[1];
                // only "share" is handled here.
                if ("share".equals(paras[0])) {
                    int pos = Integer.parseInt(paras[1]);//得到点击分享的位置
                    //分享弹窗
                    shareWin = new ShareBottomPopup(mContext, DiscoveryFragment.this);
                    VdsAgent.showAtLocation(shareWin,recyclerView, Gravity.BOTTOM, 0, 0);
                    //设置 分享URL，需要发送给服务器做统计
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Uses the first image of the topic's first image group when there is one, and
                    // a fixed image URL otherwise.
                    if (topicList.get(pos).getImgUrls().size() > 0) {
                        hashMap.put("image", ApiHelper.getImgUrl(topicList.get(pos).getImgUrls().get(0).get(0)));
                    } else {
                        hashMap.put("image", "http://res.shop.example/public/app/yushibao.png");
                    }
                    // Topics with processType 2 get a fixed title and content and a customization
                    // link; all others use the topic title and the community topic link. Both
                    // links append Constants.UserId.
                    if (topicList.get(pos).processType == 2) {
                        hashMap.put("title", "看一眼就能让你惊叹不已的雕琢艺术……");
                        hashMap.put("content", "你无法目睹上帝造就人类，但你可以见证大师赋予灵魂……");
                        shareUrl = "http://mobile.shop.example/customization/techinfo?tId="
                                + topicList.get(pos).getTopicId() + "&cId=" + Constants.UserId;
                    } else {
                        hashMap.put("title", "玉石宝社区");
                        hashMap.put("content", topicList.get(pos).getTopicTitle());
                        shareUrl = "http://mobile.shop.example/community/topic/" + topicList.get(pos).getTopicId() + "/" + Constants.UserId;
                    }
                    hashMap.put("url", shareUrl);

                    // The callback runs after a share and reports it to the server: type 7 for
                    // processType 2 topics and 6 otherwise, the stored user id or "0" when logged
                    // out, the topic id, the share tool's first argument, and the current time.
                    shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            int type;
                            if (topicList.get(pos).processType == 2) {
                                type = 7;
                            } else {
                                type = 6;
                            }
                            //此处Type用于确定分享内容的类型
                            if (DataUtil.isLogin()) {
                                ApiHelperUtil.customerShare(mContext,
                                        SharedHelper.getInstance(mContext).getUserId(), type
                                        , String.valueOf(topicList.get(pos).getTopicId()), null, paras[0],
                                        Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                ApiHelperUtil.customerShare(mContext,
                                        "0", type
                                        , String.valueOf(topicList.get(pos).getTopicId()), null, paras[0],
                                        Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }

                        }
                    }, hashMap, mSsoHandler);
                }
            }
        });
        ssresultEtSearch.setOnClickListener(this);
    }

    /**
     * Touches a bound view, so it can be called only between onCreateView and onDestroyView.
     */
    public void setSearchKey(String key){
        ssresultEtSearch.setHint("  "+key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume so the publish button follows the counselor flag; the null
        // checks cover calls made while no view is bound.
        if (Constants.IS_COUNSELOR) {
            if(communityPublishBtn!=null)
            communityPublishBtn.setVisibility(View.VISIBLE);
        } else {
            if(communityPublishBtn!=null)
            communityPublishBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null; late callbacks rely on the recyclerView null
        // check.
        unbinder.unbind();
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        // Reports the click to VdsAgent before the switch dispatches it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ssresult_et_search:
                startActivity(new Intent(getActivity(),SearchActivity.class));
            break;
            case R.id.community_publish_btn:
                if (DataUtil.isLogin()) {
                    int[] location = new int[2];
                    communityPublishBtn.getLocationOnScreen(location);
                    // Places the popup's top edge popupHeight above the button. For example, a
                    // button at y=1500 with a popup 300 tall shows the popup at y=1200.
                    VdsAgent.showAtLocation(mPopupWindow,communityPublishBtn, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.mall_to_top://置顶
                recyclerView.scrollToPosition(0);
                break;
            case R.id.publish_photo://图文发布
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // The publish screen receives index 1 for photo-and-text posts and 0 for video
                // posts.
                startActivity(new Intent(mContext, PublishVideoAndPhotoActivity.class)
                        .putExtra("index", 1));
                break;
            case R.id.publish_video://视频发布
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(mContext, PublishVideoAndPhotoActivity.class)
                        .putExtra("index", 0));
                break;
            // The share cases are reachable only from the share popup, which is created in the
            // same callback that assigns shareBackTool, so both fields are set by then.
            case R.id.share_weixin://微信好友
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_shortmsg://短信
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_pyq://朋友圈
                shareWin.dismiss();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_qq://qq好友
                shareWin.dismiss();
                shareBackTool.shareToQQ();
                break;
            case R.id.share_qzone://QQ空间
                shareWin.dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_sina://共享到微博
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;
            // Copying the link leaves the share popup open, unlike the other share buttons.
            case R.id.share_copy://复制链接
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_delete://取消分享
                shareWin.dismiss();
                break;
            case R.id.iv_counselor:
                // When logged in, having no market name opens the counselor list. Otherwise a
                // one-to-one chat opens, but only if Constants.isBaichuanLogined is true; if it is
                // false, nothing happens.
                if (DataUtil.isLogin()) {
                    if (Constants.MyMarketName == null || Constants.MyMarketName.isEmpty()) {
                        mContext.startActivity(new Intent(mContext, CounselorListActivity.class));
                    } else {
                        if (Constants.isBaichuanLogined) {
                            ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C);
                        }
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share tool's Tencent instance so QQ and Qzone shares
        // receive their result callbacks.
        if (shareBackTool != null)
            //接收QQ的回调
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);

    }

}
