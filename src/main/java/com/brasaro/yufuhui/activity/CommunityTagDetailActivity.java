/*
 * Shows one community tag's detail page: a header with the tag's description, image, name and
 * counts, then a paged list of topics for the tag id passed in the launching Intent. onCreate
 * finds the views, starts the first page request, then attaches listeners. getTagDetail is the
 * single fetch path; the isRefresh and isLoad flags, set by the swipe-refresh and load-more
 * listeners, tell its callbacks whether to clear the list and which list state to reset. Sharing
 * the whole tag from the header button, or one topic from an adapter callback, builds a
 * ShareBottomPopup and a ShareWithCallBack that the popup's buttons later reach through onClick,
 * and share results return through onNewIntent and onActivityResult.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HotTopicTagAdapter;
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

public class CommunityTagDetailActivity extends SinaShareBaseActivity implements View.OnClickListener {
    private static final String TAG = "CommunityTagDetailActiv";
    private SwipeRefreshLayout refreshLayout;
    private XRecyclerViewOnlyFooter mRecyclerView; // 列表
    private LinearLayoutManager layoutManager;
    /**
     * Set just before a request and read then cleared in its callbacks, so a response knows
     * whether it answers a pull-to-refresh, a load-more, or, with both false, the first load.
     */
    private boolean isRefresh;
    private boolean isLoad;
    /**
     * currentPage is 1-based; load-more raises it before requesting and the error callback lowers
     * it again, so a failed page is asked for again on the next load-more.
     */
    private int currentPage = 1, pageSize = 10;
    private int tagId;

    private HotTopicTagAdapter mAdapter;
    private ImageView mTop;
    /**
     * Holds every loaded page in order; the adapter is handed this same list after each response,
     * and topic shares index into it.
     */
    private ArrayList<HotTopicSimpleEntity> mEntities;

    private ImageView ivBack, ivRight;
    private TextView title;
    private LinearLayout headerLayout;
    private Context mContex;
    private PopupWindow shareWin;
    private String titleName;
    private String imgUrl;
    /**
     * Kept in a field so the copy button in the popup copies the link of whichever share opened it
     * last.
     */
    private String shareUrl;
    private ImageView tagDetailBg;
    /**
     * Null until the first share and replaced on each later one; the share buttons, onNewIntent
     * and onActivityResult all use the latest instance.
     */
    ShareWithCallBack shareBackTool;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Some share results come back as a new Intent to this activity; they are forwarded only
        // once a share has been started.
        if (shareBackTool != null && shareBackTool.getShareHandler() != null) {
            shareBackTool.getShareHandler().doResultIntent(intent, shareBackTool.getShareCallBack());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_tag_detail_activity);
        mContex = this;
        // Order matters: initData needs the recycler view found here, and initEvents needs the
        // adapter and layout manager that initData creates.
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {

        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.tag_detail_recyclerview);
        refreshLayout = $(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContex.getResources().getColor(R.color.red));

        ivBack = $(R.id.iv_header_left);
        title = $(R.id.tv_header_title);
        ivRight = $(R.id.iv_header_right);
        headerLayout = $(R.id.tag_detail_header);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_mall_detail_back));
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
        $(R.id.header_line).setVisibility(View.GONE);
        // Starting style matches the top-of-list branch in onScrolled, so the header looks the
        // same before any scroll event fires.
        headerLayout.setBackgroundDrawable(mContex.getResources().getDrawable(R.drawable.icon_shadow_detail));

        mTop = $(R.id.mall_to_top);
        mTop.setOnClickListener(this);

    }

    private void initData() {
        // Falls back to 0 when the extra is absent, and that value is still sent to the server.
        tagId = getIntent().getIntExtra("tagId", 0);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mEntities = new ArrayList<>();
        mAdapter = new HotTopicTagAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Neither flag is set for this first request, so its callback only appends rows and leaves
        // the refresh spinner and footer alone.
        getTagDetail(tagId, currentPage, pageSize);
    }

    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
        ivRight.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            isRefresh = true;
            // Resetting the footer lets load-more work again after an earlier page had marked the
            // list as having no more.
            mRecyclerView.reset();
            currentPage = 1;
            getTagDetail(tagId, currentPage, pageSize);
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // For example, with page 1 shown, this requests page 2 and sets isLoad so the
                // callback updates the footer.
                currentPage++;
                isLoad = true;
                getTagDetail(tagId, currentPage, pageSize);
            }
        });

        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // paras[1] carries the row's adapter position as a string, the header at 0, so
                // pos indexes mEntities, the same list the adapter shows.
                if ("share".equals(paras[0])) {
                    // For example, paras[1] of "3" gives pos 2, the third topic in mEntities.
                    final int pos = Integer.parseInt(paras[1]) - 1;
                    // The popup is given this activity as its click listener, so its buttons land
                    // in onClick below.
                    shareWin= new ShareBottomPopup(mContex,CommunityTagDetailActivity.this);
                    shareWin.showAtLocation(mRecyclerView, Gravity.BOTTOM,0,0);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("title", "玉石宝社区");
                    hashMap.put("content", mEntities.get(pos).getTopicTitle());
                    // getImgUrls is a list of lists; the first entry of its first group becomes
                    // the share image, otherwise a fixed logo is used.
                    if (mEntities.get(pos).getImgUrls().size() > 0) {
                        hashMap.put("image", ApiHelper.getImgUrl(mEntities.get(pos).getImgUrls().get(0).get(0)));
                    } else {
                        hashMap.put("image", "http://res.sample-shop.example/public/app/logo.png");
                    }

                    // The topic link combines the topic id with Constants.UserId.
                    shareUrl = "http://mobile.sample-shop.example/community/topic/" + mEntities.get(pos).getTopicId() + "/" + Constants.UserId;
                    hashMap.put("url", shareUrl);
                    shareBackTool = new ShareWithCallBack(CommunityTagDetailActivity.this, new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            // The share is recorded under the logged-in user's id, or "0" when
                            // nobody is logged in, along with the topic id, paras[0] from the
                            // share tool and the current time.
                            if (DataUtil.isLogin()) {
                                ApiHelperUtil.customerShare(mContex, SharedHelper.getInstance(mContex).getUserId(), 6,
                                        String.valueOf(mEntities.get(pos).getTopicId()), null,
                                        paras[0],
                                        Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                ApiHelperUtil.customerShare(mContex, "0", 6,
                                        String.valueOf(mEntities.get(pos).getTopicId()), null,
                                        paras[0],
                                        Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                    }, hashMap, mSsoHandler);

                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Positions count the tag header, so a value above 1 means both the header and the
                // first topic row have scrolled out of view.
                int firstpos = layoutManager.findFirstVisibleItemPosition();

                // Past the header, the bar turns white with grey icons, a divider line and the tag
                // name; otherwise it goes back to the shadowed style with white icons and no
                // title.
                if (firstpos > 1) {
                    headerLayout.setBackgroundResource(R.color.white);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
                    ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_grey));
                    $(R.id.header_line).setVisibility(View.VISIBLE);
                    title.setText(titleName);
                } else {
                    headerLayout.setBackgroundDrawable(mContex.getResources().getDrawable(R.drawable.icon_shadow_detail));
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_mall_detail_back));
                    ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
                    $(R.id.header_line).setVisibility(View.GONE);
                    title.setText("");
                }

                // to top 回到顶部
                if ((layoutManager.findLastVisibleItemPosition() + 1) > 1) {
                    mTop.setVisibility(View.VISIBLE);
                } else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.iv_header_right:

                shareWin= new ShareBottomPopup(mContex,CommunityTagDetailActivity.this);
                shareWin.showAtLocation(mRecyclerView, Gravity.BOTTOM,0,0);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("title", "玉石宝社区");
                hashMap.put("content", titleName);
                // Without a tag image the share falls back to the same fixed logo used for topics.
                if (imgUrl != null) {
                    hashMap.put("image", ApiHelper.getImgUrl(imgUrl));
                } else {
                    hashMap.put("image", "http://res.sample-shop.example/public/app/logo.png");
                }
                // The tag link carries only the tag id, unlike the topic link, which also adds a
                // user id.
                shareUrl = "http://mobile.sample-shop.example/community/tag/" + tagId;
                hashMap.put("url", shareUrl);
                shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                    @Override
                    public void callBackWithStrings(String... paras) {
                        if (DataUtil.isLogin()) {
                            ApiHelperUtil.customerShare(mContex, SharedHelper.getInstance(mContex).getUserId(),
                                    6, String.valueOf(tagId), null, paras[0],
                                    Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            ApiHelperUtil.customerShare(mContex, "0",
                                    6, String.valueOf(tagId), null, paras[0],
                                    Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                }, hashMap, mSsoHandler);
                break;
            case R.id.mall_to_top:
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.share_copy:
                // Copies shareUrl as set by the most recent tag or topic share.
                Utility.copy(shareUrl, mContex);
                Utility.showToast(mContex, "已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            // Each channel button closes the popup first, then shares through the
            // ShareWithCallBack built when that popup opened.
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
        }
    }

    private void getTagDetail(int tagId, int currentPage, final int pageSize) {
        // The dialog is closed in both the success and the error callback.
        Utility.showSmallProgressDialog(mContex, "正在加载数据..");
        ApiHelper.getInstance().CommunityTagDetailRequest(mContex, tagId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();

                // On refresh the old rows are dropped before this response's rows are appended, so
                // page 1 replaces the whole list instead of being added after it.
                if (isRefresh) {
                    mEntities.clear();
                    refreshLayout.setRefreshing(false);
                    mRecyclerView.reset();
                }
                // All header fields come from the "data" object, with defaults such as an empty
                // description when a key is missing.
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);

                String desc = JSONUtil.getString(data, "TagDescription", "");

                mAdapter.tagDesc = desc;


                mAdapter.tagImage = JSONUtil.getString(data, "TagImg", null);
                mAdapter.tagName = JSONUtil.getString(data, "TagName", null);
                titleName = JSONUtil.getString(data, "TagName", null);

                // Builds two lines: the comment and browse counts, for example 5 and 120, on the
                // first, and the creator's name on the second.
                mAdapter.tag_detail_statistics = "讨论 " + JSONUtil.getInt(data, "CommentCount", 0)
                        + "    阅读 " + JSONUtil.getInt(data, "BrowseCount", 0) +
                        "\n创建人：" + JSONUtil.getString(data, "InUserName", "");
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                for (int i = 0; i < dataList.length(); i++) {
                    HotTopicSimpleEntity sub = new HotTopicSimpleEntity();
                    JSONObject jo = JSONUtil.getJSONObject(dataList, i, null);
                    sub.parseJSON(jo);
                    mEntities.add(sub);
                }

                // Only one flag is cleared per response; a refresh never touches the load-more
                // footer state.
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    // 没有更多
                    if (dataList.length() < pageSize) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                // Hands over the same list again so the adapter shows the rows just appended or
                // replaced.
                mAdapter.setDataList(mEntities);

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContex, jsonObject);

                // On failure the spinner and footer are still reset so the user can retry, and the
                // list keeps its old rows.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    mRecyclerView.reset();
                    isRefresh = false;
                } else if (isLoad) {
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again.
                    CommunityTagDetailActivity.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and Qzone share results come back through onActivityResult and are passed to the
        // current share tool's Tencent instance.
        if (shareBackTool != null)
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
    }
}
