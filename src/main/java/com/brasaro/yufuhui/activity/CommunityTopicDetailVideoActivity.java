/*
 * Shows the detail screen for a community video topic. The list adapter holds the topic, its
 * latest comments and a paged list of related topics; around it sit a praise button, a comment
 * box, share and delete menus, and a full-screen video container. onCreate reads the intent extras
 * and builds the views, then starts two requests: getData loads the topic with up to five comments
 * into entity and comments, and loadRelate appends pages of related topics. The flags isRefresh,
 * isCommentRefresh and isLoad carry state from a user action to the later network callback, where
 * they decide whether lists are cleared, the spinner is stopped or the list is scrolled. The
 * adapter's video view moves between the first list row and the full-screen container, and it is
 * saved, resumed and released along with the activity lifecycle.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CommunityTopicDetailVideoAdapter;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.entity.RelatedTopicEntity;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.OperateBottomPopup;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own header, praise, share, comment-box and popup buttons, and
 * as the comment-tag handler given to the adapter, whose three callbacks are left empty.
 */
public class CommunityTopicDetailVideoActivity extends SinaShareBaseActivity implements View.OnClickListener,
        CommentTagHandler.OnCommentClickListener {
    private Context mContext;
    /**
     * Comments from the latest detail response. Each successful getData clears and refills the
     * list, and MyOnClickListener reads entries from it by position when copying or deleting.
     */
    private ArrayList<EntityComment> comments = new ArrayList<>();
    /**
     * Related topics gathered across pages by loadRelate. Responses append to the list, except one
     * that arrives while isRefresh is set, which clears it first.
     */
    private ArrayList<RelatedTopicEntity> xiangguanGoods = new ArrayList<>();//相关推荐
    private CommunityTopicDetailVideoAdapter mAdapter;
    private TextView praiseTv, shareTv;
    private EditText commentEt;
    private RelativeLayout fullScreen;
    private LinearLayout headerLayout;
    /**
     * Top icons for the praise text. initData gives them bounds because setCompoundDrawables draws
     * nothing for a drawable whose bounds are empty.
     */
    private Drawable praiseDrawable, praisedDrawable;
    /**
     * Topic on screen. It is created empty in initData and parsed in place by every getData
     * response, so praise, share and delete code reads whatever the last response held.
     */
    private HotTopicSimpleEntity entity;

    private LinearLayoutManager mLayoutManager;
    private CommonImplyPopup operateImplyPopup, commonImplyPopup;
    private ShareBottomPopup shareWin;
    private OperateBottomPopup operateBottomPopup;

    /**
     * Share parameters built once by initShare and passed to shareBackTool when it is created.
     */
    HashMap<String, String> hashMap;
    ShareWithCallBack shareBackTool;
    private String shareUrl;
    private ImageView ivLeft, ivRight;
    /**
     * Read from the "jadaid" extra, defaulting to 0. Only a non-zero value is copied onto a
     * comment before a reply is sent.
     */
    private long jadaId;
    /**
     * Read from the "TopicId" extra, defaulting to 0. It is used by every topic, comment,
     * related-topic and share request on this screen.
     */
    private int topicId;

    /**
     * Page of the last related-topic request. It starts at 1, is raised before each load-more, and
     * is lowered again if that request fails.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Set by load-more so the related-topic callback knows to end the footer's loading state, on
     * success or on error.
     */
    private boolean isLoad;
    /**
     * Set by pull-to-refresh and after a comment is published. The detail callback uses it to stop
     * the spinner and clears it when done.
     */
    private boolean isRefresh;
    /**
     * Set only after a comment is published, so that the next detail response scrolls the list to
     * the comments.
     */
    private boolean isCommentRefresh;
    /**
     * True while the video view sits in fullScreen instead of the first list row. Each FullScreen
     * callback from the adapter flips it.
     */
    private boolean isFullScreen;

    /**
     * When type is 1, the choiceness section is requested. When intentFrom is 1, initData opens
     * the comment dialog after a delay.
     */
    private int type, intentFrom;

    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Passed to the adapter. A message whose what is 3 makes the adapter's video view show its
     * progress info; other values fall through unhandled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (mAdapter != null && mAdapter.aliPlaySurfaceView != null) {
                        mAdapter.aliPlaySurfaceView.showVideoProgressInfo();
                    }
                    break;
            }
        }
    };
    /**
     * Section flags passed to every getData call. initViews sets them once from type; only
     * HasChoicenessProvider depends on it.
     */
    private boolean HasChoicenessProvider, HasProductsRecommend, HasRelatedRecommend;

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
        setContentView(R.layout.community_topic_detail_video_activity);
        mContext = this;
        jadaId = getIntent().getLongExtra("jadaid", 0);
        initViews();
        initData();
        initEvents();
    }

    /**
     * Pull-to-refresh reloads only the topic detail, with isRefresh set so the callback stops the
     * spinner; the related-topic list is not reloaded. refreshLayout is assigned only here, at the
     * end of initData.
     */
    private void setupPullToRefresh() {
        // Set up SwipeRefreshLayout.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        refreshLayout.setRefreshing(false);

        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            getData(topicId, 5, HasChoicenessProvider, HasProductsRecommend, HasRelatedRecommend);
        });
    }

    /**
     * Finds the list, praise, share, comment-box and full-screen views. It shows the transparent
     * video header in place of the plain title bar and reads the topic id, type and intentFrom
     * extras.
     */
    private void initViews() {
        mRecyclerView = $(R.id.topic_detail_recyclerview);
        praiseTv = $(R.id.tuijian_item_praise);
        shareTv = $(R.id.tuijian_item_share);
        commentEt = $(R.id.input_comment);
        headerLayout = $(R.id.topic_title_video);
        headerLayout.setVisibility(View.VISIBLE);
        $(R.id.topic_title).setVisibility(View.GONE);
        headerLayout.findViewById(R.id.header_line).setVisibility(View.GONE);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivRight = (ImageView) headerLayout.findViewById(R.id.iv_header_right);
        ivLeft = (ImageView) headerLayout.findViewById(R.id.iv_header_left);
        fullScreen = $(R.id.full_screen);

        topicId = getIntent().getIntExtra("TopicId", 0);

        type = getIntent().getIntExtra("type", 0);
        intentFrom = getIntent().getIntExtra("intentFrom", 0);
        // A type of 1 requests all three detail sections. Any other value, including the default
        // 0, leaves out the choiceness section and keeps the other two.
        if (type == 1) {
            HasChoicenessProvider = true;
            HasProductsRecommend = true;
            HasRelatedRecommend = true;
        } else {
            HasChoicenessProvider = false;
            HasProductsRecommend = true;
            HasRelatedRecommend = true;
        }
    }

    /**
     * Prepares icons, the adapter and the list, then starts the detail request and page 1 of
     * related topics. It may schedule the auto-opened comment dialog, and it finishes by wiring
     * pull-to-refresh.
     */
    private void initData() {
        ivRight.setImageResource(R.drawable.icon_more_menu_white);
        ivLeft.setImageResource(R.drawable.icon_iv_back_trans);

        praiseDrawable = mContext.getResources().getDrawable(R.drawable.icon_praise_new);
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());//设置边界

        praisedDrawable = mContext.getResources().getDrawable(R.drawable.icon_praised_new);
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(), praisedDrawable.getMinimumHeight());

        // The adapter gets this activity's handler, so its video view can post progress messages
        // back here.
        mAdapter = new CommunityTopicDetailVideoAdapter(this, new CommentTagHandler(mContext, this), mHandler);
        entity = new HotTopicSimpleEntity();

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // A comment count of 5 asks for at most five comments. The callback tells the adapter when
        // the topic's total comment count exceeds that.
        getData(topicId, 5, HasChoicenessProvider, HasProductsRecommend, HasRelatedRecommend);

        // Only page 1 is loaded here; later pages come from onLoadMore, which raises currentPage
        // first.
        loadRelate(currentPage, pageSize);//相关商品
        // Opens the comment dialog automatically after 1000 ms when intentFrom is 1. A logged-out
        // user gets no dialog and no login redirect, nor does a user who has left the screen by
        // then.
        if (intentFrom == 1) {
            // The Runnable runs on the thread that created this Handler, which is the main thread
            // during onCreate, so it can build the dialog directly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DataUtil.isLogin() && !isFinishing()) {
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(R.layout.community_input_comment);
                        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                        input.setHint("我来说两句");
                        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Publishes a top-level comment: the reply flag is false, the
                                // reply id is 0 and there is no target comment.
                                commentEditOpetate(input, topicId, false, 0, null, dialog);
                            }
                        });
                        dialog.setCancelable(true);
                        dialog.show();
                        // The watcher only recolours the publish button, red with white text when
                        // there is input and grey when it is empty. Empty text is rejected in
                        // commentEditOpetate, not here.
                        input.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (input.getText().toString().length() > 0) {
                                    btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                    btn.setTextColor(mContext.getResources().getColor(R.color.white));
                                } else {
                                    btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                    btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                                }
                            }
                        });
                    }
                }
            }, 1000);
        }
        setupPullToRefresh();
    }

    /**
     * Attaches the click, scroll, item, long-press, adapter-callback and load-more listeners. It
     * relies on initData having created mAdapter and mLayoutManager.
     */
    private void initEvents() {
        ivLeft.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        praiseTv.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // The praise case in onClick does not toggle praise itself; instead it replaces praiseTv's
        // listener with one that does. This programmatic click installs that listener, so it must
        // come after praiseTv is given this activity as its listener.
        praiseTv.performClick();
        commentEt.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When the first visible row index is above 1, so rows 0 and 1 have scrolled off,
                // the header turns opaque white with grey icons and a divider. Otherwise it
                // returns to the shadow background with white icons.
                if (mLayoutManager.findFirstVisibleItemPosition() > 1) {
                    headerLayout.setBackgroundResource(R.color.white);
                    ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
                    ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_grey));
                    $(R.id.header_line).setVisibility(View.VISIBLE);
                } else {
                    headerLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_shadow_detail));
                    ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_mall_detail_back));
                    ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
                    $(R.id.header_line).setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setOnItemClickListener(new CommunityTopicDetailVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, final EntityComment entityComment) {
                if (DataUtil.isLogin()) {
                    // Integer.parseInt throws NumberFormatException if the comment's user id is
                    // not a decimal number.
                    if (Integer.parseInt(entityComment.getUserId()) != Constants.UserId) {
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(R.layout.community_input_comment);
                        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // A jadaId of 0 means the extra was not passed, and the comment is left
                        // unchanged.
                        if (jadaId != 0) {
                            entityComment.setJadeId(jadaId);
                        }
                        final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                        input.setHint("回复" + entityComment.getUserName());
                        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends a reply: the flag is true, and the tapped comment's id and
                                // object are passed so the request can name the target.
                                commentEditOpetate(input, topicId, true, entityComment.getCommentId(), entityComment, dialog);
                            }
                        });
                        input.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (input.getText().toString().length() > 0) {
                                    btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                    btn.setTextColor(mContext.getResources().getColor(R.color.white));
                                } else {
                                    btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                    btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                                }
                            }
                        });
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });


        mAdapter.setOnItemLongClickListener(new CommunityTopicDetailVideoAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos, EntityComment entityComment) {
                operateBottomPopup =
                        new OperateBottomPopup(mContext, new MyOnClickListener(pos));
                // Delete appears only on the user's own comments and only when Constants.UserId is
                // non-zero, so a user id of 0 never matches a comment whose user id is 0.
                if (Integer.parseInt(entityComment.getUserId()) == Constants.UserId && Constants.UserId != 0) {
                    operateBottomPopup.getDelete().setVisibility(View.VISIBLE);
                } else {
                    operateBottomPopup.getDelete().setVisibility(View.GONE);
                }
                operateBottomPopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            }
        });

        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... value) {
                switch (value[0]) {
                    case "wechatmoments":
                        // initShare builds the share data on first use, so each platform branch
                        // calls it before using shareBackTool.
                        initShare();
                        shareBackTool.shareToWechatMoments();
                        break;
                    case "wechat":
                        initShare();
                        shareBackTool.shareToWechat();
                        break;
                    case "qq":
                        initShare();
                        shareBackTool.shareToQQ();
                        break;
                    case "sinaweibo":
                        initShare();
                        shareBackTool.shareToSina();
                        break;
                    case "FullScreen":
                        // Leaving full screen empties the container, finds the video row at
                        // adapter position 0, clears its video_layout_parent and puts the player
                        // back there.
                        if (isFullScreen) {
                            isFullScreen = false;
                            fullScreen.setVisibility(View.GONE);
                            fullScreen.removeAllViews();
                            RelativeLayout videoParentLayout = (RelativeLayout) mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_layout_parent);
                            if (videoParentLayout != null) {
                                videoParentLayout.removeAllViews();
                            }
                            // A view can have only one parent, and addView throws if the child
                            // still has one, so the player is detached before it is re-added.
                            ViewGroup mVideoViewParent = (ViewGroup) mAdapter.aliPlaySurfaceView.getParent();
                            if (mVideoViewParent != null) {
                                mVideoViewParent.removeAllViews();
                            }
                            if (videoParentLayout != null) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdapter.aliPlaySurfaceView.getLayoutParams();
                                // The width keeps the screen width set on entry and the height is
                                // set to the screen width too, so on a 1080-pixel-wide screen the
                                // row shows a 1080 by 1080 video.
                                params.height = ScreenHelper.getScreenWidth(mContext);
                                videoParentLayout.addView(mAdapter.aliPlaySurfaceView);
                            }
                        } else {
                            // Entering full screen moves the player out of its list row into
                            // fullScreen.
                            isFullScreen = true;
                            //把播放控件从列表中移除，然后添加到全屏容器中去。
                            ViewGroup mVideoViewParent = (ViewGroup) mAdapter.aliPlaySurfaceView.getParent();
                            if (mVideoViewParent != null) {
                                mVideoViewParent.removeAllViews();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdapter.aliPlaySurfaceView.getLayoutParams();
                                // The player fills the screen. On a 1080 by 1920 display, for
                                // example, it becomes 1080 wide and 1920 high before it is added
                                // to the container.
                                params.width = ScreenHelper.getScreenWidth(mContext);
                                params.height = ScreenHelper.getScreenHeight(mContext);
                                fullScreen.addView(mAdapter.aliPlaySurfaceView);
                                fullScreen.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        });

        // Only the footer's load-more is used; refresh is handled by refreshLayout instead.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // currentPage is raised before the request and lowered in errorCallback. If page 3
                // fails, for example, the next scroll asks for page 3 again.
                isLoad = true;
                currentPage++;
                loadRelate(currentPage, pageSize);
            }
        });
    }


    /**
     * 加载更多
     *
     * @param currentPage
     * @param pageSize
     */
    private void loadRelate(int currentPage, int pageSize) {
        // The parameters shadow the fields of the same names; callers pass the field values.
        // Results go to xiangguanGoods and then to the adapter.
        ApiHelper.getInstance().RelatedTopicListRequest(topicId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // If data or DataList is missing, dataList is null and nothing is added, but the
                // adapter still gets the list and the footer still finishes.
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                // While isRefresh is set, the response replaces the list instead of appending to
                // it.
                if (isRefresh) {
                    xiangguanGoods.clear();
                }
                if (dataList != null) {
                    for (int i = 0; i < dataList.length(); i++) {
                        RelatedTopicEntity entity = new RelatedTopicEntity();
                        entity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
                        xiangguanGoods.add(entity);
                    }
                }
                // The adapter receives the whole accumulated list after each page, not just the
                // new entries.
                mAdapter.setRelateList(xiangguanGoods);
                if (isLoad) {
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (isLoad) {
                    // Refers to the field explicitly, because the parameter shadows it, to undo
                    // the page increment made in onLoadMore.
                    CommunityTopicDetailVideoActivity.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }
        });
    }


    /**
     * Builds the share map and the share tool at most once each and reuses them afterwards. The
     * title, image and URL therefore keep the values from the first call, even if a later getData
     * changes entity.
     */
    private void initShare() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("title", "玉石宝社区");
            hashMap.put("content", entity.getTopicTitle());
            // Uses the topic's first image when there is one. Each getImgUrls entry is a
            // SparseArray, and its key 0 holds the path passed to ApiHelper.getImgUrl. With no
            // images, a fixed logo address is used.
            if (entity.getImgUrls().size() > 0) {
                hashMap.put("image", ApiHelper.getImgUrl((String) ((SparseArray) entity.getImgUrls().get(0)).get(0)));
            } else {
                hashMap.put("image", "http://res.app-host.example/public/app/share_logo.png");
            }
            // shareUrl is also what the copy-link button puts on the clipboard.
            shareUrl = "http://mobile.app-host.example/community/tag/topic/" + topicId;
            hashMap.put("url", shareUrl);
        }

        // After a share, the tool calls back with the platform name in value[0]. The share is
        // reported with the stored user id when logged in, or "0" otherwise, together with type 6,
        // the topic id and the current time formatted as yyyy-MM-dd HH:mm:ss.
        if (shareBackTool == null) {
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... value) {
                    if (DataUtil.isLogin()) {
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 6,
                                String.valueOf(topicId), null, value[0], Utility.dataFormat_custom(System.currentTimeMillis(),
                                        "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ApiHelperUtil.customerShare(mContext, "0", 6, String.valueOf(topicId), null,
                                value[0], Utility.dataFormat_custom(System.currentTimeMillis(),
                                        "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }, hashMap, mSsoHandler);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes with result code 12 and the launching intent. The back icon and a
        // successful topic delete return the same result.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyEvent.equals(KeyEvent.KEYCODE_UNKNOWN)) {
            setResult(12, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tuijian_item_praise:

                praiseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count and icon change immediately, then the request is sent. An
                        // error only shows a toast; the displayed state is not rolled back.
                        if (DataUtil.isLogin()) { //判断是否用户登录

                            // An action type of 0 or 2 counts as not praised. It becomes 1 and the
                            // count rises by one, for example from 4 to 5.
                            if (entity.getActionType() == 0 || entity.getActionType() == 2) {
                                entity.setActionType(1);
                                entity.setPraiseCount(entity.getPraiseCount() + 1);
                                if (entity.getPraiseCount() == 0) {
                                    praiseTv.setText("赞");
                                } else {
                                    praiseTv.setText(String.valueOf(entity.getPraiseCount()));
                                }
                                praiseTv.setCompoundDrawables(null, praisedDrawable, null, null);

                                ApiHelper.getInstance().TopicIsAgreeRequest(mContext, entity.getTopicId(), 1, 0,
                                        new HttpUtil.CallBackResultPost() {

                                            @Override
                                            public void jsonCallback(JSONObject json) {

                                            }

                                            @Override
                                            public void errorCallback(JSONObject json) {
                                                Utility.showToastError(mContext, json);
                                            }
                                        });
                            } else if (entity.getActionType() == 1) {
                                entity.setActionType(0);
                                // The count never goes below zero: 0 stays 0, and 3 becomes 2.
                                entity.setPraiseCount(entity.getPraiseCount() - 1 >= 0 ? entity.getPraiseCount() - 1 : 0);
                                if (entity.getPraiseCount() == 0) {
                                    praiseTv.setText("赞");
                                } else {
                                    praiseTv.setText(String.valueOf(entity.getPraiseCount()));
                                }
                                praiseTv.setCompoundDrawables(null, praiseDrawable, null, null);
                                ApiHelper.getInstance().TopicIsAgreeRequest(mContext, entity.getTopicId(), 1, 0,
                                        new HttpUtil.CallBackResultPost() {

                                            @Override
                                            public void jsonCallback(JSONObject json) {
                                            }

                                            @Override
                                            public void errorCallback(JSONObject json) {
                                                Utility.showToastError(mContext, json);
                                            }
                                        });
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                break;
            case R.id.tuijian_item_share:
            case R.id.iv_header_right:
                shareWin = new ShareBottomPopup
                        (mContext, this);
                // The delete link shows only to the topic's author, and only when the user id is
                // non-zero. initShare runs right after the popup appears, so the platform buttons
                // below find shareBackTool already set.
                if (Constants.UserId == entity.getCustomerId() && Constants.UserId != 0) {
                    shareWin.getLinkDel().setVisibility(View.VISIBLE);
                } else {
                    shareWin.getLinkDel().setVisibility(View.GONE);
                }
                shareWin.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                initShare();
                break;
            // These ids come from shareWin's buttons, so shareWin and shareBackTool were both set
            // when the popup was shown.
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
            case R.id.share_copy:
                // Copies the URL that initShare stored, and leaves the popup open.
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            case R.id.share_del:
                if (shareWin != null) {
                    shareWin.dismiss();
                }
                // The confirmation popup is created once and reused. imply_btn2 performs the
                // delete, and imply_btn only closes the popup.
                if (commonImplyPopup == null) {
                    commonImplyPopup = new CommonImplyPopup(this, this);
                    commonImplyPopup.getContent().setText("您确定要删除这篇内容吗？");
                    commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                    commonImplyPopup.getRightBtn().setText("取消");
                    commonImplyPopup.getLeftBtn().setText("确定");
                }
                commonImplyPopup.showAtLocation(ivRight, Gravity.CENTER, 0, 0);
                break;
            case R.id.imply_btn:
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                break;
            case R.id.imply_btn2:
                Utility.showSmallProgressDialog(mContext, "请稍后..");
                // On success the progress dialog closes and the activity finishes with result 12.
                // On failure a toast appears and the screen stays open.
                ApiHelper.getInstance().CommunityRemoveTopicRequest(mContext, topicId, new HttpUtil.CallBackResultPost() {

                    @Override
                    public void jsonCallback(JSONObject json) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(mContext, "删除成功~");
                        setResult(12, getIntent());
                        finish();
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        Utility.showToastError(mContext, json);
                        Utility.dismissSmallProgressDialog();
                    }
                });
                break;
            case R.id.iv_header_left:
                setResult(12, getIntent());
                finish();
                break;

            case R.id.input_comment:
                // Opens the same top-level comment dialog that initData may open on its own after
                // a delay.
                if (DataUtil.isLogin()) {
                    final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(R.layout.community_input_comment);
                    dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                    input.setHint("我来说两句");
                    final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commentEditOpetate(input, topicId, false, 0, null, dialog);
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (input.getText().toString().length() > 0) {
                                btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                btn.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                            }
                        }
                    });
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.tuijian_item_comment:
                // Same top-level comment dialog as the comment-box case.
                if (DataUtil.isLogin()) {
                    final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(R.layout.community_input_comment);
                    dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                    input.setHint("我来说两句");
                    final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commentEditOpetate(input, topicId, false, 0, null, dialog);
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (input.getText().toString().length() > 0) {
                                btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                btn.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                            }
                        }
                    });
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

            default:
                break;
        }
    }

    /**
     * Publishes the text from v, either as a top-level comment or, when commentReply is true, as a
     * reply to replyCommentId. The keyboard is hidden first in every case. On success the detail
     * is reloaded with both refresh flags set, so the list scrolls to the comments, and then the
     * dialog is closed.
     */
    private void commentEditOpetate(final EditText v, final int tipicid, boolean commentReply, final int replyCommentId, final EntityComment comment, final Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        // Length counts raw characters, so whitespace-only text passes this check. Empty text only
        // shows a toast and leaves the dialog open.
        if (v.getText().length() == 0) {
            Utility.showToast(mContext, "评论内容不能为空");
        } else {
            // Login is checked again here because the session may have ended while the dialog was
            // open.
            if (DataUtil.isLogin()) {
                Utility.showSmallProgressDialog(mContext, "请稍后..");

                ApiHelper.getInstance().PublishTopicCommentRequest(mContext, tipicid, false, commentReply, replyCommentId, v.getText().toString(), comment,
                        new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject json) {
                                Utility.dismissSmallProgressDialog();
                                Utility.showToast(mContext, "评论成功");
                                isRefresh = true;
                                isCommentRefresh = true;
                                getData(topicId, 5, HasChoicenessProvider, HasProductsRecommend,
                                        HasRelatedRecommend);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject json) {
                                Utility.showToastError(mContext, json);
                                Utility.dismissSmallProgressDialog();
                            }
                        });
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    }

    /**
     * Requests the topic with up to commentCount comments and the chosen sections, passing
     * Constants.UserId. The response rebuilds entity and comments, then refreshes the adapter and
     * the praise button.
     */
    public void getData(int topicId, int commentCount, boolean HasChoicenessProvider, boolean HasProductsRecommend, boolean HasRelatedRecommend) {
        ApiHelper.getInstance().CommunityTopicDetailRequest(mContext, topicId, Constants.UserId, commentCount, HasChoicenessProvider,
                HasProductsRecommend, HasRelatedRecommend, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);
                        }
                        JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                        entity.setDetail(true);
                        // entity is parsed in place with detail mode on, so any references to it
                        // held elsewhere see the new values.
                        entity.parseJSON(data);
                        // ResponseDate, or 0 when it is absent, is handed to the adapter through
                        // setCurTime.
                        long curTime = JSONUtil.getLong(data, "ResponseDate", 0);
                        JSONArray jsonArray = JSONUtil.getJSONArray(data, "TopicComments", null);
                        // Comments are replaced, not appended, on each response. A missing
                        // TopicComments array leaves the list empty.
                        comments.clear();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                EntityComment comment = new EntityComment();
                                comment.parseJSONCommunityDetail(JSONUtil.getJSONObject(jsonArray, i, null));
                                comments.add(comment);
                            }
                        }
                        mAdapter.setCurTime(curTime);
                        // Six or more comments sets the flag, while exactly 5 does not, matching
                        // the five requested in commentCount.
                        if (entity.getCommentCount() > 5) {
                            mAdapter.setCommentsMorethanSix(true);
                        } else {
                            mAdapter.setCommentsMorethanSix(false);
                        }
                        mAdapter.setData(entity, comments);
                        // A count of zero shows the text label instead of the number 0.
                        if (entity.getPraiseCount() == 0) {
                            praiseTv.setText("赞");
                        } else {
                            praiseTv.setText(String.valueOf(entity.getPraiseCount()));
                        }
                        // An action type of 0 gets the plain icon; any other value gets the
                        // praised one.
                        if (entity.getActionType() == 0) {
                            praiseTv.setCompoundDrawables(null, praiseDrawable, null, null);
                        } else {
                            praiseTv.setCompoundDrawables(null, praisedDrawable, null, null);
                        }

                        // Only a reload after a comment publish scrolls to position 1; a plain
                        // pull-to-refresh keeps the scroll position. Both flags are reset here, so
                        // the next response is treated as a fresh load.
                        if (isRefresh) {
                            if (isCommentRefresh) {
                                mRecyclerView.scrollToPosition(1);
                                isCommentRefresh = false;
                            }
                            isRefresh = false;
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.showToastError(mContext, jsonObject);
                        refreshLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                });
    }

    @Override
    public void onCommentatorClick(View view, User commentator) {

    }

    @Override
    public void onReceiverClick(View view, User receiver) {

    }

    @Override
    public void onContentClick(View view, User commentator, User receiver) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Saves the player state when the screen is no longer visible. onResume restores it, and
        // both do nothing while the adapter has no video view.
        super.onStop();
        if (mAdapter != null && mAdapter.aliPlaySurfaceView != null) {
            mAdapter.aliPlaySurfaceView.savePlayerState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null && mAdapter.aliPlaySurfaceView != null) {
            mAdapter.aliPlaySurfaceView.resumePlayerState();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the player from its current parent and releases it before the activity is
        // destroyed, then sets mHandler to null.
        if (mAdapter != null && mAdapter.aliPlaySurfaceView != null) {
            ViewGroup mVideoViewParent = (ViewGroup) mAdapter.aliPlaySurfaceView.getParent();
            if (mVideoViewParent != null) {
                mVideoViewParent.removeView(mAdapter.aliPlaySurfaceView);
            }
            mAdapter.aliPlaySurfaceView.realse();

            LogUtil.d("AliPlaySurfaceView--destroy--", "-----ondestroy");
        }
        mHandler = null;

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Handles the comment popups for one list position. The same class serves the copy and delete
     * popup and, through a fresh instance, the delete confirmation, so both act on the same
     * comment.
     */
    private class MyOnClickListener implements View.OnClickListener {

        int pos;

        public MyOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;
                case R.id.copy_operate:
                    // pos indexes comments directly, so it is the comment's index in that list,
                    // not its adapter row.
                    Utility.copy(comments.get(pos).getContent(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;
                case R.id.delete_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    // rebuilt each time so the confirm buttons act on the comment just chosen
                    operateImplyPopup = new CommonImplyPopup(CommunityTopicDetailVideoActivity.this, new MyOnClickListener(pos));
                    operateImplyPopup.getContent().setText("您确定要删除这条评论吗？");
                    operateImplyPopup.getSubcontent().setVisibility(View.GONE);
                    operateImplyPopup.getRightBtn().setText("取消");
                    operateImplyPopup.getLeftBtn().setText("确定");
                    operateImplyPopup.showAtLocation(ivRight, Gravity.CENTER, 0, 0);
                    break;
                case R.id.imply_btn:
                    if (operateImplyPopup != null) {
                        operateImplyPopup.dismiss();
                    }
                    break;
                case R.id.imply_btn2:
                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                    // The delete request is keyed by the id of the comment at pos in comments.
                    ApiHelper.getInstance().RemoveTopicCommentRequest(mContext, comments.get(pos).getCommentId(), new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject json) {
                            Utility.showToast(mContext, "删除成功");
                            // Removes the comment from the adapter's own list; this activity's
                            // comments list stays unchanged until the next getData.
                            mAdapter.comments.remove(pos);
                            // pos + 1 is used because adapter row 0 is the topic and video row, so
                            // comment 2, for example, is row 3.
                            mAdapter.notifyItemRemoved(pos + 1);
                            Utility.dismissSmallProgressDialog();
                            if (operateImplyPopup != null) {
                                operateImplyPopup.dismiss();
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject json) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToastError(mContext, json);
                        }
                    });
                    break;
            }
        }

    }
}
