/*
 * Shows one community activity, chosen by the "activityId" intent extra, with its header image and
 * a paged list of topics. getData fetches a page. Each response sets the title from the activity
 * name, passes the main image to the adapter's header, and appends topics to mEntities; paging
 * uses isRefresh and isLoad as in the event list. The header share button and each topic's share
 * callback build a title, content, image and url map, show a ShareBottomPopup, and create a
 * ShareWithCallBack. onClick then routes the popup's share buttons to that tool. onActivityResult
 * and onNewIntent forward returning results to the most recent tool.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HotTopicAdapter;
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
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityEventDetailActivity extends SinaShareBaseActivity implements View.OnClickListener {


    private static final String TAG = "CommunityEventDetailAct";
    private Context mContex;
    private ImageView ivBack, ivRight, mTop;
    private TextView title;
    private ImageView headerBg;
    private TextView cangyuBtn;
    private XRecyclerViewOnlyFooter mRecyclerView;
    /**
     * currentPage is 1-based: load-more advances it before requesting, refresh resets it to 1, and
     * a failed load steps it back.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private LinearLayoutManager layoutManager;

    private HotTopicAdapter mAdapter;

    /**
     * Backs the topic rows; positions from the adapter's share callback index into it, offset by
     * one for the header.
     */
    private ArrayList<HotTopicSimpleEntity> mEntities;
    private boolean isRefresh, isLoad;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int activityId;
    /**
     * Replaced on every share start; the popup's share buttons and both result hooks act on the
     * latest one, and it stays null until a share is started.
     */
    ShareWithCallBack shareBackTool;
    /**
     * The latest popup shown; the share buttons and share_delete dismiss it.
     */
    private PopupWindow shareWin;
    /**
     * The link share_copy copies: set by the header share and by each topic share.
     */
    private String shareUrl, activityImg, activityName;
    private DisplayImageOptions options;
    private LinearLayout headerLayout;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returning intent to the latest share's handler so its callback can fire;
        // before any share has started there is nothing to forward.
        if (shareBackTool != null && shareBackTool.getShareHandler() != null) {
            shareBackTool.getShareHandler().doResultIntent(intent, shareBackTool.getShareCallBack());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.community_event_detail_activity);

        mContex = this;

        initViews();
        initData();
        initEvents();
    }

    private void initViews() {

        ivBack = $(R.id.iv_header_left);
        ivRight = $(R.id.iv_header_right);
        title = $(R.id.tv_header_title);
        cangyuBtn = $(R.id.canyu_huodong);
        headerLayout = $(R.id.tag_detail_header);
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_grey));
        mTop = $(R.id.mall_to_top);
        // The to-top button scrolls the list back to position 0, the header.
        mTop.setOnClickListener(this);

        mRecyclerView = $(R.id.hot_tag_recyclerview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(mContex.getResources().getColor(R.color.red));
    }


    private void initData() {

        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.img_default_gray)
                .showImageOnFail(R.drawable.img_default_gray)
                .showImageOnLoading(R.drawable.img_default_gray)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();


        // Defaults to 0 when the extra is absent, and that 0 is still sent to the server.
        activityId = getIntent().getIntExtra("activityId", 0);

        mEntities = new ArrayList<HotTopicSimpleEntity>();

        mAdapter = new HotTopicAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContex));
        mRecyclerView.setAdapter(mAdapter);

        // Dismissed in both callbacks of getData.
        Utility.showProgressDialog(mContex, "请稍后..");
        getData(activityId, currentPage, pageSize);
    }

    private void initEvents() {

        $(R.id.iv_header_left).setOnClickListener(this);
        ivRight.setOnClickListener(this);
        cangyuBtn.setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                currentPage++;
                isLoad = true;
                getData(activityId, currentPage, pageSize);

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the footer and restarts from page 1; the list is emptied only
                // when the reply arrives.
                isRefresh = true;
                mRecyclerView.reset();
                currentPage = 1;
                getData(activityId, currentPage, pageSize);
            }
        });

        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // paras[0] names the action and paras[1] carries the row's adapter position as a
                // decimal string, the header at 0. pos indexes mEntities, the same list handed to
                // the adapter through setDataList, so both must stay in step.
                if ("share".equals(paras[0])){
                    // Adapter position "3" gives pos 2, the third entry of mEntities, because
                    // position 0 is the header.
                    final int pos = Integer.parseInt(paras[1]) - 1;

                    // The activity is handed to the popup, and onClick handles the share_* ids
                    // that dispatch to shareBackTool.
                    shareWin = new ShareBottomPopup(mContex, CommunityEventDetailActivity.this);
                    VdsAgent.showAtLocation(shareWin, mRecyclerView, Gravity.BOTTOM, 0, 0);

                    HashMap<String, String> shareUrl = new HashMap<String, String>();
                    shareUrl.put("title", "玉石宝社区");
                    shareUrl.put("content", mEntities.get(pos).getTopicTitle());
                    // The first image of the topic is used when the topic has any; otherwise the
                    // app logo is used.
                    if (mEntities.get(pos).getImgUrls().size() > 0){
                        shareUrl.put("image", ApiHelper.getImgUrl(mEntities.get(pos).getImgUrls().get(0).get(0)));
                    } else {
                        shareUrl.put("image", "http://res.community-app.example/public/app/logo.png");
                    }
                    // The topic link carries the topic id followed by Constants.UserId.
                    shareUrl.put("url", "http://mobile.community-app.example/community/topic/" + mEntities.get(pos).getTopicId() + "/"
                            + Constants.UserId);
                    // "Copy link" copies the link of what is being shared.
                    CommunityEventDetailActivity.this.shareUrl = shareUrl.get("url");
                    // Records the share on the server with type 6, the topic id and paras[0] as
                    // ShareWithCallBack supplies it. The user id is used when logged in, "0"
                    // otherwise, and the current time is formatted "yyyy-MM-dd HH:mm:ss"; pos is
                    // captured as final for this inner callback.
                    shareBackTool = new ShareWithCallBack(CommunityEventDetailActivity.this, new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            if (DataUtil.isLogin()){
                                ApiHelperUtil.customerShare(mContex, SharedHelper.getInstance(mContex).getUserId(),
                                        6, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0],
                                        Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                ApiHelperUtil.customerShare(mContex, "0", 6, String.valueOf(mEntities.get(pos).getTopicId()),
                                        null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                    }, shareUrl, mSsoHandler);

                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.iv_header_right:
                // Shares the activity itself; content is activityName, which stays null until the
                // first response has been parsed.
                shareWin = new ShareBottomPopup(mContex, CommunityEventDetailActivity.this);
                VdsAgent.showAtLocation(shareWin, mRecyclerView, Gravity.BOTTOM, 0, 0);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", "玉石宝社区");
                map.put("content", activityName);
                if (activityImg != null){
                    map.put("image", ApiHelper.getImgUrl(activityImg));
                } else {
                    map.put("image", "http://res.community-app.example/public/app/logo.png");
                }
                // Kept in the field so share_copy copies the activity link while this popup is
                // open.
                shareUrl = "http://mobile.community-app.example/community/activity/" + activityId;
                map.put("url", shareUrl);

                shareBackTool = new ShareWithCallBack(CommunityEventDetailActivity.this, new CallBackWithStrings() {
                    @Override
                    public void callBackWithStrings(String... paras) {
                        if (DataUtil.isLogin()){
                            ApiHelperUtil.customerShare(mContex, SharedHelper.getInstance(mContex).getUserId(),
                                    6, String.valueOf(activityId), null, paras[0],
                                    Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            ApiHelperUtil.customerShare(mContex, "0", 6, String.valueOf(activityId),
                                    null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                }, map, mSsoHandler);
                break;
            // These cases expect a share to have been started first, since that sets shareWin and
            // shareBackTool.
            case R.id.share_weixin:
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_pyq:
                shareWin.dismiss();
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
            case R.id.share_copy:
                // Copies whichever link was stored by the latest share start; unlike the other
                // buttons it leaves the popup open.
                Utility.copy(shareUrl, mContex);
                Utility.showToast(mContex, "已复制到剪贴板");
                break;
            case R.id.share_qzone:
                shareWin.dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;

            case R.id.canyu_huodong:
                // activityName is null until getData succeeds, so the join button does nothing
                // until then; when it works it opens the publish screen with fromType 1 and this
                // activity's name and id.
                if (activityName != null){
                    startActivity(new Intent(mContex, CommunityPublishActivity.class).putExtra("fromType", 1)
                            .putExtra("activityName", activityName).putExtra("activityId", activityId));
                }
                break;

            case R.id.share_delete:
                shareWin.dismiss();
                break;
            case R.id.mall_to_top:
                mRecyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * 获取活动数据
     */
    public void getData(int activityId, int currentPage, int pageSize) {

        // The parameters shadow the fields, so the error path updates the currentPage field
        // through CommunityEventDetailActivity.this.
        ApiHelper.getInstance().CommunityActivityDetailRequest_KEY(this, activityId, currentPage, pageSize,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.dismissProgressDialog();
                        // The footer is reset and old topics are dropped only once the refreshed
                        // page has arrived.
                        if (isRefresh) {
                            mRecyclerView.reset();
                            mEntities.clear();
                            swipeRefreshLayout.setRefreshing(false);
                            isRefresh = false;
                        }
                        jsonObject = JSONUtil.getJSONObject(jsonObject, "data", null);

                        // Both fields are overwritten by every page response and become null if
                        // the server omits them, which also affects header sharing and the join
                        // button.
                        activityImg = JSONUtil.getString(jsonObject, "ActivityMainImg", null);
                        activityName = JSONUtil.getString(jsonObject, "ActivityName", null);

                        // The adapter shows this image in the header row.
                        mAdapter.setImageUrl(activityImg);

                        JSONArray array = JSONUtil.getJSONArray(jsonObject, "DataList", null);
                        int totalRecords = JSONUtil.getInt(jsonObject, "TotalRecords", 0);

                        for (int i = 0; i < array.length(); i++) {
                            HotTopicSimpleEntity entity = new HotTopicSimpleEntity();
                            entity.parseJSON(JSONUtil.getJSONObject(array, i, null));
                            mEntities.add(entity);
                        }
                        title.setText(activityName);
                        // The whole accumulated list is passed on each response, the same instance
                        // that share positions index into.
                        mAdapter.setDataList(mEntities);

                        if (isLoad) {
                            isLoad = false;
                            // With TotalRecords 15, page 2 brings mEntities to 15, so the footer
                            // shows no-more; otherwise it finishes loading and accepts another
                            // load-more.
                            if (mEntities.size() == totalRecords) {
                                mRecyclerView.setIsnomore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }

                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.dismissProgressDialog();
                        Utility.showToastError(mContex, jsonObject);
                        // The flags are cleared so the next response is not taken for a load or
                        // refresh. A failed load steps currentPage back so that page is requested again.
                        if (isLoad) {
                            isLoad = false;
                            CommunityEventDetailActivity.this.currentPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                        if (isRefresh) {
                            isRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                            mRecyclerView.reset();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (shareBackTool != null) {
            // Passes activity results to the Tencent instance of the latest shareBackTool so that
            // its share callback can run; nothing is passed before any share has started.
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);

        }
    }

}
