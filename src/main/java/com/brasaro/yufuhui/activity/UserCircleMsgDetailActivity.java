/*
 * Shows one circle post, loaded by the id passed in the intent, with its praise avatars and
 * comment list below it, and lets the user praise, comment, reply, delete or open a linked detail
 * page. onCreate builds the views, creates the presenter and adapters, and asks the presenter to
 * load the post. The presenter answers through the update2 callbacks, which edit the shared
 * circleItem and then redraw through updatePraiseAndComment. The comment input bar serves both
 * public comments and replies, and commentConfig holds the target set by the last call to
 * updateEditTextBodyVisible. Tapping the post either starts an activity chosen by its type or, for
 * type 7, plays the video in an overlay that the back key closes.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.UserCircleMsgDetailCommentAdapter;
import com.brasaro.yufuhui.adapter.UserCircleMsgDetailPraiseAdapter;
import com.brasaro.yufuhui.adapter.ViewHolder.ConAucViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.CustomerCommonViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.ImageViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.TechProcessViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.UserCircleViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.VideoViewHolder;
import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.PhotoInfo;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.entity.bean.ActionItem;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.mvp.contract.UserCircleMsgDetailContract;
import com.brasaro.yufuhui.mvp.presenter.UserCircleMsgDetailPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackWithInts;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.UrlUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.ExpandTextView;
import com.brasaro.yufuhui.view.FullyGridLayoutManager;
import com.brasaro.yufuhui.view.FullyLinearLayoutManager;
import com.brasaro.yufuhui.view.MultiImageView;
import com.brasaro.yufuhui.view.dialog.CommentDetailDialog;
import com.brasaro.yufuhui.view.popupwindow.SnsPopupWindow;
import com.brasaro.yufuhui.view.popupwindow.UserCircleOperatePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 徽客圈消息/话题/拍卖/技术流程详情
 */
public class UserCircleMsgDetailActivity extends BaseActivity implements UserCircleMsgDetailContract.View, CommentTagHandler.OnCommentClickListener, View.OnClickListener {
    /**
     * Created in initData before the first load; some listeners below check it for null and others
     * use it directly.
     */
    private UserCircleMsgDetailPresenter presenter;//控制器

    /**
     * Root of the post layout; the ViewHolder created in update2loadData binds its child views
     * from this view.
     */
    private View view;//包裹徽客圈消息控件的容器
    /**
     * Stays null until update2loadData picks a subclass for the item type; updatePraiseAndComment
     * and updateUI dereference it, so they must not run before a load result arrives.
     */
    private UserCircleViewHolder holder = null;
    private View line;//点赞和评论之间的分割线
    private UserCircleMsgDetailCommentAdapter mCommentAdapter;//评论
    private UserCircleMsgDetailPraiseAdapter mPraiseAdapter;//点赞
    private RecyclerView praiseRV, commentRV;
    private LinearLayout praiseLayout;//点赞
    private RelativeLayout parentView;
    private Context context;
    /**
     * Taken from the "CircleId" intent extra and used for loading, for deleting the post and for
     * the comment dialogs; updateUI declares a local of the same name from the loaded item, which
     * shadows this field.
     */
    private String circleId;
    private LinearLayout edittextbody;//整个输入框的父窗口，以后只需要改这个地方的可见性就可以
    private LinearLayout bodyLayout;//评论，点赞等父窗口
    private EditText editText;//输入框
    private TextView sendIv;

    /**
     * Built lazily on the first delete tap and reused afterwards; its buttons report to this
     * activity's onClick.
     */
    private UserCircleOperatePopup mPopupWindow;//用于删除微客圈功能的弹窗

    /**
     * Time in milliseconds of the last accepted praise tap; later taps within 700 ms of it are
     * ignored.
     */
    long mLasttime = 0;


    /**
     * Holds 1 to 5, mapped from circleItem.itemType; it chooses the holder class and the binding
     * branch in updateUI.
     */
    private int uiType;//微客圈类型
    private UserCircleItem circleItem;//徽客圈对象
    /**
     * Target of the comment being typed; it is null until the input bar is first shown and set
     * back to null when the bar is hidden. The send button reads circleId and replyUser from it.
     */
    private CommentConfig commentConfig;//评论配置类


    /**
     * Created on the first type 7 tap and reused; it is added to parentView for each play and
     * removed on a click, on completion or on back.
     */
    private AliPlaySurfaceView aliPlaySurfaceView;//视频播放控件

    /**
     * True while the video overlay is attached to parentView; onKeyDown uses it to decide whether
     * back closes the video or goes to the default handling.
     */
    private boolean isShowVideoView;//是否显示了MediaPlayer的surfaceview层

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_circle_msg_detail_activity);
        context = this;
        // No check is made here; a missing extra passes null on to the load.
        circleId = getIntent().getStringExtra("CircleId");
        // The order matters: initView creates the recycler views that initData gives adapters, and
        // initEvents registers listeners on the comment adapter created in initData.
        initView();
        initData();
        initEvents();
    }

    private void initView() {
        ((TextView) getViewById(R.id.tv_header_title)).setText(R.string.detail);

        view = getViewById(R.id.detail_layout);

        praiseRV = (RecyclerView) getViewById(R.id.praise_rv);
        commentRV = (RecyclerView) getViewById(R.id.comment_rv);
        parentView = $(R.id.body_layout);
        praiseLayout = $(R.id.praise_layout);
        commentRV.setLayoutManager(new FullyLinearLayoutManager(context));
        // Columns are the screen width minus 24dp and 35dp, divided by 40dp with integer division.
        // Example at density 3 on a 1080px screen: (1080 - 72 - 105) / 120 = 903 / 120, which
        // gives 7 columns.
        int colums = (ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 24) - ScreenHelper.dip2px(context, 35)) / ScreenHelper.dip2px(context, 40);// 点赞头像每行的列数
        praiseRV.setLayoutManager(new FullyGridLayoutManager(context, colums));

        bodyLayout = (LinearLayout) getViewById(R.id.body);
        line = getViewById(R.id.line_dig);

        // The input bar comes from a stub inflated right away, so its views can be found right
        // after; the bar then starts hidden.
        ViewStub viewStub = $(R.id.viewstub);
        viewStub.setLayoutResource(R.layout.layout_editview);
        viewStub.inflate();
        //编辑框
        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (TextView) findViewById(R.id.sendIv);
        edittextbody.setVisibility(View.GONE);
        // 发送事件
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // The text is trimmed, so input made only of spaces counts as empty, is
                    // rejected with a toast and returns before the bar is hidden.
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Utility.showToast(context, "评论内容不能为空...");
                        return;
                    }
                    // A null replyUser means a public comment and sends 0 as the reply user id;
                    // otherwise the id of the replied user is sent.
                    presenter.addComment(content, commentConfig.circleId,
                            commentConfig.replyUser == null ? 0 : commentConfig.replyUser.getmId(), commentConfig, true);
                }
                // After a send, or when there is no presenter, the bar is hidden and the keyboard
                // closed; passing null also clears commentConfig.
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
        // 输入变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Uses the untrimmed length, so spaces alone enable the button, but the click
                // handler still rejects them.
                if (editText.getText().toString().length() > 0) {
                    sendIv.setEnabled(true);
                } else {
                    sendIv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initData() {
        presenter = new UserCircleMsgDetailPresenter(this);
        // The comment adapter gets a CommentTagHandler that reports clicks to this activity's
        // OnCommentClickListener methods, which do nothing here.
        mCommentAdapter = new UserCircleMsgDetailCommentAdapter(context, new CommentTagHandler(context, this));
        commentRV.setAdapter(mCommentAdapter);

        mPraiseAdapter = new UserCircleMsgDetailPraiseAdapter(context);
        praiseRV.setAdapter(mPraiseAdapter);

        // The result arrives through update2loadData; until then circleItem and holder are null.
        presenter.loadData(circleId);
    }

    private void initEvents() {
        getViewById(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the adapter's current list, which updatePraiseAndComment sets to the
                // post's comments.
                CommentItem commentItem = mCommentAdapter.getList().get(pos);//是否为自己发表的评论
                // A comment whose user id equals the current user's opens the detail dialog; a
                // comment by anyone else opens the reply bar.
                if (presenter.curUser.getmId() == commentItem.getUser().getmId()) {//删除自己的评论
                    LogUtil.d("UserCircleAdapter", circleId);
                    CommentDetailDialog dialog = new CommentDetailDialog(context, presenter, commentItem, circleId);
                    dialog.show();
                } else {
                    if (presenter != null) {
                        // The reply config records the list position, the replied user, the
                        // comment id and the post's key id; circleItem must already be loaded
                        // here.
                        CommentConfig config = new CommentConfig();
                        config.circleId = circleId;
                        config.commentPosition = pos;
                        config.commentType = CommentConfig.Type.REPLY;
                        config.replyUser = commentItem.getUser();
                        config.IsJadeCommunity = commentItem.isJadeCommunity();
                        config.TopicId = circleItem.getKeyId();//话题Id
                        config.ReplyCommentId = commentItem.getId();//回复的评论Id
                        presenter.showEditTextBody(config);
                    }
                }
            }
        });

        // A long press opens the detail dialog for any comment, whoever wrote it.
        mCommentAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {
                CommentItem commentItem = mCommentAdapter.getList().get(pos);
                CommentDetailDialog dialog = new CommentDetailDialog(context, presenter, commentItem, circleId);
                dialog.show();
            }
        });
    }

    /**
     * The presenter's loading and error calls have no visible effect on this screen.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // After the post is deleted, the scroll content is hidden but keeps its space, and the
        // activity stays open.
        findViewById(R.id.scrollview).setVisibility(View.INVISIBLE);
    }

    @Override
    public void update2AddFavorite(String circleId, FavortItem addItem) {
        // The new praise is appended to the item's own list, and the views are then redrawn from
        // that list.
        circleItem.getFavorters().add(addItem);
        updatePraiseAndComment();
    }

    @Override
    public void update2DeleteFavort(String circleId) {
        List<FavortItem> favortItems = circleItem.getFavorters();
        // Removes only the first praise whose user id matches the current user, then stops; if
        // none matches, the list is left unchanged.
        for (int i = 0; i < favortItems.size(); i++) {
            if (presenter.curUser.mId == favortItems.get(i).getUser().getmId()) {
                favortItems.remove(i);
                break;
            }
        }
        circleItem.setFavorters(favortItems);
        updatePraiseAndComment();
    }

    @Override
    public void update2AddComment(String circleId, CommentItem addItem) {
        // The new comment is appended, so it appears last in the list.
        circleItem.getComments().add(addItem);
        updatePraiseAndComment();
    }

    /**
     * 刷新点赞和评论的UI
     */
    private void updatePraiseAndComment() {
        // The body shows if there is either kind of entry; the comment list and the praise row
        // show independently, and the divider shows only when both exist. Example: 2 praises and 0
        // comments show the body and praise row and hide the comment list and line.
        boolean hasPraise = circleItem.hasFavort();
        boolean hasComment = circleItem.hasComment();
        if (hasPraise || hasComment) {
            bodyLayout.setVisibility(View.VISIBLE);
            if (hasComment) {
                mCommentAdapter.setList(circleItem.getComments());
                commentRV.setVisibility(View.VISIBLE);
            } else {
                commentRV.setVisibility(View.GONE);
            }

            if (hasPraise) {
                mPraiseAdapter.setList(circleItem.getFavorters());
                praiseLayout.setVisibility(View.VISIBLE);
            } else {
                praiseLayout.setVisibility(View.GONE);
            }
        } else {
            bodyLayout.setVisibility(View.GONE);
        }
        line.setVisibility(hasComment && hasPraise ? View.VISIBLE : View.GONE);
        // The first popup action reads "取消" when the current user has already praised and "赞"
        // otherwise; the popup click handler in updateUI reads this title to choose between adding
        // and deleting.
        boolean isFavorted = circleItem.getCurUserFavortId(String.valueOf(presenter.curUser.mId));
        if (isFavorted) {
            holder.snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            holder.snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        holder.snsPopupWindow.update();
    }

    @Override
    public void update2DeleteComment(String circleId, String commentId) {
        List<CommentItem> commentItems = circleItem.getComments();
        for (int i = 0; i < commentItems.size(); i++) {
            // Matches by comment id and removes only the first match; commentId must not be null
            // here.
            if (commentId.equals(commentItems.get(i).id)) {
                commentItems.remove(i);
                break;
            }
        }
        circleItem.setComments(commentItems);
        updatePraiseAndComment();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored even when hiding, and hiding callers pass null.
        this.commentConfig = commentConfig;
        // Clearing on both show and hide means no draft carries over from one target to the next.
        editText.setText("");
        edittextbody.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            // Any type other than PUBLIC needs a non-null replyUser to build the reply hint.
            if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                editText.setHint("我来说两句~");
            } else {
                editText.setHint("回复" + commentConfig.replyUser.getmName());
            }
            Utility.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            Utility.hideSoftInput(editText.getContext(), editText);
        }
    }

    @Override
    public void update2loadData(UserCircleItem data) {
        circleItem = data;
        // itemType values 2 to 5 keep their value and everything else falls to 1, so one of the
        // five holders is always created below.
        switch (circleItem.itemType) {
            case 2:
                uiType = 2;
                break;
            case 3:
                uiType = 3;
                break;
            case 4:
                uiType = 4;
                break;
            case 5:
                uiType = 5;
                break;
            default:
                uiType = 1;
                break;
        }
        //徽客圈控件UI布局
        if (uiType == 4) {
            holder = new ConAucViewHolder(view);
        } else if (uiType == 2) {
            holder = new ImageViewHolder(view);
        } else if (uiType == 3) {
            holder = new VideoViewHolder(view);
        } else if (uiType == 1) {
            holder = new CustomerCommonViewHolder(view);
        } else if (uiType == 5) {
            holder = new TechProcessViewHolder(view);
        }
        // updateUI binds everything and ends its shared part with updatePraiseAndComment, so
        // holder must be set first.
        updateUI();
    }

    /**
     * 刷新UI
     */
    private void updateUI() {
        // This local, taken from the loaded item, shadows the field; the praise and comment
        // handlers below use it.
        final String circleId = circleItem.getId();
        final String name = circleItem.getUser().getmName();
        String headImg = circleItem.getUser().getmIcon();
        String content = circleItem.getContent();
        String createTime = circleItem.getCreateTime();//创建时间
        //绑定数据和事件
        presenter.curUser.mIcon = headImg;
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(headImg), holder.headIv);
        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);
        // The tag label shows only when the tag is neither null nor empty.
        if (circleItem.tag != null && !circleItem.tag.isEmpty()) {
            holder.tagTv.setText(circleItem.tag);
            holder.tagTv.setVisibility(View.VISIBLE);
        } else {
            holder.tagTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            // The expanded state is kept on circleItem, and the listener writes every change back
            // to it.
            holder.contentTv.setExpand(circleItem.isExpand());
            holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    circleItem.setExpand(isExpand);
                }
            });
            // Content passes through UrlUtils.formatUrlString before display.
            holder.contentTv.setText(UrlUtils.formatUrlString(content));
        }
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Shown for every post; no check of the author is made here.
        holder.deleteBtn.setVisibility(View.VISIBLE);
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow == null) {
                    mPopupWindow = new UserCircleOperatePopup(context, UserCircleMsgDetailActivity.this);
                }
                // The popup is reused, and each tap sets it to a single confirm button by hiding
                // the second button and the gap; confirming reaches onClick as R.id.btn1.
                mPopupWindow.getBtn1().setText("确定删除");
                mPopupWindow.getBtn2().setVisibility(View.GONE);
                mPopupWindow.getGap().setVisibility(View.GONE);

                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

        // The post's inline praise and comment area is hidden because this page lists them below
        // the post.
        holder.digCommentBody.setVisibility(View.GONE);
        updatePraiseAndComment();
        // 点赞事件
        holder.snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem actionitem, int position) {
                switch (position) {
                    case 0://点赞事件
                        // Example: after an accepted tap at t=1000 ms, a tap at 1500 is ignored
                        // (500 < 700), while a tap at 1800 is accepted and becomes the new mark.
                        if ((System.currentTimeMillis() - mLasttime) < 700) {
                            return;
                        }
                        mLasttime = System.currentTimeMillis();
                        if (presenter != null) {
                            // "赞" adds a praise; any other title, "取消" as set by
                            // updatePraiseAndComment, deletes it.
                            if ("赞".equals(actionitem.mTitle.toString())) {
                                presenter.addFavort(circleId);
                            } else {
                                presenter.deleteFavort(circleId);
                            }
                        }
                        break;
                    case 1://评论事件
                        if (presenter != null) {
                            // A public config has no replyUser, so sending it passes 0 as the
                            // reply user id.
                            CommentConfig config = new CommentConfig();
                            config.circleId = circleId;
                            config.commentType = CommentConfig.Type.PUBLIC;
                            presenter.showEditTextBody(config);
                        }
                        break;
                }
            }
        });
        // 评论事件
        holder.snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.snsPopupWindow.showPopupWindow(view);
            }
        });

        //点击头像查看用户徽客圈
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", String.valueOf(circleItem.getUser().getmId())));
            }
        });
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", String.valueOf(circleItem.getUser().getmId())));
            }
        });

        // Binds the type-specific parts; the instanceof checks skip binding when the holder class
        // does not match the branch.
        switch (uiType) {
            //徽客圈/话题/技术流程文案展示
            case 1: {
                if (holder instanceof CustomerCommonViewHolder) {
                    // With a video, videoUrl serves as the cover image when it is non-null, and
                    // otherwise an image url is built from the video id; without a video, imageUrl
                    // is used.
                    if (circleItem.isHaveVideo()) {
                        if (circleItem.videoUrl != null) {
                            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.videoUrl), ((CustomerCommonViewHolder) holder).imageView);
                        } else {
                            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getVideoImageUrl(circleItem.getVideoId()), ((CustomerCommonViewHolder) holder).imageView);
                        }

                    } else {
                        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.imageUrl), ((CustomerCommonViewHolder) holder).imageView);
                    }
                    ((CustomerCommonViewHolder) holder).titleTv.setText(circleItem.title);

                    // The video tag is driven by the isHaveVideo field read directly.
                    if (circleItem.isHaveVideo) {
                        ((CustomerCommonViewHolder) holder).videoTag.setVisibility(View.VISIBLE);
                    } else {
                        ((CustomerCommonViewHolder) holder).videoTag.setVisibility(View.GONE);
                    }
                    // Type 3 shows the bar code and either the price or the ask-price text; type 4
                    // shows the auction state; any other type blanks both info and price.
                    if (circleItem.type == 3)//专柜（文案）
                    {
                        if (circleItem.getBarCode() != null && !circleItem.getBarCode().isEmpty()) {
                            ((CustomerCommonViewHolder) holder).infoTv.setText("编号：" + circleItem.getBarCode());
                        } else ((CustomerCommonViewHolder) holder).infoTv.setText("");
                        if (circleItem.isAskPrice()) {
                            ((CustomerCommonViewHolder) holder).priceTv.setText(R.string.ask_price);
                        } else {
                            Utility.proprietaryPriceTv(((CustomerCommonViewHolder) holder).priceTv, circleItem.getPrice(), 16);
                        }
                    } else if (circleItem.type == 4)//普通拍卖（文案）
                    {
                        // 100 means pre-auction and 200 means live; any other value, for example
                        // 300, shows ended and replaces the price with "已结束".
                        if (circleItem.getAucState() == 100) {
                            ((CustomerCommonViewHolder) holder).infoTv.setText("拍卖状态：预拍中");
                            ((CustomerCommonViewHolder) holder).priceTv.setText(context.getString(R.string.yuan) + circleItem.getPrice());
                        } else if (circleItem.getAucState() == 200) {
                            ((CustomerCommonViewHolder) holder).infoTv.setText("拍卖状态：热拍中");
                            ((CustomerCommonViewHolder) holder).priceTv.setText(context.getString(R.string.yuan) + circleItem.getPrice());
                        } else {
                            ((CustomerCommonViewHolder) holder).infoTv.setText("拍卖状态：已结束");
                            ((CustomerCommonViewHolder) holder).priceTv.setText("已结束");
                        }
                    } else {
                        ((CustomerCommonViewHolder) holder).infoTv.setText("");
                        ((CustomerCommonViewHolder) holder).priceTv.setText("");
                    }
                }
            }
            break;
            //微客圈-图片
            case 2: {
                if (holder instanceof ImageViewHolder) {
                    // A null or empty photo list hides the grid.
                    final List<PhotoInfo> photos = circleItem.getPhotos();
                    if (photos != null && photos.size() > 0) {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder).multiImageView.setList(photos, 0, new CallBackWithInts() {
                            @Override
                            public void backIntOpe(int width, int height, int picNum) {
                                // Records the reported size as "width@height", so 640 and 480 give
                                // "640@480"; picNum is not used.
                                circleItem.imgSize = width + "@" + height;
                            }
                        });
                        ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ArrayList<String> photoUrls = new ArrayList<>();
                                // Every photo url is passed along with the tapped position, so the
                                // pager opens at that image.
                                for (PhotoInfo photoInfo : photos) photoUrls.add(photoInfo.url);
                                context.startActivity(new Intent(context, ImagePagerActivity.class).putExtra("image_index", position).putExtra("image_urls", photoUrls));
                            }
                        });
                    } else ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                }
                break;
            }
            //微客圈-话题(视频)
            case 3: {
                if (holder instanceof VideoViewHolder) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    if (circleItem.videoUrl != null && !circleItem.videoUrl.isEmpty()) {//如果有视频
                        photoInfo.url = ApiHelper.getImgUrl(circleItem.videoUrl);
                        // Splits at any of '@', 'X', ',' or 'x', so "720x1280" gives w 720 and h
                        // 1280. Any other part count leaves w and h unset, and non-numeric parts
                        // throw NumberFormatException.
                        String[] sizes = circleItem.coverImgSize.split("[@X,x]");
                        if (sizes != null && sizes.length == 2) {
                            photoInfo.w = Integer.parseInt(sizes[0]);
                            photoInfo.h = Integer.parseInt(sizes[1]);
                        }
                    } else {
                        // Without a videoUrl, the url is built from the video id and no size is
                        // set.
                        photoInfo.url = ApiHelper.getVideoImageUrl(circleItem.getVideoId());
                    }
                    ((VideoViewHolder) holder).imageView.setPhotoInfo(photoInfo);
                }
                break;
            }
            //微客圈-拍卖
            case 4: {
                if (holder instanceof ConAucViewHolder) {
                    // The 8dp top margin is set on the image's existing layout params object.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ConAucViewHolder) holder).imageView.getLayoutParams();
                    layoutParams.setMargins(0, ScreenHelper.dip2px(8), 0, 0);
                    if (circleItem.isHaveVideo()) {
                        if (circleItem.videoUrl != null) {
                            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.videoUrl), ((ConAucViewHolder) holder).imageView);
                        } else {
                            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getVideoImageUrl(circleItem.getVideoId()), ((ConAucViewHolder) holder).imageView);
                        }
                    } else {
                        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.imageUrl), ((ConAucViewHolder) holder).imageView);
                    }
                    ((ConAucViewHolder) holder).infoTextView.setText(circleItem.getTitle());
                    if (circleItem.isHaveVideo()) {
                        ((ConAucViewHolder) holder).videoTag.setVisibility(View.VISIBLE);
                    } else {
                        ((ConAucViewHolder) holder).videoTag.setVisibility(View.GONE);
                    }
                    ((ConAucViewHolder) holder).priceTv.setText("¥ " + circleItem.getPrice());
                    //AuctionState 100：预拍中 200：热拍中 其他：已结束
                    if (circleItem.getAucState() == 200) {
                        ((ConAucViewHolder) holder).time.setText("拍卖状态：热拍中");
                        ((ConAucViewHolder) holder).microStatus3.setVisibility(View.GONE);
                        ((ConAucViewHolder) holder).priceTv.setVisibility(View.VISIBLE);
                        ((ConAucViewHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                        ((ConAucViewHolder) holder).microStatus2.setText("立即竞拍");
                        Utility.proprietaryPriceTv(((ConAucViewHolder) holder).priceTv, circleItem.getPrice(), 16);
                        ((ConAucViewHolder) holder).microStatus1.setVisibility(View.GONE);
                    } else if (circleItem.getAucState() == 100) {
                        ((ConAucViewHolder) holder).time.setText("拍卖状态：预拍中");
                        ((ConAucViewHolder) holder).microStatus3.setVisibility(View.GONE);
                        ((ConAucViewHolder) holder).priceTv.setVisibility(View.VISIBLE);
                        ((ConAucViewHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                        ((ConAucViewHolder) holder).microStatus2.setText("即将开拍");
                        ((ConAucViewHolder) holder).microStatus1.setVisibility(View.VISIBLE);
                        Utility.proprietaryPriceTv(((ConAucViewHolder) holder).priceTv, circleItem.getPrice(), 16);
                    } else {
                        ((ConAucViewHolder) holder).time.setText("拍卖状态：已结束");
                        ((ConAucViewHolder) holder).microStatus3.setVisibility(View.VISIBLE);
                        ((ConAucViewHolder) holder).priceTv.setVisibility(View.GONE);
                        ((ConAucViewHolder) holder).microStatus2.setVisibility(View.GONE);
                        ((ConAucViewHolder) holder).microStatus1.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, MicroAuctionDetailActivity.class).putExtra("ProductId", circleItem.getKeyId()).putExtra("enterType", 1));
                        }
                    });
                }
                break;
            }
            //微客圈-技术流程
            case 5: {
                if (holder instanceof TechProcessViewHolder) {
                    // The title is hidden when it is null or empty.
                    if (circleItem.title != null && !circleItem.title.isEmpty()) {
                        ((TechProcessViewHolder) holder).title.setVisibility(View.VISIBLE);
                        ((TechProcessViewHolder) holder).title.setText(circleItem.title);
                    } else
                        ((TechProcessViewHolder) holder).title.setVisibility(View.GONE);
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.imageUrl), ((TechProcessViewHolder) holder).imageView);
                }
                break;
            }
        }

        // 按动态类型跳转到对应详情页，或直接播放视频
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing uses circleItem.type, which is separate from the itemType that chose the
                // layout: 0, 1 and 5 open topic detail, the video variant when isHaveVideo is set;
                // 2 and 4 open auction detail; 3 opens mall detail; 7 plays the video in place; 8
                // and 9 open tech process detail; other values do nothing.
                switch (circleItem.type) {
                    case 0:
                    case 1:
                    case 5:
                        if (circleItem.isHaveVideo) {
                            // The key id is parsed as an int and the item id as a long; a
                            // non-numeric value throws NumberFormatException.
                            startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", Integer.parseInt(circleItem.getKeyId())).putExtra("jadaid", Long.valueOf(circleItem.getId())));

                        } else {
                            startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", Integer.parseInt(circleItem.getKeyId())).putExtra("jadaid", Long.valueOf(circleItem.getId())));
                        }
                        break;
                    case 2:
                    case 4:
                        startActivity(new Intent(context, MicroAuctionDetailActivity.class).putExtra("ProductId", circleItem.getKeyId()));
                        break;
                    case 3:
                        startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId", circleItem.getKeyId()));
                        break;
                    case 7:
                        // The player is built once with its seek bar hidden, then kept for later
                        // plays.
                        if (aliPlaySurfaceView == null) {
                            aliPlaySurfaceView = new AliPlaySurfaceView(context);
                            aliPlaySurfaceView.hideSeekbar();
                        }
                        // The flag is set before the view is added, so a back press during
                        // playback closes the overlay instead of the activity.
                        isShowVideoView = true;
                        parentView.addView(aliPlaySurfaceView);
                        aliPlaySurfaceView.setVideoId(circleItem.videoId);
                        aliPlaySurfaceView.setCoverPath(circleItem.videoUrl);
                        aliPlaySurfaceView.showCover();
                        aliPlaySurfaceView.prepareToPlay();
                        aliPlaySurfaceView.setCallBackOperate(new CallBackWithStrings() {
                            @Override
                            public void callBackWithStrings(String... paras) {
                                // A first value of "Click" or "Complete" releases the player and
                                // detaches the overlay; other events are ignored, and the view
                                // stays in the field for reuse.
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
                        startActivity(new Intent(context, TechProcessDetailActivity.class).putExtra("processId", Integer.parseInt(circleItem.getKeyId())));
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 视频播放层显示时，返回键只关闭视频
        if (((keyCode == KeyEvent.KEYCODE_BACK || event.equals(KeyEvent.KEYCODE_UNKNOWN)) && isShowVideoView)) {
            aliPlaySurfaceView.realse();
            parentView.removeView(aliPlaySurfaceView);
            isShowVideoView = false;
        } else return super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Name and content clicks from CommentTagHandler are ignored here; replies start from the
     * adapter's item click instead.
     */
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
    public void onClick(View v) {
        // Handles the delete popup: btn1 asks the presenter to delete the post by the intent's
        // circleId and then dismisses the popup, while cancel only dismisses it.
        switch (v.getId()) {
            case R.id.btn1:
                presenter.deleteCircle(circleId);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }
}
