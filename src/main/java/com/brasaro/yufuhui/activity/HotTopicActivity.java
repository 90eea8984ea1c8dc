/*
 * Shows a paged list of community topics for one category taken from the launching intent, with
 * pull-to-refresh, load-more paging, item navigation and a share popup for each topic. onCreate
 * builds the views, shows a loading dialog, requests page one and then wires the listeners. Every
 * request goes through initData, whose callback either replaces or appends to mEntities, depending
 * on the isRefresh and isLoad flags, and then hands the whole list to the adapter. When the
 * intent's isGongYi extra is 1, a horizontal strip of sub-category chips is built, and tapping a
 * chip reloads page one for that sub-category. The share popup reports button taps to this
 * activity's onClick, which drives the ShareWithCallBack built when the share was requested.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerViewNoRefresh;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CommunityDetailAdapter;
import com.brasaro.yufuhui.entity.HotCategory;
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
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotTopicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_header_right)
    ImageView ivHeaderRight;
    @BindView(R.id.tv_right_of_back)
    TextView tvRightOfBack;
    @BindView(R.id.header_line)
    View headerLine;
    @BindView(R.id.iv_second_img)
    ImageView ivSecondImg;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.viewstub)
    HorizontalScrollView viewStub;
    @BindView(R.id.auction_empty)
    DisconnectionView auctionEmpty;
    @BindView(R.id.mall_to_top)
    ImageView mallToTop;
    @BindView(R.id.recycler_view)
    XRecyclerViewNoRefresh recyclerView;
    @BindView(R.id.parent_view)
    RelativeLayout parentView;
    @BindView(R.id.fixgridlayout)
    LinearLayout fixgridlayout;
    @BindView(R.id.view_prompt_point)
    ImageView viewPromptPoint;


    private RecyclerView.LayoutManager layoutManager;
    private Context mContext;


    /**
     * Created in initView; initEvents attaches its listeners, so initView has to run before
     * initEvents or those calls would hit a null adapter.
     */
    private CommunityDetailAdapter mAdapter;
    /**
     * Backing list for the adapter. It is cleared only on a refresh, each loaded page is appended
     * otherwise, and share callbacks index into it by adapter position.
     */
    private ArrayList<HotTopicSimpleEntity> mEntities;

    private TabLayout mTabLayout;
    /**
     * Title from the intent; when it is null or empty the header falls back to a fixed default
     * title.
     */
    private String categoryName = "";
    /**
     * Category sent with every list request. It starts from the intent extra and is replaced when
     * a sub-category chip is tapped.
     */
    private int categoryId = 0;
    /**
     * Set before a page-one reload so the response callback clears the old items first; the
     * response or error callback resets it.
     */
    private boolean isRefresh;
    /**
     * 1-based page number. Load-more increments it before requesting, and the error path
     * decrements it again.
     */
    private int currentPage = 1;
    /**
     * Also used to detect the last page: a load-more response with fewer than 8 items marks the
     * list as having no more.
     */
    private int pageSize = 8;
    /**
     * Marks a load-more request in flight so the callback can end the footer state and clear the
     * flag.
     */
    private boolean isLoad;
    private int index;

    /**
     * Only the value 1 turns on the sub-category strip.
     */
    private int isGongYi = 0;

    /**
     * Filled from the intent's titles extra. The chip at strip position i maps to entry i - 1,
     * because position 0 is the all chip.
     */
    private List<HotCategory.DataBean.DataListBean.SubCommunityCategroyBean> titilesList;

    private PopupWindow shareWin;
    /**
     * Link of the topic last chosen for sharing, kept so the copy button can put it on the
     * clipboard.
     */
    private String shareUrl;
    /**
     * Rebuilt for each share request and used by onClick and onActivityResult; it stays null until
     * the first share.
     */
    ShareWithCallBack shareBackTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        mContext = this;
        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        isGongYi = getIntent().getIntExtra("isGongYi", 0);
        tvHeaderTitle.setText(!Tools.isNull(categoryName) ? categoryName : "热门话题");
        mEntities = new ArrayList<>();
        initView();

        // Closed by either callback of initData, so the first load always removes it.
        Utility.showSmallProgressDialog(mContext, "加载中...");

        //data
        initData(categoryId, Constants.UserId, currentPage, pageSize);

        //events
        initEvents();

    }

    private void initEvents() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page one; the flag makes the response replace the list rather than
                // append to it.
                isRefresh = true;
                currentPage = 1;
                recyclerView.reset();
                initData(categoryId, Constants.UserId, currentPage, pageSize);
            }
        });

        //点击item事件
        mAdapter.setOnItemClickListener(new CommunityDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HotTopicSimpleEntity data) {
                // processType 2 opens the process detail screen with the topic id as processId.
                // Otherwise video topics and plain topics open their own detail screens, both with
                // type 0.
                if (data.processType==2){
                    //跳转到匠心定制
                    startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                            .putExtra("processId", data.getTopicId()));
                }else if (data.isVideo()) {
                    startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", data.getTopicId()).putExtra("type", 0));
                } else {
                    startActivity(new Intent(mContext, CommunityTopicDetailActivity.class).putExtra("TopicId", data.getTopicId()).putExtra("type", 0));
                }
            }
        });


        recyclerView.setLoadingListener(new XRecyclerViewNoRefresh.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Page is advanced before the request; if it fails, errorCallback rolls it back.
                isLoad = true;
                currentPage++;
                initData(categoryId, Constants.UserId, currentPage, pageSize);
            }
        });

        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // The adapter reports actions as string arrays: paras[0] is the action name, and
                // for share paras[1] is the item position as decimal text.
                String type = paras[0];
                if ("share".equals(type)) {

                    //获取下标
                    final int pos = Integer.parseInt(paras[1]);

                    // The popup gets this activity as its click listener, so its buttons arrive in
                    // onClick.
                    shareWin = new ShareBottomPopup(mContext, HotTopicActivity.this);
                    shareWin.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);


                    final HashMap<String, String> hashMap = new HashMap<>();
                    // processType 2 topics use a fixed title and content and a customization link
                    // carrying the topic id and user id. Other topics use their title as content
                    // and a community topic link.
                    if (mEntities.get(pos).processType==2){
                        hashMap.put("title", "看一眼就能让你惊叹不已的雕琢艺术……");
                        hashMap.put("content", "你无法目睹上帝造就人类，但你可以见证大师赋予灵魂……");
                        shareUrl = "http://mobile.jadeshare.example/customization/techinfo?tId=" + mEntities.get(pos).getTopicId() + "&cId=" + Constants.UserId;
                    }else {
                        hashMap.put("title", "玉石宝社区");
                        hashMap.put("content", mEntities.get(pos).getTopicTitle());
                        shareUrl = "http://mobile.jadeshare.example/community/topic/" + mEntities.get(pos).getTopicId() + "/" + Constants.UserId;
                    }


                    // Preview image is the first entry of the first image group; with no image
                    // groups a default image address is used.
                    if (mEntities.get(pos).getImgUrls().size() > 0) {
                        hashMap.put("image", ApiHelper.getImgUrl(mEntities.get(pos).getImgUrls().get(0).get(0)));
                    } else {
                        hashMap.put("image", "http://res.jadeshare.example/public/app/yushibao.png");
                    }
                    hashMap.put("url", shareUrl);

                    // The tool's callback reports the share through customerShare. It passes type
                    // 6 for ordinary topics and 7 for processType 2, the tool's first string, and
                    // the current time formatted as yyyy-MM-dd HH:mm:ss.
                    shareBackTool = new ShareWithCallBack(HotTopicActivity.this, new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {


                            int type=6;
                            if (mEntities.get(pos).processType==2){
                                type=7;
                            }

                            // Logged-in users are reported with their stored user id, and everyone
                            // else as "0".
                            if (DataUtil.isLogin()) {
                                ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), type, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                ApiHelperUtil.customerShare(mContext, "0", type, String.valueOf(mEntities.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                    }, hashMap, mSsoHandler);


                }
            }
        });


    }


    /**
     * currentPage and pageSize here shadow the fields, which is why the error path names the field
     * explicitly when rolling the page back.
     */
    private void initData(int categroyId, int cusId, int currentPage, final int pageSize) {

        ApiHelper.getInstance().CommunityTopicListRequest_KEY(mContext, 0, cusId, categroyId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {

                // Dismissed on every response, including the refresh and load-more requests that
                // never showed it.
                Utility.dismissSmallProgressDialog();

                // Clearing before the parse loop makes a refresh replace the list instead of
                // appending page one to old items.
                if (isRefresh) {
                    mEntities.clear();
                    refreshLayout.setRefreshing(false);
                }

                //处理json
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(json, "data", null), "DataList", null);
                for (int index = 0; index < array.length(); index++) {
                    HotTopicSimpleEntity entity = new HotTopicSimpleEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(array, index, null));
                    mEntities.add(entity);
                }
                // After a refresh only the flag is reset. After a load-more, a short page ends
                // paging: with pageSize 8, a 5-item page calls setIsnomore(true), while an 8-item
                // page calls loadMoreComplete so another load can run.
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {

                    if (array.length() < pageSize) {
                        recyclerView.setIsnomore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                //判断数据是否为空
                if (mEntities.size() == 0) {
                    auctionEmpty.setVisibility(View.VISIBLE);
                } else {
                    auctionEmpty.setVisibility(View.GONE);
                }

                // Passes the whole accumulated list each time, not just the new page.
                mAdapter.setDataList(mEntities);

            }

            @Override
            public void errorCallback(JSONObject json) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, json);
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    // Undoes the increment from onLoadMore. For example, if page 3 fails the page
                    // returns to 2, so the next load-more asks for page 3 again.
                    HotTopicActivity.this.currentPage--;
                    recyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }
        });


    }


    private void initView() {
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // With isGongYi 1 the titles extra has to hold a DataListBean, whose sub-categories fill
        // the chip strip.
        if (isGongYi ==1) {
            HotCategory.DataBean.DataListBean hotCategory = (HotCategory.DataBean.DataListBean) getIntent().getSerializableExtra("titles");
            this.titilesList = hotCategory.getSubCommunityCategroy();
            viewStub.setVisibility(View.VISIBLE);
            setFixLayout(fixgridlayout);
        }
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommunityDetailAdapter(mContext);
        recyclerView.setAdapter(mAdapter);


    }


    /******************横向固定Layout显示子分类*******************/
    private void setFixLayout(final LinearLayout fixLayout) {

        // Chips are built only while the strip is empty, so a repeated call does not duplicate
        // them.
        if (fixLayout.getChildCount() == 0) {
            TextView textView;
            //先添加一个“全部”
            TextView textViewAll = (TextView) LayoutInflater.from(mContext).inflate(R.layout.community_sub_category_hot_topic, null);
            textViewAll.setText("全部");
            textViewAll.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle_rect_bg));
            textViewAll.setTextColor(mContext.getResources().getColor(R.color.white));
            fixLayout.addView(textViewAll);


            for (int i = 0; i < titilesList.size(); i++) {
                textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.community_sub_category_hot_topic, null);
                textView.setText(titilesList.get(i).getSubCategroyName());
                // Sub-category chips are 27dp tall with a 10dp left margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenHelper.dip2px(27));
                layoutParams.setMargins(ScreenHelper.dip2px(10),0,0,0);
                textView.setLayoutParams(layoutParams);
                fixLayout.addView(textView);
            }

            // Each child's tag is its index, and the click handler compares tags with indices to
            // find the tapped chip.
            for (int i = 0; i < fixLayout.getChildCount(); i++) {
                fixLayout.getChildAt(i).setTag(i);

                fixLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap restyles every chip: the tapped one turns red with white text, the
                        // rest white with dark text. Only the tapped one triggers a page-one
                        // reload.
                        for (int i = 0; i < fixLayout.getChildCount(); i++) {
                            if (i == 0) {
                                if ((int) v.getTag() == i) {
                                    fixLayout.getChildAt(i).setBackground(mContext.getResources().getDrawable(R.drawable.red_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.white));

                                    isRefresh = true;
                                    currentPage = 1;
                                    // The all chip restores the category id from the intent.
                                    categoryId = getIntent().getIntExtra("categoryId", 0);// 全部: the whole category
                                    recyclerView.reset();
                                    initData(categoryId, Constants.UserId, currentPage, pageSize);
                                } else {
                                    fixLayout.getChildAt(i).setBackground(mContext.getResources().getDrawable(R.drawable.white_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                                }
                            } else {
                                if ((int) v.getTag() == i) {
                                    fixLayout.getChildAt(i).setBackground(mContext.getResources().getDrawable(R.drawable.red_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.white));

                                    isRefresh = true;
                                    currentPage = 1;
                                    // Position shifts by one past the all chip; tapping the chip
                                    // tagged 2 loads the id of titilesList.get(1).
                                    categoryId = titilesList.get(i - 1).getSubCategroyId();
                                    recyclerView.reset();
                                    initData(categoryId, Constants.UserId, currentPage, pageSize);
                                } else {
                                    fixLayout.getChildAt(i).setBackground(mContext.getResources().getDrawable(R.drawable.white_circle_rect_bg));
                                    ((TextView) fixLayout.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                                }
                            }

                        }
                    }
                });
            }


        }

    }


    @OnClick({R.id.iv_header_left, R.id.tv_header_left})
    public void onViewClicked(View view) {

        // Only the header back icon closes the screen.
        switch (view.getId()) {
            case R.id.iv_header_left:

                finish();

                break;
            default:

                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each share-target button dismisses the popup first, then calls the matching method on
        // the share tool built for the chosen topic.
        switch (v.getId()) {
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

            case R.id.share_sina:
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;

            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;

            // Copy leaves the popup open, puts shareUrl on the clipboard and shows a toast.
            case R.id.share_copy:
                //复制
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;

            case R.id.share_delete:

                //关闭弹窗
                shareWin.dismiss();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the share tool's getmTencent() object only once a share has been set
        // up.
        if (shareBackTool != null) shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
    }


}
