/*
 * Shows a user's circle feed as a pull-to-refresh list whose row 0 is a profile header, so data
 * index i is drawn at adapter position i + 1. onCreate reads the target customer id and entry
 * mode, then builds views, binds the adapter and presenter, and starts two requests:
 * getCustomerDetail for the header and presenter.loadData for page 1. The presenter gets this
 * activity as its view, and list changes are applied in the update2* callbacks. A floating comment
 * bar is driven by updateEditTextBodyVisible and a layout listener that measures the keyboard and
 * scrolls the chosen item above it. onActivityResult handles avatar/cover uploads and reloads
 * after publishing.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.UserCircleAdapter;
import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.MicroSimpleBean;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;
import com.brasaro.yufuhui.listener.RecycleViewItemListener;
import com.brasaro.yufuhui.mvp.contract.UserCircleContract;
import com.brasaro.yufuhui.mvp.presenter.UserCirclePresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.CommentListView;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.UserCircleDivItemDecoration;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;
import com.brasaro.yufuhui.view.popupwindow.UserCircleOperatePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 玉友圈界面
 */
public class UserCircleActivity extends SinaShareBaseActivity implements UserCircleContract.View, View.OnClickListener {
    private static final String TAG = "UserCircleActivity";

    private Context mContext;
    private UserCirclePresenter mPresenter;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private UserCircleAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true so the first update2loadData replaces the list; each pull-to-refresh or
     * post-publish reload sets it again.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent to loadData; reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int currentPage = 1;
    /**
     * Also the threshold for the end of the list: a load-more page with fewer than 10 items marks
     * the list as having no more data.
     */
    private int pageSize = 10;
    private ImageView imgToTop;
    /**
     * 1 means opened from the user's own "mine" entry, with a publish button; anything else shows
     * a share button instead.
     */
    private int intentType = 0;//从我的 进来 跟 从我和ta 直接进来

    /**
     * 0 stands for the current user's own circle; it is passed unchanged to loadData and
     * customerDetail.
     */
    private int tagertCustomerId;//TA的customerId
    /**
     * Request code for the long-press text-only publish screen; its result triggers a reload only
     * with result code 13.
     */
    private final int PUBLISH_ONLY_TEXT_REQUEST = 101;

    private TextView headerTitle;
    private ImageView headerRight;

    private EditText editText;
    private TextView sendIv;
    private LinearLayout edittextbody;
    /**
     * Set by onLoadMore so update2loadData appends the next page instead of replacing the list;
     * cleared once that page is handled.
     */
    private boolean isLoad;

    ShareWithCallBack shareBackTool;
    private String shareUrl;
    private HashMap<String, String> hashMap;
    private PopupWindow shareWin;

    /**
     * Last measured keyboard height in pixels; the layout listener compares against it so work
     * runs only when the height changes.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    /**
     * Height of the item being commented on, measured when the comment bar opens and used by
     * getListviewOffset.
     */
    private int selectCircleItemH;
    /**
     * For replies, how far the chosen comment's bottom sits above its item's bottom, summed across
     * the view hierarchy.
     */
    private int selectCommentItemOffset;
    private RelativeLayout bodyLayout;
    private RelativeLayout parentView;
    /**
     * Target of the open comment bar: item position, comment position, type and reply user. It is
     * null while the bar is hidden.
     */
    private CommentConfig commentConfig;

    private UserCircleOperatePopup mPopupWindow;

    /**
     * 是发送说说 还是发送视频
     */
    private boolean isFabu = true;
    /**
     * 用户头像
     */
    private List<LocalMedia> userIcon = new ArrayList<>();
    /**
     * 用户背景
     */
    private List<LocalMedia> userIconBg = new ArrayList<>();
    /**
     * 是更改头像还是更改的背景
     */
    private int type = 0;
    /**
     * Picks which upload the shared popup's first button starts: cover when true, avatar when
     * false.
     */
    private boolean isChangeBg;
    private String userIconPath = "";
    private String userIconBgPath = "";
    /**
     * Holds the last image path returned by getImagePath; it keeps its earlier value when a call
     * gets an empty list.
     */
    String path = "";
    User toReplyUser;
    private AliPlaySurfaceView aliPlaySurfaceView;
    /**
     * True while the video overlay is attached to parentView; onKeyDown uses it to close the
     * overlay on back.
     */
    private boolean isShowVideoView;
    public boolean IsJadeCommunity;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareBackTool != null && shareBackTool.getShareHandler() != null) {
            shareBackTool.getShareHandler().doResultIntent(intent, shareBackTool.getShareCallBack());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refresh_rv_vertical_list);
        mContext = this;

        Uri uri = getIntent().getData();
        if (uri != null) {
            // A deep link must carry a numeric detailId, otherwise the screen closes. A missing or
            // empty extra becomes 0, which initData treats as the user's own circle.
            try {
                tagertCustomerId = Integer.parseInt(uri.getQueryParameter("detailId"));
            } catch (NumberFormatException e) {
                finish();
                return;
            }
        } else {
            String customerId = getIntent().getStringExtra("customerId");
            // A non-empty extra must be numeric; null or empty means the user's own circle (0).
            tagertCustomerId = (customerId != null && !customerId.isEmpty()) ? Integer.parseInt(customerId) : 0;

        }

        intentType = getIntent().getIntExtra("intentType", 0);

        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNewMsgInfo();
    }

    /**
     * Finds the list and header views, inflates the comment bar from the ViewStub, wires send and
     * text watching, then installs the keyboard listener. The bar's views exist only after the
     * inflate, so those lookups must come after it.
     */
    private void initView() {

        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshLayout = (SwipeRefreshLayout) $(R.id.swiperefresh);
        headerRight = (ImageView) $(R.id.iv_header_right);
        headerTitle = (TextView) $(R.id.tv_header_title);
        parentView = (RelativeLayout) $(R.id.bodyLayout);
        imgToTop = (ImageView) $(R.id.to_top);
        parentView.setBackgroundColor(Color.WHITE);

        mRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));

        ViewStub viewStub = (ViewStub) $(R.id.viewstub);
        viewStub.setLayoutResource(R.layout.layout_editview);
        viewStub.inflate();

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (TextView) findViewById(R.id.sendIv);

        sendIv.setOnClickListener(new View.OnClickListener() {
            // Sending requires a visible bar, so commentConfig was set by
            // updateEditTextBodyVisible. A missing reply user sends reply id 0, meaning a public
            // comment. An empty message returns early and keeps the bar open; otherwise the bar is
            // hidden whether or not a presenter exists.
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Utility.showToast(mContext, "评论内容不能为空...");
                        return;
                    }
                    mPresenter.addComment(content, commentConfig.circleId, commentConfig.replyUser == null ? 0 : commentConfig.replyUser.mId, commentConfig, commentConfig.IsJadeCommunity);
                }
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.getText().toString().length() > 0) {
                    sendIv.setEnabled(true);
                } else {
                    sendIv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setViewTreeObserver();
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name; returns 0 when the resource id
     * is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Detects keyboard show/hide by comparing the root view height with the visible window frame
     * on every layout pass. On hide it closes the comment bar; on show it scrolls the target item
     * so it sits just above the bar.
     */
    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        //输入键盘的显示与隐藏
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);

                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //r.top不等于状态栏高度时（如沉浸式状态栏），以getStatusBarHeight获取的高度为准
                    r.top = statusBarH;
                }
                // Example: root height 1920, status bar 72, visible bottom 1100 gives 1920 - (1100
                // - 72) = 892 px keyboard. With no keyboard and bottom 1920 the result is 72,
                // below the 150 threshold.
                int keyboardH = screenH - (r.bottom - r.top);

                Log.d("UserCircleActivity", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }

                // Measurements are stored before branching so getListviewOffset uses the same
                // screen, keyboard and bar sizes.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = edittextbody.getHeight();

                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移列表
                if (layoutManager != null && commentConfig != null) {
                    // circlePosition + 1 accounts for the header row at adapter position 0; the
                    // offset puts the item's top that many pixels below the list top.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Creates presenter and adapter, links them, and sets header mode from intentType and the
     * target id. It then starts the profile request and page 1 of the feed, which return
     * independently.
     */
    private void initData() {
        mPresenter = new UserCirclePresenter(this);
        mAdapter = new UserCircleAdapter(mContext);
        mAdapter.setUserCirclePresenter(mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new UserCircleDivItemDecoration(mContext, false));
        //如果是从我的那边过来的
        if (intentType == 1) {
            mAdapter.isMineCircle = true;
            mAdapter.intentType0 = false;
            //右上角发照片 视频
            headerRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_user_circle_publish));
            headerTitle.setText("玉友圈");
        } else {
            mAdapter.intentType0 = true;
            // Outside the "mine" entry, an id of 0 still opens the user's own circle, so the
            // adapter shows owner controls.
            if (tagertCustomerId == 0) {
                mAdapter.isMineCircle = true;
            } else {
                mAdapter.isMineCircle = false;
            }
            //更换成分享图标
            headerRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_grey));
        }
        getCustomerDetail();
        mPresenter.loadData(currentPage, pageSize, tagertCustomerId);
    }

    private void initEvents() {
        imgToTop.setOnClickListener(this);
        headerRight.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1; isRefresh makes update2loadData replace the data
                // rather than append.
                isRefresh = true;
                currentPage = 1;
                mPresenter.loadData(currentPage, pageSize, tagertCustomerId);
            }
        });
        mAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    //点击的是背景
                    isFabu = false;
                    if (mPopupWindow == null) {
                        mPopupWindow = new UserCircleOperatePopup(mContext, UserCircleActivity.this);
                    }
                    mPopupWindow.getBtn1().setText("更换圈子封面");
                    mPopupWindow.getBtn2().setVisibility(View.GONE);
                    mPopupWindow.getGap().setVisibility(View.GONE);
                    mPopupWindow.showAtLocation(headerRight, Gravity.BOTTOM, 0, 0);
                    isChangeBg = true;
                } else if (position == -1) {
                    //点击的是头像
                    isFabu = false;
                    if (mPopupWindow == null) {
                        mPopupWindow = new UserCircleOperatePopup(mContext, UserCircleActivity.this);
                    }
                    mPopupWindow.getBtn1().setText("更换头像");
                    mPopupWindow.getBtn2().setVisibility(View.GONE);
                    mPopupWindow.getGap().setVisibility(View.GONE);
                    mPopupWindow.showAtLocation(headerRight, Gravity.BOTTOM, 0, 0);
                    isChangeBg = false;
                } else {
                    int pos = position - 1;
                    // Item type picks the target screen. Types 0, 1 and 5 open topic detail, video
                    // or not. Types 2 and 4 open auction detail, 3 mall detail, 8 and 9 process
                    // detail. Type 7 plays inline, and other types do nothing.
                    switch (mAdapter.getDatas().get(pos).type) {
                        case 0://说说
                        case 1:
                        case 5:
                            if (mAdapter.getDatas().get(pos).isHaveVideo) {
                                //如果是小视频点击 转到 另一个Activity页面
                                startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class)
                                        .putExtra("TopicId", Integer.parseInt(mAdapter.getDatas().get(pos).getKeyId()))
                                        .putExtra("jadaid", Long.valueOf(mAdapter.getDatas().get(pos).getId())));
                            } else {
                                startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                        .putExtra("TopicId", Integer.parseInt(mAdapter.getDatas().get(pos).getKeyId()))
                                        .putExtra("jadaid", Long.valueOf(mAdapter.getDatas().get(pos).getId())));
                            }
                            break;
                        case 2://微拍卖1
                        case 4://微拍卖2
                            startActivity(new Intent(mContext, MicroAuctionDetailActivity.class)
                                    .putExtra("ProductId", mAdapter.getDatas().get(pos).getKeyId()));
                            break;
                        case 3://专属商城单品
                            startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                    .putExtra("goodsId", mAdapter.getDatas().get(pos).getKeyId()));
                            break;
                        case 7:
                            // The player view is created once and reused; each type-7 click adds
                            // it to parentView again, and the callback below removes and releases
                            // it.
                            if (aliPlaySurfaceView == null) {
                                aliPlaySurfaceView = new AliPlaySurfaceView(mContext);
                                aliPlaySurfaceView.hideSeekbar();
                            }

                            isShowVideoView = true;
                            parentView.addView(aliPlaySurfaceView);
                            aliPlaySurfaceView.setVideoId(mAdapter.getDatas().get(pos).videoId);
                            aliPlaySurfaceView.setCoverPath(mAdapter.getDatas().get(pos).videoUrl);
                            aliPlaySurfaceView.showCover();
                            aliPlaySurfaceView.prepareToPlay();
                            aliPlaySurfaceView.setCallBackOperate(new CallBackWithStrings() {
                                @Override
                                public void callBackWithStrings(String... paras) {
                                    // A tap on the player or playback completion closes the
                                    // overlay.
                                    if ("Click".equals(paras[0]) || "Complete".equals(paras[0])) {
                                        isShowVideoView = false;
                                        aliPlaySurfaceView.realse();
                                        parentView.removeView(aliPlaySurfaceView);
                                    }
                                }
                            });
                            break;
                        case 8:
                        case 9:
                            startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                    .putExtra("processId", Integer.parseInt(mAdapter.getDatas().get(pos).getKeyId())));
                            break;
                    }
                }

            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

        // 点击空白区域时，隐藏输入框
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
            return false;
        });
        $(R.id.iv_header_left).setOnClickListener(this);

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next page; update2loadData appends it because isLoad is
                // set.
                isLoad = true;
                currentPage++;
                mPresenter.loadData(currentPage, pageSize, tagertCustomerId);
            }
        });
        // Only in "mine" mode: a long press on the publish icon opens the text-only publisher with
        // request code 101.
        if (intentType == 1) {
            headerRight.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivityForResult(new Intent(mContext, UserCirclePublishActivity.class).
                            putExtra("IsOnlyText", true), PUBLISH_ONLY_TEXT_REQUEST);
                    return true;
                }
            });
        }
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows only when more than six rows are scrolled past and
                // the adapter holds more than ten rows, header included.
                if (layoutManager.findFirstVisibleItemPosition() > 6 && mAdapter.getItemCount() > 10) {
                    imgToTop.setVisibility(View.VISIBLE);
                } else {
                    imgToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void update2DeleteCircle(String circleId, int circlePosition) {

        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            if (circleId.equals(mAdapter.getDatas().get(i).getId())) {
                mAdapter.getDatas().remove(i);
                mAdapter.notifyItemRemoved(i + 1);
                break;
            }
        }
    }


    @Override
    public void update2AddFavorite(String circleId, int circlePosition, FavortItem addItem) {
        if (addItem != null) {
            mAdapter.getDatas().get(circlePosition).getFavorters().add(addItem);
            mAdapter.notifyItemChanged(circlePosition + 1);
        }
    }

    @Override
    public void update2DeleteFavort(String circleId, int circlePosition) {
        UserCircleItem item = mAdapter.getDatas().get(circlePosition);
        List<FavortItem> items = item.getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (mPresenter.curUser.mId == items.get(i).getUser().getmId()) {
                mAdapter.getDatas().get(circlePosition).getFavorters().remove(i);
                mAdapter.notifyItemChanged(circlePosition + 1);
                break;
            }
        }
    }

    @Override
    public void update2AddComment(String circleId, int circlePosition, CommentItem addItem) {
        if (addItem != null) {
            toReplyUser = addItem.getToReplyUser();
            mAdapter.getDatas().get(circlePosition).getComments().add(addItem);
            mAdapter.notifyItemChanged(circlePosition + 1);
        }
        editText.setText("");
    }

    @Override
    public void update2DeleteComment(String circleId, String commentId, int circlePosition) {
        UserCircleItem item = mAdapter.getDatas().get(circlePosition);
        List<CommentItem> items = item.getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i).getId())) {
                mAdapter.getDatas().get(circlePosition).getComments().remove(i);
                mAdapter.notifyItemChanged(circlePosition + 1);
                break;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                editText.setHint("我来说两句~");
            } else {
                editText.setHint("回复" + commentConfig.replyUser.mName);
            }
            Utility.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            Utility.hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * Offset that puts the item's bottom at the top of the comment bar. Example: screen 1920 -
     * item 400 - keyboard 892 - bar 120 - header 150 = 358. A reply adds the comment's distance
     * from the item bottom so the comment itself lands above the bar.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return 0;
        //列表上方其它占高度的控件（标题栏）需要减去其高度
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - findViewById(R.id.header_layout).getHeight();
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        LogUtil.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * Only on-screen items have child views, so the child index is the adapter position minus the
     * first visible position: circlePosition 4 (adapter 5) with first visible 3 gives child 2.
     * Off-screen items keep the previous measurements.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        if (selectCircleItem != null) selectCircleItemH = selectCircleItem.getHeight();

        if (commentConfig.commentType == CommentConfig.Type.REPLY && selectCircleItem != null) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;

                    View parentView = selectCommentItem;
                    // Walks from the comment view up to the item root. At each level it adds the
                    // space between the child's bottom and its parent's bottom, which gives the
                    // comment's distance from the item's bottom edge.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void update2loadData(List<UserCircleItem> datas, List<MicroSimpleBean> microSimpleBeens, String userName, String userImg, String userBg, int newCount) {
        if (isRefresh) {
            isRefresh = false;
            mRefreshLayout.setRefreshing(false);
            mRecyclerView.reset();
            mAdapter.setAuctionBeans(microSimpleBeens);
            mAdapter.setDatas(datas);

            if (datas.size() == 0 && microSimpleBeens.size() == 0) {
                DisconnectionView view = (DisconnectionView) findViewById(R.id.empty);
                // The empty view is pinned to the bottom centre of its RelativeLayout parent each
                // time it is shown.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(layoutParams);
                view.setVisibility( View.VISIBLE);
            } else {
                $(R.id.empty).setVisibility(View.GONE);
            }
        } else if (isLoad) {
            mAdapter.addDatas(datas);
            if (datas.size() < pageSize) {
                mRecyclerView.setIsnomore(true);
                isLoad = false;
            } else {
                mRecyclerView.loadMoreComplete();
                isLoad = false;
            }
        }

    }


    @Override
    public void showLoading(String msg) {
        Utility.showSmallProgressDialog(mContext, msg);
    }

    @Override
    public void hideLoading() {
        Utility.dismissSmallProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        Utility.showToastCenter(mContext, errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;

            case R.id.btn1:
                // btn1 means "publish photo" when opened from the header (isFabu true) and "pick
                // image" when opened from the avatar or cover. type records which upload
                // onActivityResult should run.
                if (isFabu) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    //发送照片
                    startActivityForResult(new Intent(mContext, PublishVideoAndPhotoActivity.class).
                            putExtra("index", 1).putExtra("fromType", 1), 100);
                } else {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    if (isChangeBg) {
                        //更换背景
                        selectPicture(userIconBg);
                        type = 1;
                    } else {
                        //更换头像
                        selectPicture(userIcon);
                        type = 0;
                    }
                }

                break;

            case R.id.btn2:

                //发送视频
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Photo and video publishing share request code 100 and differ only in the "index"
                // extra (1 photo, 0 video).
                startActivityForResult(new Intent(mContext, PublishVideoAndPhotoActivity.class).putExtra("index", 0).putExtra("fromType", 1), 100);
                break;
            case R.id.iv_header_left:
                finish();
                break;

            case R.id.iv_header_right:
                if (intentType == 1) {
                    isFabu = true;
                    if (mPopupWindow == null) {
                        mPopupWindow = new UserCircleOperatePopup(mContext, UserCircleActivity.this);
                    }
                    mPopupWindow.getBtn1().setText("发照片");
                    mPopupWindow.getBtn2().setText("发视频");
                    mPopupWindow.getBtn2().setVisibility(View.VISIBLE);
                    mPopupWindow.getGap().setVisibility(View.VISIBLE);
                    mPopupWindow.showAtLocation(headerRight, Gravity.BOTTOM, 0, 0);
                } else {
                    // The share panel is created once and reused; initShare runs after it is shown
                    // so the share tool is ready before any share button is pressed.
                    if (shareWin == null) {
                        shareWin = new ShareBottomPopup(this, UserCircleActivity.this);
                    }
                    shareWin.showAtLocation(headerTitle, Gravity.BOTTOM, 0, 0);
                    initShare();
                }
                break;

            case R.id.to_top:
                mRecyclerView.scrollToPosition(0);
                break;
            default:
                break;

            case R.id.share_sina:
                // Share buttons rely on shareWin and shareBackTool, both created on the first
                // header-right click outside "mine" mode.
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;

            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;

            case R.id.share_copy:
                shareWin.dismiss();
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;

            case R.id.share_weixin:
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

            case R.id.share_delete:
                shareWin.dismiss();
                break;
        }
    }

    /**
     * Builds the share payload once from the profile in adapter.userMap, so it needs
     * getCustomerDetail to have filled the map first; later calls reuse the cached map and URL.
     * Title and text depend on whether the profile is the current user's, a "Counselor", or
     * someone else. The image is the cover or a default logo.
     */
    private void initShare() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
            if (null != mAdapter.userMap.get("HeadId") && mAdapter.userMap.get("HeadId").equals(String.valueOf(Constants.UserId))) {
                shareUrl = "http://mobile.app.example/jadecommunity/jade/" + mAdapter.userMap.get("HeadId") + "/" + Constants.UserId;

                hashMap.put("title", "Hi，这是我的玉友圈，这里有茶，有玉，有故事.....");
                hashMap.put("content", "我在这里等你！");

            } else if (mAdapter.userMap.get("HeadType") != null && "Counselor".equals(mAdapter.userMap.get("HeadType"))) {
                shareUrl = "http://mobile.app.example/jadecommunity/jade/" + mAdapter.userMap.get("HeadId") + "/" + Constants.UserId;

                hashMap.put("title", "玉石收藏把玩，坑多路远");
                hashMap.put("content", "我有10年收藏经验，价值100万，但今天免费……");
            } else {
                shareUrl = "http://mobile.app.example/jadecommunity/jade/" + mAdapter.userMap.get("HeadId") + "/" + Constants.UserId;
                // Names containing "YS_" get the generic title instead of the user's name.
                if (null != mAdapter.userMap.get("HeadName") && !mAdapter.userMap.get("HeadName").contains("YS_")) {
                    hashMap.put("title", "我在玉石宝认识了「" + mAdapter.userMap.get("HeadName") + "」，推荐大家关注一下哦");
                } else {
                    hashMap.put("title", "我在玉石宝认识了新朋友，推荐大家关注一下哟~");
                }
            }
            if (mAdapter.userMap.get("HeadBgImage") != null && !mAdapter.userMap.get("HeadBgImage").isEmpty()) {
                hashMap.put("image", ApiHelper.getImgUrl(mAdapter.userMap.get("HeadBgImage")));
            } else {
                hashMap.put("image", "http://res.app.example/public/app/logo.png");
            }
            hashMap.put("url", shareUrl);
        }

        if (shareBackTool == null) {
            // The share tool is created once with the cached payload and the inherited SSO
            // handler; its result callback is empty.
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {

                }
            }, hashMap, mSsoHandler);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the video overlay is shown, back only closes and releases the player and does not
        // leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK || event.equals(0)) && isShowVideoView) {
            aliPlaySurfaceView.realse();
            parentView.removeView(aliPlaySurfaceView);
            isShowVideoView = false;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the single-select gallery with crop and compression enabled; the result returns to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST. The passed list marks the previously
     * chosen image.
     */
    public void selectPicture(List<LocalMedia> list) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(true)
                .compressMode(1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)// 是否显示裁剪框
                .showCropGrid(true)// 是否显示裁剪网格
                .openClickSound(true)// 是否开启选择图片声音
                .selectionMedia(list)// 传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image picks upload the file and patch the header on success. Publish results reload page
        // 1, which happens only when the first condition fails: no RESULT_OK or no data.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST://用户头像
                    userIcon = PictureSelector.obtainMultipleResult(data);
                    // Both lists take the same result; type (set when the picker opened) decides
                    // whether it is used as avatar (0) or cover (1).
                    userIconBg = PictureSelector.obtainMultipleResult(data);
                    switch (type) {
                        case 0:
                            userIconPath = getImagePath(userIcon);
                            // Uploads the image as encoded data, then on success points the header
                            // at the local file so the new avatar shows without reloading the
                            // profile.
                            ApiHelper.getInstance().editUserInfo(mContext, "ImageData", 0, ImageTool.getImageStrUtf8(userIconPath), Constants.UserId,
                                    Constants.UserToken, false, new HttpUtil.CallBackResultPost() {
                                        @Override
                                        public void jsonCallback(final JSONObject json) {
                                            Utility.showToast(mContext, "修改成功");
                                            mAdapter.userMap.put("HeadImage", "file://" + userIconPath);
                                            mAdapter.notifyItemChanged(0);
                                        }

                                        @Override
                                        public void errorCallback(JSONObject json) {
                                            Utility.showToastError(mContext, json);
                                        }
                                    });
                            break;
                        case 1:
                            // Same flow as the avatar, sent as background image data and stored
                            // under the cover key.
                            userIconBgPath = getImagePath(userIconBg);
                            ApiHelper.getInstance().editUserInfo(mContext, "BackgroundImgData", 0, ImageTool.getImageStrUtf8(userIconBgPath), Constants.UserId, Constants.UserToken, false, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(final JSONObject json) {
                                    Utility.showToast(mContext, "修改成功");
                                    mAdapter.userMap.put("HeadBgImage", "file://" + userIconBgPath);
                                    mAdapter.notifyItemChanged(0);
                                }

                                @Override
                                public void errorCallback(JSONObject json) {
                                    Utility.showToastError(mContext, json);
                                }
                            });
                            break;
                    }

                    break;

            }
        } else if (requestCode == 100) {
            isRefresh = true;
            currentPage = 1;
            mPresenter.loadData(currentPage, pageSize, tagertCustomerId);
        } else if (requestCode == PUBLISH_ONLY_TEXT_REQUEST && resultCode == 13) {
            isRefresh = true;
            currentPage = 1;
            mPresenter.loadData(currentPage, pageSize, tagertCustomerId);
        }
    }

    /**
     * Prefers the compressed file, then the cropped file, then the original. An empty or null list
     * returns the previous path.
     */
    private String getImagePath(List<LocalMedia> list) {
        if (list != null && list.size() > 0) {
            LocalMedia media = list.get(0);
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
        }
        return path;
    }

    /**
     * Fills adapter.userMap with the target's name, images, ids and follow state, then redraws
     * header row 0. CustomerDefine 8 stores "Counselor" with auction, topic, follow and fan
     * counts; other values store "Customer" with follow, fan and collect counts. initShare later
     * reads this map.
     */
    public void getCustomerDetail() {
        ApiHelper.getInstance().customerDetail(mContext, Constants.UserToken, Constants.UserId + "", String.valueOf(tagertCustomerId), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(final JSONObject json) {
                Utility.dismissProgressDialog();
                JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                if (data != null) {
                    mAdapter.userMap.put("HeadName", JSONUtil.getString(data, "UserName", ""));
                    mAdapter.userMap.put("HeadImage", JSONUtil.getString(data, "ImageUrl", ""));
                    mAdapter.userMap.put("HeadBgImage", JSONUtil.getString(data, "BackgroundImage", ""));
                    mAdapter.userMap.put("HeadId", JSONUtil.getString(data, "CustomerId", ""));
                    mAdapter.userMap.put("HeadProviderId", JSONUtil.getString(data, "RelateId", ""));
                    mAdapter.userMap.put("IsCared", JSONUtil.getString(data, "IsCollected", "false"));

                    if (JSONUtil.getInt(data, "CustomerDefine", 0) == 8) {
                        mAdapter.userMap.put("HeadType", "Counselor");
                        mAdapter.userMap.put("AuctionCount", JSONUtil.getString(JSONUtil.getJSONObject(data, "ProviderInfo", null), "ProductCount", "0"));
                        mAdapter.userMap.put("CommunityCount", JSONUtil.getString(data, "TopicCount", "0"));
                        mAdapter.userMap.put("FollowCount", JSONUtil.getString(data, "FollowCount", "0"));
                        mAdapter.userMap.put("FansCount", JSONUtil.getString(data, "FansCount", "0"));
                    } else {
                        mAdapter.userMap.put("HeadType", "Customer");
                        mAdapter.userMap.put("FollowCount", JSONUtil.getString(data, "FollowCount", "0"));
                        mAdapter.userMap.put("FansCount", JSONUtil.getString(data, "FansCount", "0"));
                        mAdapter.userMap.put("CollectCount", JSONUtil.getString(data, "CollectCount", "0"));
                    }

                    mAdapter.notifyItemChanged(0);

                    // Only outside "mine" mode does the title show the profile name; "mine" mode
                    // keeps the fixed title set in initData.
                    if (intentType== 0)
                    headerTitle.setText(mAdapter.userMap.get("HeadName"));
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                Utility.showToastError(mContext, json);
            }
        });


    }

    //获取消息个数
    private void getNewMsgInfo() {
        // Reads the unread count and last sender image from the response's data object (0 and null
        // when missing) and redraws the whole list so the header shows them.
        ApiHelper.getInstance().JadeCommunityDynamicRequest(0, 1, 20, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                int msgNewCount = JSONUtil.getInt(JSONUtil.getJSONObject(json, "data", null), "NewCount", 0);
                String msgLastImg = JSONUtil.getString(JSONUtil.getJSONObject(json, "data", null), "LastImageName", null);
                mAdapter.newCount = msgNewCount;
                mAdapter.msgUserImg = msgLastImg;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorCallback(JSONObject json) {

            }
        });
    }
}
