/*
 * Shows a paged list of community events the user took part in, loaded eight at a time, with
 * pull-to-refresh, footer-triggered loading of further pages and a share popup for each row.
 * onCreateView wires the views, adapter and listeners, then requests page 1. Every request goes
 * through getEvents, whose success callback appends rows to hashMaps and hands the whole list to
 * the adapter. currentPage, isRefresh and isLoad are shared between the listeners and the
 * callbacks: they tell a refresh from a page load and let a failed page be rolled back. The
 * popup's buttons call back into onClick, which relies on shareWin and shareBackTool having been
 * set by a row's more-operations callback.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.MyCommunityActivity;
import com.brasaro.yufuhui.adapter.EventAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommunityActivityFragment extends BaseFragment implements View.OnClickListener {


    public static MyCommunityActivityFragment newInstance(int index) {
        MyCommunityActivityFragment fragment = new MyCommunityActivityFragment();
        return fragment;
    }

    private Context mContext;
    private EventAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private DisconnectionView empty;
    private int currentPage = 1; // 第一页
    /**
     * Rows requested per page; a load-more that returns fewer rows than this marks the list as
     * having no further pages.
     */
    private int pageSize = 8;
    ShareWithCallBack shareBackTool;
    /**
     * One entry per loaded event, in display order: key 0 holds the activity id, 1 its name and 2
     * its banner path. The adapter shows this same list, so a row position indexes straight into
     * it.
     */
    private ArrayList<SparseArray<String>> hashMaps;
    /**
     * Set by pull-to-refresh and cleared in the response callbacks; while it is set, the next
     * successful response replaces the list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Set by onLoadMore until its response arrives; it decides whether the footer state is updated
     * on success or the page number is rolled back on error.
     */
    private boolean isLoad;
    /**
     * Created together with shareBackTool each time a row's share is opened; onClick dismisses it.
     */
    private PopupWindow shareWin;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private String shareUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used for intents, resources and toasts; initViews reads the refresh colour through it,
        // so it must be set before onCreateView runs.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: initViews finds the views, initData needs mRecyclerView to attach the
        // adapter, initEvents needs mAdapter for its listeners, and only then is page 1 requested.
        View v = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        initViews(v);
        initData(v);
        initEvents(v);
        getEvents(null, currentPage, pageSize);
        return v;
    }


    private void initData(View v) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new EventAdapter(getActivity());
        mAdapter.isMineActivity = true;
        mRecyclerView.setAdapter(mAdapter);
        hashMaps = new ArrayList<>();

    }

    private void initEvents(View v) {
        mAdapter.setOnItemClickListener(new EventAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SparseArray<String> data) {
                // Key 0 is the ActivityId string, which defaults to "0" when the server omits it;
                // it is parsed to an int for the detail screen.
                mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class).putExtra("activityId", Integer.parseInt(data.get(0))));
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            // Refreshing is driven by refreshLayout's listener below, so the list's own refresh
            // hook does nothing.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page advances before it is requested, and errorCallback steps it back, so a
                // failed page 3 is requested again as page 3 on the next load.
                isLoad = true;
                currentPage++;
                getEvents(null, currentPage, pageSize);
            }

        });
        refreshLayout.setOnRefreshListener(() -> {
            // The old rows are not cleared here but when the response arrives, so they stay
            // visible if the refresh request fails.
            isRefresh = true;
            currentPage = 1;
            mRecyclerView.reset();
            getEvents(null, currentPage, pageSize);
        });
        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // The adapter reports a tap on a row's more-operations control with the row
                // position as the second string; other messages are ignored.
                if ("more_operate".equals(paras[0])) {
                    final int pos = Integer.parseInt(paras[1]);
                    // The popup receives this fragment as its click listener, so its buttons
                    // arrive in onClick.
                    shareWin = new ShareBottomPopup(mContext, MyCommunityActivityFragment.this);
                    VdsAgent.showAtLocation(shareWin, mRecyclerView, Gravity.BOTTOM, 0, 0);

                    // The share content comes from the tapped row: its name becomes the content
                    // and its banner path is turned into a full image URL, alongside a fixed title
                    // and link.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("title", "玉石宝社区");
                    hashMap.put("content", hashMaps.get(pos).get(1));
                    hashMap.put("image", ApiHelper.getImgUrl(hashMaps.get(pos).get(2)));
                    hashMap.put("url", "http://m.shop.example/invitation/index.html");
                    // The callback reports a completed share to the server with type 6, the row's
                    // activity id, the first string the share tool passes back and the current
                    // time; a logged-out user is reported as id "0". The cast means the host
                    // activity must be MyCommunityActivity, whose SSO handler is given to the
                    // share tool.
                    shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            if (DataUtil.isLogin()) {
                                ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(),
                                        6, hashMaps.get(pos).get(0), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                ApiHelperUtil.customerShare(mContext, "0"
                                        , 6, hashMaps.get(pos).get(0), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                    }, hashMap, ((MyCommunityActivity) getActivity()).mSsoHandler);
                }
            }
        });
    }

    private void initViews(View v) {
        mRecyclerView = $(v, R.id.recycler_view);
        empty = $(v, R.id.auction_empty);
        refreshLayout = $(v, R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }

    /**
     * Requests one page and, on success, turns each DataList entry into a three-key SparseArray
     * that is appended to hashMaps. The no-more check compares against the pageSize parameter.
     */
    public void getEvents(String acitivityName, int currentPage, final int pageSize) {
        ApiHelper.getInstance().PartakeActivityListRequest_KEY(getActivity(), currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                // A refresh drops the old rows only at this point, just before the new page 1 is
                // appended, and stops the spinner.
                if (isRefresh) hashMaps.clear();
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                JSONUtil.getInt(data, "TotalRecords", 0);
                // Missing fields fall back to "0" for the id and to empty strings for the name and
                // banner.
                for (int i = 0; i < dataList.length(); i++) {
                    SparseArray<String> sparseArray = new SparseArray<>();
                    sparseArray.put(0, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ActivityId", "0"));
                    sparseArray.put(1, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ActivityName", ""));
                    sparseArray.put(2, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ActivityBanner", ""));
                    hashMaps.add(sparseArray);

                }
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    if (dataList.length() < pageSize) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                // The empty view depends on the whole accumulated list, not on the latest page.
                if (hashMaps.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                mAdapter.setData(hashMaps);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // A toast is shown and the loading state ends; rows already loaded stay as they are.
                Utility.showToastError(mContext, jsonObject);
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                if (isLoad) {
                    isLoad = false;
                    // The outer class name is needed because the currentPage parameter shadows the
                    // field.
                    MyCommunityActivityFragment.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each share target first closes the popup, then hands off to the share tool built for the
        // tapped row.
        switch (v.getId()) {
            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_sina:
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;
            case R.id.share_weixin:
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
            case R.id.share_copy:
                // Copy puts the fixed share link on the clipboard and leaves the popup open.
                Utility.copy("http://m.shop.example/invitation/index.html", mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            // This button only closes the popup.
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the object returned by the share tool's getmTencent,
        // but only once a share tool exists.
        if (shareBackTool != null)
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
    }
}
