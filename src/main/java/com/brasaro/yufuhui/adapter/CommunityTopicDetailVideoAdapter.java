/*
 * Binds a RecyclerView for a topic page that has a video. The rows run in this order: one header
 * row, one row per comment, an optional row that opens the full comment list, a heading row, and
 * then one row per related topic. The fields entity, comments, xiangguanGoods and
 * isCommentsMorethanSix together decide the row count, each row's view type and how a related row
 * maps to its list index, so these four must agree whenever any of them changes. setData must
 * supply an entity before any row appears. The share and full-screen taps are routed through
 * callBackWithStrings, and comment taps through the two item listeners, so all three must be set
 * before the user can tap.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityCommentListActivity;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.entity.RelatedTopicEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.BrowserTopTenView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class CommunityTopicDetailVideoAdapter extends RecyclerView.Adapter {
    private static final String TAG = "CommunityTopicDetailVid";
    /**
     * Holds the one player the header row uses. It is created only the first time the header is
     * bound, or again when the topic's video id changes, so the same instance lives across rebinds
     * and is not rebuilt on each one.
     */
    public AliPlaySurfaceView aliPlaySurfaceView;
    public boolean isShowVideo;
    /**
     * These view-type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder, so the two methods must stay in step. The values skip 2 and 3, and only
     * these five codes are ever produced.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private final int TYPE_FIVE = 4;
    private final int TYPE_SIX = 5;
    private final int TYPE_SEVEN = 6;
    /**
     * Holds the comment rows, shown at adapter positions 1 through size. Every comment binding
     * reads this list at position minus 1, because position 0 is the header.
     */
    public ArrayList<EntityComment> comments = new ArrayList<>();
    /**
     * When this is true, one extra row sits right after the comments and opens the full comment
     * list. Every related row then moves down by one. It is set only from outside the adapter and
     * is never derived from the size of comments.
     */
    private boolean isCommentsMorethanSix;
    private Context mContext;
    /**
     * Passed unchanged to each new player built in the header, so the owner's handler can drive
     * its progress updates.
     */
    private Handler progressUpdateTimer;
    private LayoutInflater mInflater;
    /**
     * Given to Html.fromHtml for each comment, so the custom content and receiver tags in the
     * built markup are handled by it rather than by the standard tag set.
     */
    private CommentTagHandler tagHandler;
    /**
     * Serves as "now" when comment times are shown as a difference. It should be set before the
     * comment rows are bound.
     */
    private long curTime;
    /**
     * Stays null until setData receives a non-null topic, and while it is null getItemCount
     * returns 0. Because of that, the header binding reads it with no null check.
     */
    private HotTopicSimpleEntity entity;
    /**
     * Holds the related topics, shown after the heading row. getRealXiangguanPos maps adapter
     * positions onto this list.
     */
    private ArrayList<RelatedTopicEntity> xiangguanGoods = new ArrayList<RelatedTopicEntity>();
    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongClickListener;
    /**
     * The praised and not-praised icons for the comment praise button. They are built once in the
     * constructor and shared by every comment row.
     */
    private Drawable agreeDrawable, unagreeDrawable;
    private Drawable defaultDrawable;
    /**
     * Receives the single-string events "FullScreen", "wechat", "wechatmoments", "qq" and
     * "sinaweibo". It is called with no null check, so it must be set before the header can be
     * tapped.
     */
    private CallBackWithStrings callBackWithStrings;

    public boolean isCommentsMorethanSix() {
        return isCommentsMorethanSix;
    }

    public void setCommentsMorethanSix(boolean commentsMorethanSix) {
        isCommentsMorethanSix = commentsMorethanSix;
    }

    /**
     * Loads both praise icons once, up front, instead of once per bind, and keeps the inflater,
     * the tag handler and the progress handler for later binds.
     */
    public CommunityTopicDetailVideoAdapter(Context mContext, CommentTagHandler tagHandler, Handler progressUpdateTimer) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.tagHandler = tagHandler;
        agreeDrawable = mContext.getResources().getDrawable(R.drawable.icon_praised_new);
        // setCompoundDrawables draws a drawable within its own bounds, so giving each icon its
        // minimum size here is what lets it appear beside the praise count.
        agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());
        defaultDrawable = mContext.getResources().getDrawable(R.drawable.icon_praise_new);
        defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
        this.progressUpdateTimer = progressUpdateTimer;

    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    /**
     * A null argument keeps the current value instead of clearing it, so either part can be
     * refreshed on its own. Each call rebinds every row, and this includes the header; the header
     * keeps its player as long as the video id is unchanged.
     */
    public void setData(HotTopicSimpleEntity data, ArrayList<EntityComment> comments) {
        if (data != null)
            this.entity = data;
        if (comments != null)
            this.comments = comments;
        notifyDataSetChanged();
    }

    public void setRelateList(ArrayList<RelatedTopicEntity> xiangguanGoods) {
        this.xiangguanGoods = xiangguanGoods;
        // The related rows are added at the end, so the count changes with them.
        notifyDataSetChanged();
    }

    /**
     * Turns each view-type code into a holder with its own layout. The header, comment, heading
     * and related layouts are inflated against the parent, so they keep their XML layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            holder = new DetailOneHolder(mInflater.inflate(R.layout.topic_detail_one_video_item, parent, false));
        } else if (viewType == TYPE_TWO) {
            holder = new DetailTwoHolder(mInflater.inflate(R.layout.topic_detail_comment_item, parent, false));
        } else if (viewType == TYPE_FIVE) {
            holder = new DetailFiveHolder(mInflater.inflate(R.layout.topic_detail_xiangguan_tv_item, parent, false));
        } else if (viewType == TYPE_SIX) {
            holder = new DetailSixHolder(mInflater.inflate(R.layout.topic_detail_image_item, parent, false));
        } else if (viewType == TYPE_SEVEN) {
            // This row is inflated with no parent, so its XML layout params are dropped; the next
            // two lines set full width and wrap-content height by hand instead.
            View lastmore = mInflater.inflate(R.layout.topic_detail_search_all_comment_item, null, false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lastmore.setLayoutParams(layoutParams);
            holder = new DetailSevenHolder(lastmore);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DetailOneHolder) {
            // Resizes the video container to a square, with both sides equal to the screen width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((DetailOneHolder) holder).videoParent.getLayoutParams();
            layoutParams.width = ScreenHelper.getScreenWidth(mContext);
            layoutParams.height = ScreenHelper.getScreenWidth(mContext);
            // The player of the topic's video is kept across rebinds of the header, such as the
            // notifyDataSetChanged in setData and setRelateList, so it plays on; a player of
            // another video is released and removed, and a new one is built.
            if (entity.getVideoId() != null) {
                if (aliPlaySurfaceView != null && !entity.getVideoId().equals(aliPlaySurfaceView.getVideoId())) {
                    LogUtil.d(TAG, "----------------222no-" + entity.getVideoId());
                    aliPlaySurfaceView.realse();
                    ((DetailOneHolder) holder).videoParent.removeView(aliPlaySurfaceView);
                    aliPlaySurfaceView = null;
                }
                if (aliPlaySurfaceView == null) {

                    // The steps run in order: the new player is attached to the container, shows
                    // its cover first, gets the shared progress handler, and is then prepared. A
                    // tap on it is forwarded by the callback set below.
                    aliPlaySurfaceView = new AliPlaySurfaceView(mContext, entity.getVideoId(), null, entity.getVideoCoverUrl(), null, false);
                    LogUtil.d(TAG, "----------------222-" + entity.getVideoId());
                    ((DetailOneHolder) holder).videoParent.addView(aliPlaySurfaceView);
                    aliPlaySurfaceView.showCover();
                    aliPlaySurfaceView.setProgressUpdateTimer(progressUpdateTimer);
                    aliPlaySurfaceView.prepareToPlay();
                    aliPlaySurfaceView.setCallBackOperate(new CallBackWithStrings() {
                        @Override
                        public void callBackWithStrings(String... paras) {
                            // The player's callback is expected to carry at least one string. Only
                            // a "Click" event is passed on, and it is passed on as a "FullScreen"
                            // request.
                            if ("Click".equals(paras[0])) {
                                callBackWithStrings.callBackWithStrings("FullScreen");
                            }
                        }
                    });
                }
            }

            // The "no comments" label is driven by the list size alone, whatever the comment count
            // stored on the entity says.
            if (comments.size() == 0) {
                ((DetailOneHolder) holder).noCommentsTv.setVisibility(View.VISIBLE);
            } else {
                ((DetailOneHolder) holder).noCommentsTv.setVisibility(View.GONE);
            }
            if (entity.getTagLists() != null) {
                // An empty tag array hides the tag strip entirely. A null array leaves the strip
                // however it was last shown.
                if (entity.getTagLists().length == 0) {
                    ((DetailOneHolder) holder).tagView.setVisibility(View.GONE);
                } else {
                    ((DetailOneHolder) holder).tagView.setVisibility(View.VISIBLE);
                    ((DetailOneHolder) holder).mTagLayout.removeAllViews();
                    if (entity.getTagLists() != null) {
                        for (int i = 0; i < (entity.getTagLists().length); i++) { // 标签
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Margins are in raw pixels, so the spacing between tags varies with
                            // screen density.
                            lp.setMargins(10, 0, 10, 0);
                            // Inflated with no parent, so the layout params built above are set on
                            // each tag explicitly.
                            TextView tv = (TextView) mInflater.inflate(R.layout.community_tag_item_topic, null);
                            tv.setText(entity.getTagLists()[i]);
                            tv.setLayoutParams(lp);
                            ((DetailOneHolder) holder).mTagLayout.addView(tv);
                        }
                    }
                    // Each tag view stores its own index as its view tag, so the shared click
                    // logic can find which tag was tapped.
                    for (int i = 0; i < ((DetailOneHolder) holder).mTagLayout.getChildCount(); i++) {
                        ((DetailOneHolder) holder).mTagLayout.getChildAt(i).setTag(i);
                        ((DetailOneHolder) holder).mTagLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the stored index to look up getTagIds, which assumes the id
                                // array lines up one-to-one with getTagLists.
                                mContext.startActivity(new Intent(mContext, CommunityTagDetailActivity.class).putExtra("tagId", entity.getTagIds()[(int) v.getTag()]));
                            }
                        });
                    }
                }
            }

            ((DetailOneHolder) holder).commentCount.setText("评论 " + entity.getCommentCount());
            // 点击关注
            if (entity.isCared()) {
                ((DetailOneHolder) holder).careBtn.setVisibility(View.GONE);
                ((DetailOneHolder) holder).toCareBtn.setVisibility(View.VISIBLE);
            } else {
                ((DetailOneHolder) holder).careBtn.setVisibility(View.VISIBLE);
                ((DetailOneHolder) holder).toCareBtn.setVisibility(View.GONE);
            }

            ((DetailOneHolder) holder).toCareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the unfollow path: only a logged-in user who currently follows has
                    // an effect. The entity flag and the button swap happen at once, before the
                    // server call returns.
                    if (DataUtil.isLogin()) {
                        if (entity.isCared()) {
                            entity.setCared(false);
                            ((DetailOneHolder) holder).careBtn.setVisibility(View.VISIBLE);
                            ((DetailOneHolder) holder).toCareBtn.setVisibility(View.GONE);
                            // The UI is not waited on for this request. The success callback is
                            // empty, and a failure only shows an error toast; the local flag and
                            // buttons are left as they are.
                            ApiHelper.getInstance().cancelAttentionNew(mContext, entity.getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    Utility.showToastError(mContext, jsonObject);
                                }
                            }, 10);
                        }
                    } else {
                        // A user who is not logged in is sent to login, and the follow state is
                        // not changed.
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }

                }
            });
            ((DetailOneHolder) holder).careBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.isLogin()) {
                        // This is the follow path, the mirror of the unfollow one: the flag and
                        // buttons flip first, and the request then runs with the same toast-only
                        // error handling.
                        if (!entity.isCared()) {
                            entity.setCared(true);
                            ((DetailOneHolder) holder).careBtn.setVisibility(View.GONE);
                            ((DetailOneHolder) holder).toCareBtn.setVisibility(View.VISIBLE);
                            ApiHelper.getInstance().attentionObjNew(mContext, entity.getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    Utility.showToastError(mContext, jsonObject);
                                }
                            }, 10, 9);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }


                }
            });

            // 设置TagSpan
            SpannableStringBuilder span = new SpannableStringBuilder();
            // Builds a heading in which each activity name is wrapped as "#name# " and made
            // clickable. The title comes after them and is appended only when the activity list
            // exists.
            if (entity.getActivityLists() != null) {
                int startN = 0;
                for (int i = 0; i < entity.getActivityLists().length; i++) { // title上的标签
                    span.append("#");
                    span.append(entity.getActivityLists()[i]);
                    span.append("# ");
                    // Each piece spans the name plus three characters for the two hashes and the
                    // space. For example, with the names "Run" and "Ski", the first span covers 0
                    // to 6 and startN becomes 6, so "#Ski# " covers 6 to 12.
                    span.setSpan(new MySpanClicked(i), startN, startN + entity.getActivityLists()[i].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.link_blue));
                    span.setSpan(colorSpan, startN, startN + entity.getActivityLists()[i].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startN += entity.getActivityLists()[i].length() + 3;
                }

                // The topic title is placed after the last activity tag, with no span, so it stays
                // plain text.
                span.append(entity.getTopicTitle());
            }
            ((DetailOneHolder) holder).intro.setText(span);
            ((DetailOneHolder) holder).intro.setMovementMethod(LinkMovementMethod.getInstance());
            ((DetailOneHolder) holder).name.setText(entity.getUserName());
            ((DetailOneHolder) holder).timeinfo.setText(TimeTool.getTimeCommunity(new Date(entity.getTime())) + " / " + entity.getBrowseCount() + "次浏览");
            // The author avatar is loaded as a circle, and tapping it opens that author's page
            // using the entity's user id.
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(entity.getUserUrl()), ((DetailOneHolder) holder).circleImage);
            ((DetailOneHolder) holder).circleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class).putExtra("customerId", entity.getUserId()));
                }
            });

            ((DetailOneHolder) holder).wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share buttons do no sharing themselves; each one only reports its own
                    // fixed name to the owner through callBackWithStrings.
                    callBackWithStrings.callBackWithStrings("wechat");
                }
            });
            ((DetailOneHolder) holder).wechatmoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackWithStrings.callBackWithStrings("wechatmoments");
                }
            });
            ((DetailOneHolder) holder).qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackWithStrings.callBackWithStrings("qq");
                }
            });
            ((DetailOneHolder) holder).sinaweibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackWithStrings.callBackWithStrings("sinaweibo");
                }
            });

            ((DetailOneHolder) holder).browserTopTenView.setData(entity.getTopicId(), 2, entity.browserNum, entity.browserList);
        } else if (holder instanceof DetailTwoHolder) {
            // 头像
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(comments.get(position - 1).getImgIcon()), ((DetailTwoHolder) holder).circleImage);
            ((DetailTwoHolder) holder).userName.setText(comments.get(position - 1).getUserName());
            ((DetailTwoHolder) holder).time.setText(TimeTool.getTimeDiff(curTime, comments.get(position - 1).getTime()));
            ((DetailTwoHolder) holder).praise.setText(comments.get(position - 1).getPraiseNum() == 0 ? "" : String.valueOf(comments.get(position - 1).getPraiseNum()));
            // Comment text is HTML-escaped before it is wrapped in custom tags, so characters such
            // as < or & in a user's text show as written instead of becoming markup.
            String content = null;
            if (comments.get(position - 1).getParentUser() == null) {
                content = String.format("<html><%s>%s</%s>", "content", TextUtils.htmlEncode(String.valueOf(comments.get(position - 1).getContent())), "content");
            } else {
                // A reply is built as "回复 <receiver>name</receiver>: <content>text</content>", so
                // tagHandler can style the replied-to name and the body differently.
                content = String.format("<html>回复 <%s>%s</%s>: <%s>%s</%s><html>", "receiver", TextUtils.htmlEncode(comments.get(position - 1).getParentUser()), "receiver", "content", TextUtils.htmlEncode(String.valueOf(comments.get(position - 1).getContent())), "content");
            }
            ((DetailTwoHolder) holder).content.setText(Html.fromHtml(content, null, tagHandler));
            ((DetailTwoHolder) holder).content.setClickable(true);
            ((DetailTwoHolder) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
            ((DetailTwoHolder) holder).content.setTag(-2016, comments.get(position - 1).getUserName());
            ((DetailTwoHolder) holder).content.setTag(-20162, comments.get(position - 1).getParentUser());

            //0：未点赞  1：已点赞
            if (comments.get(position - 1).getActionType() == 0) {
                ((DetailTwoHolder) holder).praise.setCompoundDrawables(defaultDrawable, null, null, null);
            } else if (comments.get(position - 1).getActionType() == 1) {
                ((DetailTwoHolder) holder).praise.setCompoundDrawables(agreeDrawable, null, null, null);
            } else if (comments.get(position - 1).getActionType() == 2) {
                ((DetailTwoHolder) holder).praise.setCompoundDrawables(defaultDrawable, null, null, null);
            }
            ((DetailTwoHolder) holder).praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.isLogin()) {
                        // Action types 0 and 2 both count as not praised. A tap adds one and sets
                        // type 1, and a second tap takes one away and sets type 0. For example, a
                        // count of 4 with type 2 becomes 5 with type 1, and then 4 with type 0.
                        if (comments.get(position - 1).getActionType() == 0 || comments.get(position - 1).getActionType() == 2) {
                            comments.get(position - 1).setPraiseNum(comments.get(position - 1).getPraiseNum() + 1);
                            comments.get(position - 1).setActionType(1);

                            // Rebinds only this row, so the new count and the matching icon show
                            // at once, before the server replies.
                            notifyItemChanged(position);

                            // Sends 1 to praise; the reverse branch below sends 0. Both callbacks
                            // are empty, so a failed request leaves the local count and icon as
                            // they are.
                            ApiHelper.getInstance().CommentIsAgreeRequest(mContext, comments.get(position - 1).getCommentId(), 1, new HttpUtil.CallBackResultPost() {

                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                }
                            });

                        } else if (comments.get(position - 1).getActionType() == 1) {
                            comments.get(position - 1).setPraiseNum(comments.get(position - 1).getPraiseNum() - 1);
                            comments.get(position - 1).setActionType(0);

                            notifyItemChanged(position);

                            ApiHelper.getInstance().CommentIsAgreeRequest(mContext, comments.get(position - 1).getCommentId(), 0, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                }
                            });
                        }

                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }


                }
            });

            ((DetailTwoHolder) holder).circleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a commenter's avatar opens that commenter's page, keyed by the
                    // comment's user id.
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class).putExtra("customerId", comments.get(position - 1).getUserId()));
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is given the comment's index in the list (position minus 1),
                    // not the adapter position, together with the comment itself.
                    mListener.onItemClick(position - 1, comments.get(position - 1));
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLongClickListener.onItemLongClick(position - 1, comments.get(position - 1));
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else if (holder instanceof DetailFiveHolder) {
        } else if (holder instanceof DetailSixHolder) {
            // Converts the adapter position to an index in xiangguanGoods, skipping the header,
            // the comments, the optional row and the heading.
            final int pos = getRealXiangguanPos(position);
            // A null or empty category hides the label with INVISIBLE rather than GONE, so the
            // row's layout keeps the same space either way.
            if (xiangguanGoods.get(pos).getTopicCategoryName() == null || xiangguanGoods.get(pos).getTopicCategoryName().isEmpty()) {
                ((DetailSixHolder) holder).category.setVisibility(View.INVISIBLE);
            } else {
                ((DetailSixHolder) holder).category.setText(xiangguanGoods.get(pos).getTopicCategoryName());
                ((DetailSixHolder) holder).category.setVisibility(View.VISIBLE);
            }
            if (xiangguanGoods.get(pos).isHaveVideo()) {
                ((DetailSixHolder) holder).videoTag.setVisibility(View.VISIBLE);
            } else {
                ((DetailSixHolder) holder).videoTag.setVisibility(View.GONE);
            }
            ((DetailSixHolder) holder).title.setText(xiangguanGoods.get(pos).getTopicContent());
            ((DetailSixHolder) holder).praiseTv.setText(String.valueOf(xiangguanGoods.get(pos).getPraiseCount()));
            ((DetailSixHolder) holder).commentTv.setText(String.valueOf(xiangguanGoods.get(pos).getCommentCount()));

            // A video topic shows its cover URL if there is one, and otherwise an image derived
            // from its video id. Any other topic shows its main image.
            if (xiangguanGoods.get(pos).isHaveVideo()) {
                if (xiangguanGoods.get(pos).getVideoCoverUrl() != null)
                    GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(xiangguanGoods.get(pos).getVideoCoverUrl()),
                            ((DetailSixHolder) holder).imageView);
                else
                    GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getVideoImageUrl(xiangguanGoods.get(pos).getVideoId()),
                            ((DetailSixHolder) holder).imageView);
            } else {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(xiangguanGoods.get(pos).getTopicMainImg()),
                        ((DetailSixHolder) holder).imageView);
            }

            ((DetailSixHolder) holder).shareTv.setText(String.valueOf(xiangguanGoods.get(getRealXiangguanPos(position)).getVisitCount()) + "次浏览");
            ((DetailSixHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the video detail screen or the plain detail screen depending on the
                    // topic's video flag, passing its id and a type of 1 in both cases.
                    if (xiangguanGoods.get(pos).isHaveVideo()) {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", xiangguanGoods.get(pos).getTopicId()).putExtra("type", 1));
                    } else {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class).putExtra("TopicId", xiangguanGoods.get(pos).getTopicId()).putExtra("type", 1));
                    }
                }
            });
        } else if (holder instanceof DetailSevenHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row that opens the full comment list sends only the topic id and no
                    // comment data.
                    mContext.startActivity(new Intent(mContext, CommunityCommentListActivity.class).putExtra("topicId", entity.getTopicId()));
                }
            });
        }
    }

    public CallBackWithStrings getCallBackWithStrings() {
        return callBackWithStrings;
    }

    /**
     * Must be set before the header is tapped, because the share buttons and the player's click
     * handler call it with no null check.
     */
    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * With the flag on, 3 rows come before the related list beyond the comments, and with it off,
     * 2. For example, with 3 comments and the flag on, position 6 maps to 6 - 3 - 3 = 0; with the
     * flag off, position 5 maps to 0.
     */
    private int getRealXiangguanPos(int pos) {
        if (this.isCommentsMorethanSix)
            return pos - comments.size() - 3;
        else
            return pos - comments.size() - 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With the flag on and 3 comments, position 0 is the header, 1 to 3 are comments, 4 opens
        // all comments, 5 is the heading and 6 onward are related topics. With the flag off, 4 is
        // the heading and 5 onward are related.
        if (isCommentsMorethanSix) {
            if (position == 0) {
                return TYPE_ONE;
            } else if (position < comments.size() + 1) {
                return TYPE_TWO;
            } else if (position == comments.size() + 1) {
                return TYPE_SEVEN;
            } else if (position == comments.size() + 2) {
                return TYPE_FIVE;
            } else {
                return TYPE_SIX;
            }
        } else {
            if (position == 0) {
                return TYPE_ONE;
            } else if (position < comments.size() + 1) {
                return TYPE_TWO;
            } else if (position == comments.size() + 1) {
                return TYPE_FIVE;
            } else {
                return TYPE_SIX;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the header, plus the comments, plus the heading, plus one extra row when
        // the flag is set, plus the related topics. For example, 3 comments and 2 related topics
        // give 7 rows, or 8 with the flag. With no entity there are 0 rows, whatever the lists
        // hold.
        if (entity != null) {
            if (isCommentsMorethanSix)
                return comments.size() + 2 + 1 + xiangguanGoods.size();
            else
                return comments.size() + 1 + 1 + xiangguanGoods.size();
        } else {
            return 0;
        }
    }

    /**
     * Receives taps on a comment row, with the comment's list index and the comment itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, EntityComment item);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Receives long presses on a comment row, with the same index and comment as a tap.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, EntityComment item);

    }

    // 以下是item的viewholder定义
    class DetailOneHolder extends RecyclerView.ViewHolder {

        ImageView circleImage;
        TextView name;
        TextView timeinfo, intro;
        TextView careBtn, toCareBtn;
        TextView commentCount;
        TextView noCommentsTv;
        LinearLayout mTagLayout, tagView;
        TextView wechat, wechatmoments, qq, sinaweibo;
        /**
         * The container for the player view. It is resized to a square on each bind, and it is
         * where the player is added and removed.
         */
        RelativeLayout videoParent;

        BrowserTopTenView browserTopTenView;

        /**
         * Looks up every child view once, so later binds of the header only set data and
         * listeners.
         */
        public DetailOneHolder(View itemView) {
            super(itemView);
            circleImage = (ImageView) itemView.findViewById(R.id.hot_topic_item_user_icon);
            name = (TextView) itemView.findViewById(R.id.hot_topic_item_user_name);
            timeinfo = (TextView) itemView.findViewById(R.id.hot_topic_item_user_time);
            intro = (TextView) itemView.findViewById(R.id.hot_topic_item_top_title);
            careBtn = (TextView) itemView.findViewById(R.id.hot_topic_item_care_btn);
            toCareBtn = (TextView) itemView.findViewById(R.id.hot_topic_item_to_care_btn);
            commentCount = (TextView) itemView.findViewById(R.id.hot_topic_item_comment_tv);
            noCommentsTv = (TextView) itemView.findViewById(R.id.hot_topic_item_comment_none);
            mTagLayout = (LinearLayout) itemView.findViewById(R.id.tag_horizontal_layout);
            tagView = (LinearLayout) itemView.findViewById(R.id.hot_topic_item_tag_layout);

            wechat = (TextView) itemView.findViewById(R.id.wechat);
            wechatmoments = (TextView) itemView.findViewById(R.id.wechatmoments);
            qq = (TextView) itemView.findViewById(R.id.qq);
            sinaweibo = (TextView) itemView.findViewById(R.id.sinaweibo);

            videoParent = (RelativeLayout) itemView.findViewById(R.id.video_layout_parent);

            browserTopTenView = (BrowserTopTenView) itemView.findViewById(R.id.broswer_list);

        }
    }

    class DetailTwoHolder extends RecyclerView.ViewHolder {

        ImageView circleImage;
        TextView userName;
        TextView time, content;
        TextView praise;

        /**
         * Looks up the avatar, name, time, content and praise views of one comment row.
         */
        public DetailTwoHolder(View itemView) {
            super(itemView);
            circleImage = (ImageView) itemView.findViewById(R.id.comment_item_user_icon);
            userName = (TextView) itemView.findViewById(R.id.comment_item_user_name);
            time = (TextView) itemView.findViewById(R.id.comment_item_user_time);
            content = (TextView) itemView.findViewById(R.id.comment_item_content);
            praise = (TextView) itemView.findViewById(R.id.comment_item_praise);
        }
    }

    /**
     * The heading row above the related topics; it has no data and nothing is bound to it.
     */
    class DetailFiveHolder extends RecyclerView.ViewHolder {

        public DetailFiveHolder(View itemView) {
            super(itemView);
        }
    }

    class DetailSixHolder extends RecyclerView.ViewHolder {
        TextView category;
        TextView title;
        TextView praiseTv, commentTv, shareTv;
        ImageView imageView, videoTag;

        /**
         * Looks up the views of one related-topic row: category, title, counts, cover image and
         * video badge.
         */
        public DetailSixHolder(View itemView) {
            super(itemView);
            category = (TextView) itemView.findViewById(R.id.tuijian_tag);
            title = (TextView) itemView.findViewById(R.id.tuijian_title);
            praiseTv = (TextView) itemView.findViewById(R.id.tuijian_item_praise);
            commentTv = (TextView) itemView.findViewById(R.id.tuijian_item_comment);
            shareTv = (TextView) itemView.findViewById(R.id.tuijian_item_share);
            imageView = (ImageView) itemView.findViewById(R.id.tuijian_image);
            videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
        }
    }

    /**
     * The single row that opens the full comment list; its click handler is attached when it is
     * bound.
     */
    class DetailSevenHolder extends RecyclerView.ViewHolder {

        public DetailSevenHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A clickable span for one activity tag in the header heading. It keeps the tag's index so the
     * matching activity id can be found when it is tapped.
     */
    class MySpanClicked extends ClickableSpan {
        private int postion;

        public MySpanClicked(int pos) {
            postion = pos;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the tag text in black with no underline instead of the default link style.
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Looks up getActivityIds at the same index as the tag's name in getActivityLists, so
            // the two arrays must line up.
            mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class).
                    putExtra("activityId", entity.getActivityIds()[postion]));
        }
    }

}
