/*
 * Shows one community topic, up to five of its comments and a paged list of related topics, all
 * handed to one adapter that renders them in a single recycler list. onCreate resolves the topic
 * id, then initViews, initData and initEvents run in that order, since each uses fields the one
 * before it set. getData and loadRelate run side by side and share the entity, comments and
 * xiangguanGoods fields, and each of their responses hands all three to the adapter. The
 * isRefresh, isRelateRefresh, isCommentRefresh and isLoad flags tell those responses whether they
 * answer a pull-to-refresh, a new comment or a next page. Users can praise the topic, post or
 * reply to comments in a dialog, copy or delete comments, share through several channels and
 * delete their own topic.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CommunityTopicDetailAdapter;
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
 * 社区帖子详情
 */
public class CommunityTopicDetailActivity extends SinaShareBaseActivity implements View.OnClickListener, CommentTagHandler.OnCommentClickListener {

    // 是否为刷新操作
    private boolean isRefresh;
    // 相关推荐是否为刷新
    private boolean isRelateRefresh;
    // 评论是否需要刷新
    private boolean isCommentRefresh;
    // 入口来源,为1时自动弹出评论输入框
    private int intentFrom;

    private EditText commentEt;
    private TextView shareTv;
    private TextView praiseTv;
    private ImageView ivRight;

    /**
     * Topic being shown; every detail, related-list, praise, comment and delete request is made
     * for this id.
     */
    private int topicId;
    /**
     * Launch type read in initViews; only the value 1 also asks the detail request for choiceness
     * providers.
     */
    private int type;
    /**
     * Praise icons for the not-praised and praised states, given bounds in initData so
     * setCompoundDrawables can draw them.
     */
    private Drawable praiseDrawable, praisedDrawable;

    private Context mContext;
    private HotTopicSimpleEntity entity;
    /**
     * Comments from the latest detail response, rebuilt from scratch by each getData success;
     * MyOnClickListener looks up its comment in this list by position.
     */
    private ArrayList<EntityComment> comments = new ArrayList<>();
    /**
     * Related topics gathered across pages; loadRelate appends each page and clears the list only
     * on the first response of a pull-to-refresh.
     */
    private ArrayList<RelatedTopicEntity> xiangguanGoods = new ArrayList<>();
    private CommunityTopicDetailAdapter mAdapter;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private boolean isLoad;//是否正在加载更多相关推荐

    private ShareBottomPopup shareWin;//分享弹窗
    private CommonImplyPopup commonImplyPopup;//提示操作弹窗
    private OperateBottomPopup operateBottomPopup;//评论操作弹窗
    private CommonImplyPopup operateImplyPopup;//评论删除操作弹窗
    /**
     * Next related page to ask for; starts at 1, is reset to 1 by pull-to-refresh, rises on each
     * load-more and falls back by one when that load fails.
     */
    private int currentPage = 1;
    /**
     * Related topics per page, passed unchanged to every loadRelate call.
     */
    private int pageSize = 10;
    //请求详情时是否带精选商户
    private boolean HasChoicenessProvider;
    //请求详情时是否带商品推荐
    private boolean HasProductsRecommend;
    //请求详情时是否带相关推荐
    private boolean HasRelatedRecommend;
    //回复评论时写入评论的jadeId
    private long jadaId;

    /**
     * Hands a new intent to the share handler, so a share that returns to this activity through a
     * new intent reaches the share callback; it does nothing until initShare has built
     * shareBackTool.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareBackTool != null && shareBackTool.getShareHandler() != null) {
            shareBackTool.getShareHandler().doResultIntent(intent, shareBackTool.getShareCallBack());
        }
    }

    /**
     * Reads the topic id and the reply id from the launch intent before building the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_topic_detail_activity);
        mContext = this;
        Uri uri = getIntent().getData();
        if (uri != null) {
            // When launched with a data URI, the id must be in a numeric detailId query parameter,
            // since Integer.parseInt throws on a missing or non-numeric value; without a URI the
            // TopicId extra is used, defaulting to 0.
            topicId = Integer.parseInt(uri.getQueryParameter("detailId"));
        } else {
            topicId = getIntent().getIntExtra("TopicId", 0);
        }
        // 0 means no override; a non-zero value is copied into any comment the user replies to in
        // onItemClick.
        jadaId = getIntent().getLongExtra("jadaid", 0);
        // Order matters: initData uses ivRight from initViews, and initEvents attaches listeners
        // to mAdapter, which initData creates.
        initViews();
        initData();
        initEvents();
    }

    /**
     * Looks up the views and picks which extras the detail request asks for from the type extra.
     */
    private void initViews() {
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.topic_detail_recyclerview);
        praiseTv = (TextView) $(R.id.tuijian_item_praise);
        shareTv = (TextView) $(R.id.tuijian_item_share);
        commentEt = (EditText) $(R.id.input_comment);
        ivRight = ($(R.id.iv_header_right));
        TextView tvHeaderTitle = ($(R.id.tv_header_title));
        tvHeaderTitle.setText("帖子详情");
        type = getIntent().getIntExtra("type", 0);
        intentFrom = getIntent().getIntExtra("intentFrom", 0);
        // Type 1 asks for choiceness providers, products and related topics; any other value,
        // including a missing extra read as 0, drops only the choiceness providers.
        if (type == 1) {
            HasChoicenessProvider = true;
            HasProductsRecommend = true;
            HasRelatedRecommend = true;
        } else {
            HasProductsRecommend = true;
            HasRelatedRecommend = true;
            HasChoicenessProvider = false;
        }
    }

    /**
     * Builds the adapter and list, sends the first detail and related-topic requests, optionally
     * schedules the comment dialog and wires pull-to-refresh.
     */
    private void initData() {
        ivRight.setImageResource(R.drawable.icon_community_more);
        // setCompoundDrawables draws a drawable only within its bounds, so both icons get bounds
        // equal to their minimum size here, once, before any praise state is shown.
        praiseDrawable = mContext.getResources().getDrawable(
                R.drawable.icon_praise_new);
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(),
                praiseDrawable.getMinimumHeight());
        praisedDrawable = mContext.getResources().getDrawable(
                R.drawable.icon_praised_new);
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(),
                praisedDrawable.getMinimumHeight());
        mAdapter = new CommunityTopicDetailAdapter(this,new CommentTagHandler(mContext,this));
        entity = new HotTopicSimpleEntity();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Both getData callbacks dismiss this dialog; loadRelate leaves it alone.
        Utility.showSmallProgressDialog(mContext, "请稍后..");
        // 5 is the number of comments the detail request asks for, the same count used by refresh
        // and after a new comment.
        getData(topicId, 5, HasChoicenessProvider, HasProductsRecommend, HasRelatedRecommend);

        loadRelate(currentPage, pageSize);
        // Entry with intentFrom 1 opens the comment dialog after 1000 ms without a tap. A
        // logged-out user gets nothing here, unlike the input box, which opens login; nor does a
        // user who has left the screen by then.
        if (intentFrom == 1) {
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
                                // Sends a top-level comment: not a reply, reply id 0 and no target
                                // comment.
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
                                // Only restyles the publish button, red with white text once there
                                // is any text and grey when empty; a tap on the grey button still
                                // reaches commentEditOpetate, which turns empty text away.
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
     * 下拉刷新
     */
    private SwipeRefreshLayout refreshLayout;
    private void setupPullToRefresh() {
        // getData's errorCallback calls setRefreshing on this field without a null check, so it
        // has to be assigned here in initData's own run, before any response can come in.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // Restarts related recommendations at page 1 and reloads the detail. isRelateRefresh lets
        // the related response clear the old list.
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            isRelateRefresh = true;
            currentPage = 1;
            getData(topicId, 5, HasChoicenessProvider, HasProductsRecommend, HasRelatedRecommend);
            loadRelate(currentPage, pageSize);

        });
    }




    /**
     * Attaches click handlers to the header, praise, share and comment views, reply and
     * copy/delete actions to adapter items, share channels to the adapter's callback, and paging
     * to the list footer.
     */
    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
        shareTv.setOnClickListener(this);
        praiseTv.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // The first click reaches onClick's praise case, which swaps in the praise listener that
        // handles every later tap; without this, the first real tap would only install that
        // listener and praise nothing.
        praiseTv.performClick();
        commentEt.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new CommunityTopicDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final EntityComment data) {
                // Logged-out users are sent to login; logged-in users get a reply dialog only for
                // other users' comments, and a tap on their own comment does nothing. getUserId
                // must parse as an integer.
                if (DataUtil.isLogin()) {
                    if (Integer.parseInt(data.getUserId()) != Constants.UserId) {
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(R.layout.community_input_comment);
                        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Overrides the tapped comment's jade id with the one from the launch
                        // intent before the reply is sent, so the reply request sees it through
                        // data.
                        if (jadaId != 0) {
                            data.setJadeId(jadaId);
                        }
                        final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                        input.setHint("回复" + data.getUserName());
                        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A reply carries the tapped comment's id and the comment itself,
                                // unlike the top-level comment, which sends 0 and null.
                                commentEditOpetate(input, topicId, true, data.getCommentId(), data, dialog);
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
        mAdapter.setOnItemLongClickListener(new CommunityTopicDetailAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos, final EntityComment comment) {
                // A new popup is made on each long press, tied to this position, so its copy and
                // delete act on the pressed comment.
                operateBottomPopup = new OperateBottomPopup(mContext, new MyOnClickListener(pos));
                // Delete is offered only when the comment's author is the current user and that id
                // is not 0; e.g. a logged-out user, whose id is 0, never sees it even on a comment
                // with user id 0.
                if (Integer.parseInt(comment.getUserId()) == Constants.UserId && Constants.UserId != 0) {
                    operateBottomPopup.getDelete().setVisibility(View.VISIBLE);
                } else {
                    operateBottomPopup.getDelete().setVisibility(View.GONE);
                }
                operateBottomPopup
                        .showAtLocation(
                                mRecyclerView,
                                Gravity.BOTTOM, 0,
                                0);
            }
        });
        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // paras[0] names the channel picked inside the adapter; an unknown name does
                // nothing.
                switch (paras[0]) {
                    case "wechat":
                        // initShare builds shareBackTool and the share content if they do not
                        // exist yet, which must happen before the share call on the next line.
                        initShare();
                        shareBackTool.shareToWechat();
                        break;
                    case "wechatmoments":
                        initShare();
                        shareBackTool.shareToWechatMoments();
                        break;
                    case "qq":
                        initShare();
                        shareBackTool.shareToQQ();
                        break;
                    case "sinaweibo":
                        initShare();
                        shareBackTool.shareToSina();
                        break;
                    default:
                        break;
                }
            }
        });


        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // isLoad tells loadRelate's response to end the footer's loading state, and tells
                // a failure to undo this page increment.
                isLoad = true;
                currentPage++;
                loadRelate(currentPage, pageSize);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 12 with the launching intent before finishing, the same result the
        // header back button and a successful topic delete return.
        if (keyCode == KeyEvent.KEYCODE_BACK || event.equals(0)) {
            setResult(12, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    HashMap<String, String> hashMap;
    private String shareUrl;
    ShareWithCallBack shareBackTool;

    /**
     * Prepares the share content and the share tool, each on the first call only; later calls
     * reuse both, so the content reflects the entity as loaded at that first call.
     */
    private void initShare() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("title", "玉石宝社区");
            hashMap.put("content", entity.getTopicTitle());
            // Uses the topic's first image as the share picture, or a fixed logo when the topic
            // has no images.
            if (entity.getImgUrls().size() > 0) {
                hashMap.put("image", ApiHelper.getImgUrl(entity.getImgUrls().get(0).get(0)));
            } else {
                hashMap.put("image", "http://res.app.example/public/app/logo.png");
            }
            // The share link is built from the topic id and the current user id; share_copy copies
            // this same value.
            shareUrl = "http://mobile.app.example/community/tag/topic/" + topicId + "/" + Constants.UserId;
            hashMap.put("url", shareUrl);
        }
        if (shareBackTool == null) {
            // The tool reports every finished share back through this callback, with paras[0]
            // naming the channel.
            shareBackTool = new ShareWithCallBack(CommunityTopicDetailActivity.this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    // Records the share on the server with type 6 and the topic id, under the
                    // stored user id when logged in or "0" otherwise, stamped with the current
                    // time formatted as yyyy-MM-dd HH:mm:ss.
                    if (DataUtil.isLogin()) {
                        ApiHelperUtil.customerShare(
                                mContext,
                                SharedHelper.getInstance(mContext).getUserId(),
                                6,
                                String.valueOf(topicId),
                                null,
                                paras[0],
                                Utility.dataFormat_custom(
                                        System.currentTimeMillis(),
                                        "yyyy-MM-dd HH:mm:ss"
                                )
                        );
                    } else {
                        ApiHelperUtil.customerShare(
                                mContext,
                                "0",
                                6,
                                String.valueOf(topicId),
                                null,
                                paras[0],
                                Utility.dataFormat_custom(
                                        System.currentTimeMillis(),
                                        "yyyy-MM-dd HH:mm:ss"
                                )
                        );
                    }

                }
            }, hashMap, mSsoHandler);

        }

    }

    @Override
    public void onClick(View v) {
        // Handles the header and bottom-bar views as well as the share popup and topic delete
        // prompt, both of which are created with this activity as their click listener.
        switch (v.getId()) {
            case R.id.iv_header_left:
                setResult(12, getIntent());
                finish();
                break;
            case R.id.tuijian_item_share:
            case R.id.iv_header_right:
                shareWin = new ShareBottomPopup(mContext, this);
                // The delete link is shown only to the topic's author, and never when the current
                // user id is 0.
                if (Constants.UserId == entity.getCustomerId() && Constants.UserId != 0) {
                    shareWin.getLinkDel().setVisibility(View.VISIBLE);
                } else {
                    shareWin.getLinkDel().setVisibility(View.GONE);
                }
                shareWin.showAtLocation(
                        mRecyclerView,
                        Gravity.BOTTOM, 0,
                        0);
                // Called after the popup is shown so that shareBackTool exists before any channel
                // button in the popup is handled below.
                initShare();
                break;
            case R.id.tuijian_item_praise:
                // Runs once, from performClick in initEvents; from then on taps go to the listener
                // set here and no longer reach this case.
                praiseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isLogin()) {
                            // States 0 and 2 both count as not praised: the state becomes 1, the
                            // count rises by one and the praised icon shows, e.g. 3 becomes 4. The
                            // screen changes before the request is sent, and an error only shows a
                            // toast.
                            if (entity.getActionType() == 0 || entity.getActionType() == 2) {
                                entity.setActionType(1);
                                entity.setPraiseCount(entity.getPraiseCount() + 1);
                                if (entity.getPraiseCount() == 0) {
                                    praiseTv.setText("赞");
                                } else {
                                    praiseTv.setText(String.valueOf(entity.getPraiseCount()));
                                }
                                praiseTv.setCompoundDrawables(null,
                                        praisedDrawable, null, null);
                                ApiHelper.getInstance().TopicIsAgreeRequest(
                                        mContext,
                                        entity.getTopicId(),
                                        1,
                                        0,
                                        new HttpUtil.CallBackResultPost() {
                                            @Override
                                            public void jsonCallback(
                                                    JSONObject object) {
                                            }

                                            @Override
                                            public void errorCallback(
                                                    JSONObject object) {
                                                Utility.showToastError(
                                                        mContext, object);

                                            }
                                        });
                            } else if (entity.getActionType() == 1) {
                                // Undoing a praise sets the state to 0 and lowers the count, never
                                // below 0: 4 becomes 3, and 0 stays 0 and shows "赞". Any state
                                // other than 0, 1 or 2 leaves the tap without effect.
                                entity.setActionType(0);
                                entity.setPraiseCount(entity.getPraiseCount() - 1 >= 0 ? entity.getPraiseCount() - 1:0);
                                if (entity.getPraiseCount() == 0) {
                                    praiseTv.setText("赞");
                                } else {
                                    praiseTv.setText(String.valueOf(entity.getPraiseCount()));
                                }
                                praiseTv.setCompoundDrawables(null,
                                        praiseDrawable, null, null);
                                ApiHelper.getInstance().TopicIsAgreeRequest(
                                        mContext,
                                        entity.getTopicId(),
                                        1,
                                        0,
                                        new HttpUtil.CallBackResultPost() {
                                            @Override
                                            public void jsonCallback(
                                                    JSONObject object) {
                                            }

                                            @Override
                                            public void errorCallback(
                                                    JSONObject object) {
                                                Utility.showToastError(
                                                        mContext, object);

                                            }
                                        });

                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));

                        }

                    }
                });
                break;
            case R.id.input_comment:
                // Logged-in users get the comment dialog; others are sent to login.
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
            case R.id.share_weixin:
                // shareBackTool is already set here, because the only way to reach these buttons
                // is the popup opened in the case above, which calls initShare.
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
            case R.id.share_qzone:
                shareWin.dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_copy:
                // shareUrl is set by initShare, which runs whenever the share popup is opened.
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_del:
                if (shareWin != null) {
                    shareWin.dismiss();
                }
                // The prompt is built once and reused for later delete attempts on this screen.
                if (commonImplyPopup == null) {
                    commonImplyPopup = new CommonImplyPopup(
                            CommunityTopicDetailActivity.this, this);
                    commonImplyPopup.getContent().setText("您确定要删除这篇内容吗？");
                    commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                    commonImplyPopup.getRightBtn().setText("取消");
                    commonImplyPopup.getLeftBtn().setText("确定");
                }

                commonImplyPopup
                        .showAtLocation(
                                ivRight,
                                Gravity.CENTER
                                , 0,
                                0);
                break;
            // imply_btn only closes the prompt; imply_btn2 below performs the deletion.
            case R.id.imply_btn:
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            // Deletes the whole topic; success returns result code 12 and closes the screen, while
            // failure shows the server error and leaves the screen open.
            case R.id.imply_btn2:
                Utility.showSmallProgressDialog(mContext, "请稍后..");
                ApiHelper.getInstance().CommunityRemoveTopicRequest(mContext, topicId, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(mContext, "删除成功~");
                        setResult(12, getIntent());
                        finish();
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        Utility.dismissSmallProgressDialog();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 发布评论
     */
    private void commentEditOpetate(EditText v, int tipicid, boolean isReply, int replyCommentId, EntityComment data, Dialog dialog) {
        // Hides the soft keyboard first, so it closes even when the text is then rejected.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //如果开启
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            //关闭软键盘
        }
        // Only a zero-length text is rejected, so a comment made only of spaces is still sent.
        if (v.getText().length() == 0) {
            Utility.showToast(mContext, "评论内容不能为空");
            return;
        } else {
            // Checked again here, as well as when the dialog was opened, before the comment is
            // sent.
            if (DataUtil.isLogin()) {
                Utility.showSmallProgressDialog(mContext, "请稍后..");
                ApiHelper.getInstance().PublishTopicCommentRequest(mContext, tipicid, false, isReply, replyCommentId, v.getText().toString(), data, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(mContext, "评论成功");
                        // Marks the reload as a refresh so the detail response stops the refresh
                        // spinner and reloads the comment list with the new comment.
                        isRefresh = true;
                        isCommentRefresh = true;
                        getData(topicId, 5, HasChoicenessProvider, HasProductsRecommend, HasRelatedRecommend);
                        // The dialog is closed only on success, so after a failure it stays open
                        // with the typed text still in it.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        Utility.dismissSmallProgressDialog();

                    }
                });
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));

            }
        }
    }

    /**
     * Requests the topic detail and, on success, rebuilds the entity, the comment list and the
     * praise bar, then hands everything to the adapter; called at start, on pull-to-refresh and
     * after a comment is posted.
     */
    public void getData(int topicId, int commentCount, boolean hasChoicenessProvider, boolean hasProductsRecommend, boolean hasRelatedRecommend) {
        ApiHelper.getInstance().CommunityTopicDetailRequest(
                mContext,
                topicId,
                Constants.UserId,
                commentCount,
                hasChoicenessProvider,
                hasProductsRecommend,
                hasRelatedRecommend,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        // Only a pull-to-refresh or a posted comment has isRefresh set, so the
                        // initial load leaves the spinner state alone.
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);
                        }
                        JSONObject data = JSONUtil.getJSONObject(object,
                                "data", null);
                        // Marks the entity as holding the full detail before it parses the
                        // response into itself.
                        entity.setDetail(true);
                        entity.parseJSON(data);
                        long curTime = JSONUtil.getLong(data, "ResponseDate",
                                0);
                        JSONArray topicComments = JSONUtil.getJSONArray(data,
                                "TopicComments", new JSONArray());
                        // The comment list is replaced, not appended to, so each response shows
                        // exactly the comments it returned.
                        comments.clear();
                        for (int i = 0; i < topicComments.length(); i++) {
                            // This local variable hides the entity field inside the loop only;
                            // after the loop, entity is the topic again.
                            EntityComment entity = new EntityComment();
                            entity.parseJSONCommunityDetail(JSONUtil.getJSONObject(
                                    topicComments, i, null));
                            comments.add(entity);
                        }
                        // Passes the server's ResponseDate to the adapter, or 0 when it is
                        // missing.
                        mAdapter.setCurTime(curTime);
                        // Compares the topic's total comment count with the 5 requested: 6
                        // comments set the flag, 5 or fewer clear it.
                        if (entity.getCommentCount() > 5) {
                            mAdapter.setCommentsMorethanSix(true);
                        } else {
                            mAdapter.setCommentsMorethanSix(false);
                        }
                        // Pushes the current related list along with the new detail, so a detail
                        // response never hides related topics already loaded.
                        mAdapter.setData(entity, comments, xiangguanGoods);
                        if (entity.getPraiseCount() == 0) {
                            praiseTv.setText("赞");
                        } else {
                            praiseTv.setText(String.valueOf(entity.getPraiseCount()));
                        }
                        // Only state 0 gets the plain icon; every other state, including 2, shows
                        // the praised icon.
                        if (entity.getActionType() == 0) {

                            praiseTv.setCompoundDrawables(null, praiseDrawable,
                                    null, null);
                        } else {
                            praiseTv.setCompoundDrawables(null, praisedDrawable,
                                    null, null);
                        }
                        // Both flags are cleared once the refreshed detail has been applied, ready
                        // for the next refresh or comment.
                        if (isRefresh) {
                            if (isCommentRefresh) {
                                isCommentRefresh = false;
                            }
                            isRefresh = false;
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        Utility.dismissSmallProgressDialog();
                        // Stops the spinner on any failure, whether or not a refresh started it.
                        refreshLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                });
    }

    /**
     * 加载帖子相关推荐
     */
    private void loadRelate(int currentPage, int pageSize
    ) {
        // The parameters hide the currentPage and pageSize fields inside this method, which is why
        // the error path names the field through the outer instance.
        ApiHelper.getInstance().RelatedTopicListRequest(topicId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                // isRelateRefresh is set by pull-to-refresh and cleared here, so the old related list
                // is dropped by the first page of the refresh, whichever answer comes first.
                if (isRelateRefresh) {
                    xiangguanGoods.clear();
                    isRelateRefresh = false;
                }
                // A response without DataList adds nothing but still refreshes the adapter and
                // ends any load-more.
                if (dataList != null) {
                    for (int i = 0; i < dataList.length(); i++) {
                        RelatedTopicEntity entity = new RelatedTopicEntity();
                        entity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
                        xiangguanGoods.add(entity);
                    }
                }
                // Uses the entity field, because the loop's local entity has gone out of scope
                // here.
                mAdapter.setData(entity, comments, xiangguanGoods);
                if (isLoad) {
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                // On failure the refresh flag is cleared anyway, so the old related list stays and
                // is not dropped by a later page.
                isRelateRefresh = false;
                if (isLoad) {
                    // Undoes the increment from onLoadMore: a failed request for page 3 sets the
                    // field back to 2, so the next load-more asks for page 3 again.
                    CommunityTopicDetailActivity.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }
        });
    }

    /**
     * Handles the comment action popup and the delete prompt for the comment at pos, an index into
     * the comments list fixed when the long press happened.
     */
    private class MyOnClickListener implements View.OnClickListener {
        int pos;

        public MyOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.copy_operate:
                    // Copies the text of the comment at pos from the list last filled by getData.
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
                    // 每次重建弹窗,使确认删除作用于当前选中的评论
                    operateImplyPopup = new CommonImplyPopup(
                            CommunityTopicDetailActivity.this, new MyOnClickListener(pos));
                    operateImplyPopup.getContent().setText("您确定要删除这条评论吗？");
                    operateImplyPopup.getSubcontent().setVisibility(View.GONE);
                    operateImplyPopup.getRightBtn().setText("取消");
                    operateImplyPopup.getLeftBtn().setText("确定");

                    operateImplyPopup
                            .showAtLocation(
                                    ivRight,
                                    Gravity.CENTER
                                    , 0,
                                    0);
                    break;
                case R.id.imply_btn:
                    if (operateImplyPopup != null) {
                        operateImplyPopup.dismiss();
                    }
                    break;
                case R.id.cancel_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;
                case R.id.imply_btn2:
                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                    // The comment id is read from the comments list at the time of confirmation,
                    // using the position captured at the long press.
                    ApiHelper.getInstance().RemoveTopicCommentRequest(mContext, comments.get(pos).
                            getCommentId(), new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject object) {
                            Utility.showToast(mContext, "删除成功");
                            // Removes the row without a reload; the adapter position is pos plus
                            // one plus the topic's image count, so with 3 images the comment at
                            // pos 2 is row 6.
                            mAdapter.comments.remove(pos);
                            mAdapter.notifyItemRemoved(pos + 1 + entity.getImgStringUrls().size());
                            Utility.dismissSmallProgressDialog();
                            if (operateImplyPopup != null) {
                                operateImplyPopup.dismiss();
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToastError(mContext,
                                    object);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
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

    /**
     * Forwards activity results to the QQ object held by the share tool so its share callbacks
     * fire; before initShare has run, nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }



}
