/*
 * Shows one community category as a paged topic list with pull-to-refresh and load-more, plus an
 * optional row of subcategory chips. onCreateView runs initViews, initData, initEvents and then
 * the first getData, in that order. The order matters because initData needs mRecyclerView from
 * initViews, and initEvents attaches listeners to the adapter that initData creates. The refresh,
 * load-more and chip handlers share currentPage, isRefresh and isLoad, which tell getData's
 * callbacks whether to replace or append results. A row's share button opens a ShareBottomPopup
 * whose buttons arrive in onClick and go to the ShareWithCallBack built for that row.
 */
package com.brasaro.yufuhui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewNoRefresh;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.BaseFragmentActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.adapter.CommunityDetailAdapter;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityHotTopicFragment extends BaseFragment implements View.OnClickListener {

    public static final String INDEX = "index";
    public static final String ISGONGYI= "isGongYi";
    public static final String SUBTABTITTLES= "subTabTitles";
    public static final String SUBTABIDS= "subTabIds";

    /**
     * Category passed in newInstance. getData sends it unchanged unless isGongYi is set, in which
     * case subCategoryId is sent instead.
     */
    private int mCategoryId; // 社区分类id
    private boolean isGongYi;
    private int[] subTabIds; // 子类ids
    private String[] subTabTitles; // 子类names
    /**
     * The id actually requested in chip mode: mCategoryId for the "全部" chip, otherwise the chosen
     * chip's entry in subTabIds.
     */
    private int subCategoryId;   // 当前社区tab内容

    /**
     * 1-based page number. Refresh and chip taps reset it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int currentPage = 1;
    private int pageSize = 8;
    /**
     * isRefresh makes the next success clear the list first. isLoad makes it update the load-more
     * footer. At most one is set at a time by the handlers here.
     */
    private boolean isRefresh;
    private boolean isLoad;
    private LinearLayout subCategoryLayoutCopy;
    private XRecyclerViewNoRefresh mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CommunityDetailAdapter mAdapter;
    private ArrayList<HotTopicSimpleEntity> mEntities;
    private DisconnectionView empty;
    private View headerView;
    private SwipeRefreshLayout refreshLayout;
    private Context mContext;
    private PopupWindow shareWin;
    ShareWithCallBack shareBackTool;
    private String shareUrl;

    /**
     * The title and id arrays are read back only when isGongYi is true. Index i of subcategoryIds
     * must match index i of subcategoryNames.
     */
    public static CommunityHotTopicFragment newInstance(int index, boolean isGongyi, String[] subcategoryNames, int[] subcategoryIds) {
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putBoolean(ISGONGYI, isGongyi);
        args.putStringArray(SUBTABTITTLES, subcategoryNames);
        args.putIntArray(SUBTABIDS, subcategoryIds);
        CommunityHotTopicFragment fragment = new CommunityHotTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryId = getArguments().getInt(INDEX);
        isGongYi = getArguments().getBoolean(ISGONGYI);
        if (isGongYi) {
            subTabIds = getArguments().getIntArray(SUBTABIDS);
            subTabTitles = getArguments().getStringArray(SUBTABTITTLES);
            // Starting with the parent category means the "全部" chip, which setFixLayout shows as
            // selected, matches the first request.
            subCategoryId = mCategoryId;
        }
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xrecyclerviewnorefresh_fragment_layout, container, false);
        view.findViewById(R.id.parent_view).setBackgroundColor(Color.WHITE);
        initViews(view);
        initData(view);
        initEvents(view);
        // The first load sets neither flag, so its results are appended to the empty list and the
        // footer is left untouched.
        getData(mCategoryId, Constants.UserId, currentPage, pageSize);
        return view;
    }

    /**
     * Builds the chips only when the layout is empty. Child 0 is the "全部" chip and child i+1 is
     * subTabTitles[i], so the chips are one more than the titles.
     */
    private void setFixLayout(LinearLayout fixLayout) {
        if (fixLayout.getChildCount() == 0) {
            TextView textViewAllCopy = (TextView) getActivity().getLayoutInflater().inflate(R.layout.community_sub_category_hot_topic, null);
            textViewAllCopy.setText("全部");
            textViewAllCopy.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle_rect_bg));
            textViewAllCopy.setTextColor(mContext.getResources().getColor(R.color.white));
            fixLayout.addView(textViewAllCopy);
            for (int i = 0; i < subTabTitles.length; i++) {
                TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.community_sub_category_hot_topic, null);
                textView.setText(subTabTitles[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ScreenHelper.dip2px(27));
                layoutParams.setMargins(ScreenHelper.dip2px(10), 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                fixLayout.addView(textView);
            }

            // Each chip's tag is its child index, which the shared click handler compares against
            // every position.
            for (int i = 0; i < fixLayout.getChildCount(); i++) {
                fixLayout.getChildAt(i).setTag(i);
                fixLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @TargetApi(19)
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Re-colours every chip: red/white for the tapped one, white/black for the
                        // others. It reloads page 1 for the tapped chip only.
                        for (int k = 0; k < fixLayout.getChildCount(); k++) {
                            if (k == 0) {
                                if ((Integer) v.getTag() == k) {
                                    fixLayout.getChildAt(k).setBackground(mContext.getResources().getDrawable(R.drawable.red_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(k)).setTextColor(mContext.getResources().getColor(R.color.white));
                                    subCategoryId = mCategoryId;
                                    isRefresh = true;
                                    currentPage = 1;
                                    mRecyclerView.reset();
                                    getData(mCategoryId, Constants.UserId, currentPage, pageSize);
                                } else {
                                    fixLayout.getChildAt(k).setBackground(mContext.getResources().getDrawable(R.drawable.white_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(k)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                                }
                            } else {
                                if ((Integer) v.getTag() == k) {
                                    fixLayout.getChildAt(k).setBackground(mContext.getResources().getDrawable(R.drawable.red_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(k)).setTextColor(mContext.getResources().getColor(R.color.white));
                                    // The offset of one skips the "全部" chip. Example: tapping the
                                    // chip tagged 2 selects subTabIds[1].
                                    subCategoryId = subTabIds[k-1];
                                    isRefresh = true;
                                    currentPage = 1;
                                    mRecyclerView.reset();
                                    // mCategoryId is passed, but getData swaps in the
                                    // subCategoryId just set, since chips exist only when isGongYi
                                    // is true.
                                    getData(mCategoryId, Constants.UserId, currentPage, pageSize);
                                } else {
                                    fixLayout.getChildAt(k).setBackground(mContext.getResources().getDrawable(R.drawable.white_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(k)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                                }
                            }
                        }
                    }

                });
            }
        }
    }


    private void initData(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mEntities = new ArrayList<>();
        // The chip row is shown only when both arrays arrived. Otherwise the list loads the
        // category without chips.
        if (isGongYi&&subTabTitles!=null&&subTabIds!=null) {
            subCategoryLayoutCopy = (LinearLayout)view.findViewById(R.id.fixgridlayout);
            // Clearing the layout first lets setFixLayout's empty check rebuild the chips.
            subCategoryLayoutCopy.removeAllViews();
            view.findViewById(R.id.viewstub).setVisibility(View.VISIBLE);
            setFixLayout(subCategoryLayoutCopy);
        }
        mAdapter = new CommunityDetailAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);// 社区列表
    }

    private void initEvents(View view) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                // Reset is needed so the list's no-more state left by an earlier short page does
                // not block load-more on the fresh list.
                mRecyclerView.reset();
                getData(mCategoryId, Constants.UserId, currentPage, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new CommunityDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HotTopicSimpleEntity data) {
                // processType 2 opens the process detail screen, keyed by the topic id. Other
                // topics open the video or plain topic detail screen, depending on isVideo.
                if (data.processType == 2) {
                    startActivity(new Intent(getActivity(), TechProcessDetailActivity.class).putExtra("processId", data.getTopicId()));
                } else {
                    if (data.isVideo()) {
                        startActivity(new Intent(getActivity(), CommunityTopicDetailVideoActivity.class)
                                .putExtra("TopicId", data.getTopicId())
                                .putExtra("type", 0));
                    } else {
                        startActivity(new Intent(getActivity(), CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", data.getTopicId())
                                .putExtra("type", 0));
                    }
                }
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewNoRefresh.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page is advanced before the request. errorCallback steps it back if this
                // page fails.
                currentPage ++;
                getData(mCategoryId, Constants.UserId, currentPage, pageSize);
            }
        });

        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // 分享按钮监听
                if ("share".equals(paras[0])) {
                    final int pos = Integer.parseInt(paras[1]);
                    shareWin = new ShareBottomPopup(mContext, CommunityHotTopicFragment.this);
                    if (!(shareWin instanceof PopupWindow)) {
                        shareWin.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                    } else {
                        VdsAgent.showAtLocation(shareWin, mRecyclerView, Gravity.BOTTOM, 0, 0);
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    // processType 2 items get fixed share text and a process URL. Other topics
                    // share their own title and a topic URL. Both URLs carry Constants.UserId.
                    if(mEntities.get(pos).processType==2){
                        hashMap.put("title", "看一眼就能让你惊叹不已的雕琢艺术……");
                        hashMap.put("content", "你无法目睹上帝造就人类，但你可以见证大师赋予灵魂……");
                        shareUrl = "http://mobile.jadeapp.example/customization/techinfo?tId="+ mEntities.get(pos).getTopicId()+"&cId="+ Constants.UserId;
                    }else {
                        hashMap.put("title", "玉石宝社区");
                        hashMap.put("content", mEntities.get(pos).getTopicTitle());
                        shareUrl = "http://mobile.jadeapp.example/community/topic/" + mEntities.get(pos).getTopicId()+"/" + Constants.UserId;
                    }
                    // Uses the first entry of the item's first image group, or a fixed default
                    // image when the item has no images.
                    if (mEntities.get(pos).getImgUrls().size() > 0) {
                        hashMap.put("image", ( ApiHelper.getImgUrl(mEntities.get(pos).getImgUrls().get(0).get(0))));
                    } else {
                        hashMap.put("image", "http://res.jadeapp.example/public/app/yushibao.png");
                    }
                    hashMap.put("url", shareUrl);

                    // shareBackTool is replaced on every share press, so onClick and
                    // onActivityResult always act on the latest row.
                    shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            // The share kind reported to the server is 7 for processType 2 items
                            // and 6 for other topics.
                            int type=0;
                            if(mEntities.get(pos).processType==2){
                                type=7;
                            }else {
                                type=6;
                            }
                            // A logged-out user is reported as "0". paras here is the share tool's
                            // own argument array, not the outer one, and its first string is
                            // passed on.
                            if (DataUtil.isLogin()) {
                                ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), type, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else  {
                                ApiHelperUtil.customerShare(mContext, "0", type, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                    }, hashMap, ((BaseFragmentActivity) getActivity()).mSsoHandler);
                }
            }
        });
    }

    private void initViews(View view) {
        mRecyclerView = $(view, R.id.recycler_view);
        empty = $(view, R.id.auction_empty);
        refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout .setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }

    private void getData(int mCategoryId, int customerId, final int currentPage,final int pageSize) {
        // The parameter shadows the field. In chip mode the request uses subCategoryId no matter
        // which id the caller passed.
        mCategoryId=isGongYi? subCategoryId: mCategoryId;
        ApiHelper.getInstance().CommunityTopicListRequest_KEY(mContext,0, customerId, mCategoryId, currentPage,pageSize,new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                // Clearing the list inside the success callback keeps the old rows on screen until
                // new data arrives and leaves them in place if the request fails.
                if (isRefresh) {
                    mEntities.clear();
                    refreshLayout.setRefreshing(false);
                }
                JSONArray array;
                JSONObject jsonData = JSONUtil.getJSONObject(json, "data", null);
                array = JSONUtil.getJSONArray(jsonData, "DataList", null);
                for (int i = 0; i < array.length(); i++) {
                    HotTopicSimpleEntity entity = new HotTopicSimpleEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(array, i, null));
                    mEntities.add(entity);
                }
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    // A page shorter than pageSize ends loading. Example: with pageSize 8, a
                    // response of 5 topics calls setIsnomore(true), while 8 topics only complete
                    // the footer.
                    if (array.length() < pageSize) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                // The empty view follows the total list size, not the size of this page.
                if (mEntities.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                mAdapter.setDataList(mEntities);
            }

            @Override
            public void errorCallback(JSONObject json) {
                // Errors show a toast, stop the pending spinner and undo a load-more page step.
                // The list is left as it is.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    // The qualified name is needed because the parameter currentPage shadows the
                    // field.
                    CommunityHotTopicFragment.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
                Utility.showToastError(mContext, json);
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // These ids are the popup's buttons. shareWin and shareBackTool are both set in the share
        // callback that opened the popup.
        switch (v.getId()) {
            case R.id.share_weixin://微信点击
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_qq:
                shareWin.dismiss();
                shareBackTool.shareToQQ();
                break;
            case R.id.share_pyq:
                shareWin.dismiss();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_qzone:
                shareWin.dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_sina:
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;
            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_copy:
                // Copying leaves the popup open, unlike the share targets and delete, which
                // dismiss it.
                Utility.copy(shareUrl,mContext);
                Utility.showToast(mContext,"已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results only go on once a share has created shareBackTool. They are passed to the object
        // from its getmTencent().
        if (shareBackTool != null)
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
    }
}
