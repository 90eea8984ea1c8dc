/*
 * Shows the signed-in user's own community topics in a paged list with pull-to-refresh and footer
 * load-more, and lets the user share or delete a topic. onCreateView wires the views, adapter and
 * listeners, then requests page 1; the getData callback appends parsed topics to mEntities and
 * hands the whole list to the adapter. The refresh and load-more listeners set isRefresh or isLoad
 * before each request, and the shared callback reads them to decide whether to clear the list and
 * which loading indicator to finish. Tapping an item's share or more button records its index in
 * pos, which onClick later reads for sharing and deletion.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.MyCommunityActivity;
import com.brasaro.yufuhui.adapter.CommunityDetailAdapter;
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
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommunityTopicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One-based page number of the latest request: load-more advances it, pull-to-refresh resets
     * it to 1, and a failed load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Rows per request; a load-more page with fewer than 8 rows marks the footer as having no more
     * data.
     */
    private int pageSize = 8;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CommunityDetailAdapter mAdapter;
    private ArrayList<HotTopicSimpleEntity> mEntities;
    private DisconnectionView empty;

    /**
     * isLoad and isRefresh are set just before a request and cleared in its callbacks; when both
     * are false, as on the first load, the callback neither clears the list nor touches an
     * indicator.
     */
    private boolean isLoad;
    private boolean isRefresh;
    private SwipeRefreshLayout refreshLayout;
    private CommonImplyPopup commonImplyPopup;
    private ShareBottomPopup shareWin;
    /**
     * Index into mEntities of the item whose share or more button was tapped last; the share
     * callback, the delete request and the row removal all use it.
     */
    int pos;
    private String shareUrl;
    ShareWithCallBack shareBackTool;

    public static final String INDEX = "index";

    public static MyCommunityTopicFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(INDEX, page);
        MyCommunityTopicFragment fragment = new MyCommunityTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int mPage;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; getArguments() is null otherwise and this line
        // would throw.
        mPage = getArguments().getInt(INDEX);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        // The order matters: initViews finds the views that initData configures, initData creates
        // the adapter that initEvents attaches listeners to, and getData runs last so mEntities
        // exists when the response arrives.
        initViews(view);
        initData(view);
        initEvents(view);
        getData(currentPage, pageSize);
        return view;
    }


    private void initData(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommunityDetailAdapter(getActivity());
        // Marks the adapter as showing the user's own topics.
        mAdapter.isMineCoummunity=true;
        mRecyclerView.setAdapter(mAdapter);
        mEntities = new ArrayList<>();
        setupPullToRefresh();
    }

    private void initEvents(View view) {
        mAdapter.setOnItemClickListener(new CommunityDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HotTopicSimpleEntity data) {
                startActivity(new Intent(getActivity(), CommunityTopicDetailActivity.class).putExtra("TopicId", data.getTopicId()).putExtra("type", 0));
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page is advanced before the request; errorCallback undoes this if the
                // request fails.
                currentPage++;
                getData(currentPage, pageSize);
            }
        });
        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // Both actions open the same share popup; paras[1] carries the row position as a
                // decimal string, so "3" selects mEntities.get(3).
                if ("share".equals(paras[0]) || "more_operate".equals(paras[0])) {
                    pos = Integer.parseInt(paras[1]);
                    shareWin = new ShareBottomPopup(mContext, MyCommunityTopicFragment.this);
                    // Only the logged-in author of the topic may delete it
                    if(Constants.UserId==mEntities.get(pos).getCustomerId()&& Constants.UserId!=0){
                        shareWin.getLinkDel().setVisibility(View.VISIBLE);
                    }else{
                        shareWin.getLinkDel().setVisibility(View.GONE);
                    }
                    shareWin.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("title", "玉石宝社区");
                    hashMap.put("content", mEntities.get(pos).getTopicTitle());
                    // The preview image is the first URL of the topic's first image group; topics
                    // without images use a fixed logo.
                    if (mEntities.get(pos).getImgUrls().size() > 0) {
                        hashMap.put("image", ApiHelper.getImgUrl(mEntities.get(pos).getImgUrls().get(0).get(0)));
                    } else {
                        hashMap.put("image", "http://res.jade.example/public/app/logo.png");
                    }

                    // The link ends with the topic id and then the sharer's id, so topic 57 shared
                    // by user 12 ends in /57/12.
                    shareUrl = "http://mobile.jade.example/community/topic/" + mEntities.get(pos).getTopicId() + "/" + Constants.UserId;
                    hashMap.put("url", shareUrl);
                    // After a share, the inner callback reports it with the channel in paras[0],
                    // code 6, the topic id and the current time. The user id comes from
                    // SharedHelper when logged in and is "0" otherwise. The host activity must be
                    // a MyCommunityActivity, because its mSsoHandler is passed in.
                    shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            if (DataUtil.isLogin()) {
                                ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 6, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                ApiHelperUtil.customerShare(mContext, "0", 6, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                    }, hashMap, ((MyCommunityActivity) getActivity()).mSsoHandler);
                }
            }
        });
    }

    private void initViews(View view) {
        mRecyclerView = $(view, R.id.recycler_view);
        empty = $(view, R.id.auction_empty);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The pull-to-refresh spinner uses the app's red colour.
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }

    private void setupPullToRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                // Resets the footer before reloading from page 1.
                mRecyclerView.reset();
                getData(currentPage, pageSize);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name, so errorCallback uses
     * MyCommunityTopicFragment.this.currentPage to roll back the field.
     */
    private void getData(int currentPage, final int pageSize) {
        ApiHelper.getInstance().MyCommunityTopicListRequest_KEY(mContext, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (isRefresh) {
                    // The list is cleared only when the response arrives, so old rows stay visible
                    // while a refresh is in flight.
                    mEntities.clear();
                    refreshLayout.setRefreshing(false);
                }

                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                for (int i = 0; i < dataList.length(); i++) {
                    HotTopicSimpleEntity entity = new HotTopicSimpleEntity();
                    JSONObject json = JSONUtil.getJSONObject(dataList, i, null);
                    entity.parseJSON(json);
                    mEntities.add(entity);
                }

                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    // For example, with pageSize 8 a page of 5 rows sets no-more, while a full
                    // page of 8 only ends the loading state so another page can be requested.
                    if (dataList.length() < pageSize) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                if (mEntities.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                // The same list instance is passed every time, so the adapter always shows the
                // accumulated pages.
                mAdapter.setDataList(mEntities);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    // If page 3 fails, the page drops back to 2 so the next load-more asks for
                    // page 3 again.
                    MyCommunityTopicFragment.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both popups were built with this fragment as their click listener, so this switch
        // handles share targets and delete confirmation alike.
        switch (v.getId()) {
            // The confirm button of the delete dialog sends the removal request under a progress
            // dialog.
            case R.id.imply_btn2:
                Utility.showSmallProgressDialog(mContext,"请稍后..");
                ApiHelper.getInstance().CommunityRemoveTopicRequest(mContext, mEntities.get(pos).getTopicId(), new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(mContext,"删除成功~");
                        // On success, only the row at pos is removed and animated, without
                        // reloading the list.
                        mEntities.remove(pos);
                        mAdapter.notifyItemRemoved(pos);
                        if (commonImplyPopup != null) {
                            commonImplyPopup.dismiss();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        Utility.dismissSmallProgressDialog();
                    }
                });
                break;
            // The other dialog button only closes the confirmation.
            case R.id.imply_btn:
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                break;
            case R.id.share_weixin:
                // Each share target closes the popup and then uses the ShareWithCallBack built
                // when the item was tapped.
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_pyq:
                shareWin.dismiss();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_qq:
                shareWin.dismiss();
                shareBackTool.shareToQQ();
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
                // Copying the link leaves the share popup open.
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            // This link is visible only to the topic's author. It swaps the share popup for a
            // confirmation dialog, which is built on first use and reused after that.
            case R.id.share_del:
                if (shareWin != null) {
                    shareWin.dismiss();
                }
                if (commonImplyPopup == null) {
                    commonImplyPopup = new CommonImplyPopup(getActivity(), this);
                    commonImplyPopup.getContent().setText("您确定要删除这篇内容吗？");
                    commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                    commonImplyPopup.getRightBtn().setText("取消");
                    commonImplyPopup.getLeftBtn().setText("确定");
                }
                commonImplyPopup.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent handle so that QQ share results reach their
        // callback; this only happens after a share tool has been created.
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }
}
