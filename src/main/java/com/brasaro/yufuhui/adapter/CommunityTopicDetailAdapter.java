/*
 * Feeds a RecyclerView that shows one community topic as a series of rows. The first row is a
 * header with the author, follow buttons, tags and an activity-linked title. Then come the topic's
 * images, a comment-count and share bar, the loaded comments, an optional view-all-comments row, a
 * related-topics label and related topic cards. setData stores the topic, the comment list and the
 * related list, then refreshes. getItemCount and getItemViewType work out every row's type from
 * the image count, the comment count and the isCommentsMorethanSix flag, and onBindViewHolder maps
 * positions back to list indexes with the same offsets, so these three must change together.
 * Clicks start other activities, send follow and like requests through ApiHelper, or call the
 * item, long-click and share callbacks that the host sets.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityCommentListActivity;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.ImagePagerActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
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
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.BrowserTopTenView;
import com.brasaro.yufuhui.view.CircleImage;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Uses the raw RecyclerView.Adapter, so each bind branch checks the holder with instanceof and
 * casts it before use.
 */
public class CommunityTopicDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type ids. Their values only need to stay distinct, because getItemViewType returns them
     * and onCreateViewHolder picks a layout by them. TYPE_ONE is the topic header, always at
     * position 0.
     */
    private final int TYPE_ONE = 0;
    /**
     * Comment count, no-comments notice and share buttons, placed right after the last image row.
     */
    private final int TYPE_ONE_1 = 7;
    /**
     * One full-width topic image per row, at positions 1 through the image count.
     */
    private final int TYPE_ONE_2 = 8;
    /**
     * One loaded comment per row, following the comment bar.
     */
    private final int TYPE_TWO = 1;
    private final int TYPE_FIVE = 4;//显示相关的TextView
    private final int TYPE_SIX = 5;//显示相关的内容
    private final int TYPE_SEVEN = 6;//查看全部评论

    /**
     * Like icons for the comment rows. Their bounds are set in the constructor because
     * setCompoundDrawables draws a drawable only within the bounds it already has.
     */
    private Drawable agreeDrawable, unagreeDrawable, defaultDrawable;
    /**
     * Null until setData supplies a topic. getItemCount returns 0 while it is null, so no row is
     * bound without it.
     */
    private HotTopicSimpleEntity entity;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongClickListener;
    private CommentTagHandler tagHandler;
    /**
     * Reference time passed to TimeTool.getTimeDiff together with each comment's time to produce
     * the comment's time text. The caller sets it.
     */
    private long curTime;
    public boolean isShowVideo;
    /**
     * Set by the caller, never computed here. When true, a view-all-comments row is inserted after
     * the comments, which shifts the label and every related card down by one position.
     */
    private boolean isCommentsMorethanSix;
    /**
     * Receives "wechat", "wechatmoments", "qq" or "sinaweibo" when the matching share button is
     * tapped. It must be set before those buttons are tapped.
     */
    private CallBackWithStrings callBackWithStrings;

    /**
     * Implemented by the host. The position it receives is the index into comments, not the
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, EntityComment comment);
    }

    /**
     * Same index convention as OnItemClickListener, fired on a long press of a comment row.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, EntityComment comment);
    }

    /**
     * Keeps the tag handler used to render the custom comment markup, and prepares the like icons
     * once here rather than on every bind.
     */
    public CommunityTopicDetailAdapter(Context context, CommentTagHandler tagHandler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.tagHandler = tagHandler;


        // Bounds set to the drawable's minimum size so that setCompoundDrawables can draw it next
        // to the like count.
        agreeDrawable = mContext.getResources().getDrawable(R.drawable.icon_praised_new);
        agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());
        defaultDrawable = mContext.getResources().getDrawable(R.drawable.icon_praise_new);
        defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
    }

    public boolean isCommentsMorethanSix() {
        return isCommentsMorethanSix;
    }

    public void setCommentsMorethanSix(boolean commentsMorethanSix) {
        isCommentsMorethanSix = commentsMorethanSix;
    }

    public long getCurTime() {
        return curTime;
    }

    /**
     * Should be set before comments are bound, otherwise getTimeDiff compares against 0.
     */
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    /**
     * Public, and replaced wholesale by setData. Comment rows index it with position minus 2 minus
     * the image count.
     */
    public ArrayList<EntityComment> comments = new ArrayList<>();
    /**
     * Related topic cards, indexed through getRealXiangguanPos.
     */
    private ArrayList<RelatedTopicEntity> xiangguanGoods = new ArrayList<>();

    /**
     * A null argument keeps the previous value instead of clearing it. For example, setData(null,
     * newComments, null) swaps only the comments.
     */
    public void setData(HotTopicSimpleEntity entity, ArrayList<EntityComment> comments, ArrayList<RelatedTopicEntity> xiangguanGoods) {
        if (entity != null) {
            this.entity = entity;
        }
        if (comments != null) {
            this.comments = comments;
        }
        if (xiangguanGoods != null) {
            this.xiangguanGoods = xiangguanGoods;
        }

        // Refreshes everything, because a change in any list's length moves the position of every
        // later row.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            holder = new DetailOneHolder(mInflater.inflate(R.layout.topic_detail_one_item, parent, false));
        }
        else if (viewType == TYPE_TWO) {
            holder = new DetailTwoHolder(mInflater.inflate(R.layout.topic_detail_comment_item, parent, false));
        }
        else if (viewType == TYPE_FIVE) {
            holder = new DetailFiveHolder(mInflater.inflate(R.layout.topic_detail_xiangguan_tv_item, parent, false));
        }
        else if (viewType == TYPE_SIX) {
            holder = new DetailSixHolder(mInflater.inflate(R.layout.topic_detail_image_item, parent, false));
        }
        else if (viewType == TYPE_SEVEN) {
            // Inflated without a parent, so the XML root's layout params are dropped.
            // Width-matching params are therefore set by hand.
            View v = mInflater.inflate(R.layout.topic_detail_search_all_comment_item, null, false);
            ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(fl);

            holder = new DetailSevenHolder(v);
        }
        else if (viewType == TYPE_ONE_1) {
            holder = new DetailOne1Holder(mInflater.inflate(R.layout.topic_detail_one_1_item, parent, false));
        }
        else if (viewType == TYPE_ONE_2) {
            View v = mInflater.inflate(R.layout.topic_detail_one_2_item, null, false);
            // Row height is the screen width plus 12dp converted to pixels. This gives a square,
            // screen-wide image area with 12dp to spare.
            RecyclerView.LayoutParams fl = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.getScreenWidth(mContext) + ScreenHelper.dip2px(12));
            v.setLayoutParams(fl);

            holder = new DetailOne2Holder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Header row: follow buttons, tag chips, activity-prefixed title, author, time with view
        // count, and viewer strip.
        if (holder instanceof DetailOneHolder) {//圆形头像和内容 位置
            // careBtn shows while the author is not followed and toCareBtn while they are, so
            // exactly one of the two is visible.
            if (entity.isCared()) {
                ((DetailOneHolder) holder).careBtn.setVisibility(View.GONE);
                ((DetailOneHolder) holder).toCareBtn.setVisibility(View.VISIBLE);
            } else {
                ((DetailOneHolder) holder).careBtn.setVisibility(View.VISIBLE);
                ((DetailOneHolder) holder).toCareBtn.setVisibility(View.GONE);
            }
            ((DetailOneHolder) holder).toCareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users are sent to login and nothing else changes.
                    if (DataUtil.isLogin()) {
                        if (entity.isCared()) {
                            // The flag and buttons flip before the request returns. An error only
                            // shows a toast, and the new state stays in place.
                            entity.setCared(false);
                            ((DetailOneHolder) holder).careBtn.setVisibility(View.VISIBLE);
                            ((DetailOneHolder) holder).toCareBtn.setVisibility(View.GONE);
                            // Unfollows the topic's author on behalf of the user held in
                            // Constants.
                            ApiHelper.getInstance().cancelAttentionNew(mContext, entity.getUserId(), "" + Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorJson) {
                                    Utility.showToastError(mContext, errorJson);
                                }
                            }, 10);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
            ((DetailOneHolder) holder).careBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follow path, mirroring the unfollow path above.
                    if (DataUtil.isLogin()) {
                        if (!entity.isCared()) {
                            // The flag is set first, so a second tap before the reply sees isCared
                            // and sends no duplicate request.
                            entity.setCared(true);
                            ((DetailOneHolder) holder).careBtn.setVisibility(View.GONE);
                            ((DetailOneHolder) holder).toCareBtn.setVisibility(View.VISIBLE);
                            ApiHelper.getInstance().attentionObjNew(mContext, entity.getUserId(), "" + Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorJson) {
                                    Utility.showToastError(mContext, errorJson);
                                }
                            }, 10, 9);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });

            // When the tag list is null, tagView's visibility is left as it was last bound. An
            // empty list hides it.
            if (null != entity.getTagLists()) {
                if (0 == entity.getTagLists().length) {
                    ((DetailOneHolder) holder).tagView.setVisibility(View.GONE);
                }
                else {
                    ((DetailOneHolder) holder).tagView.setVisibility(View.VISIBLE);

                    ((DetailOneHolder) holder).mTagLayout.removeAllViews();
                    if (null != entity.getTagLists()) {
                        // The old chips are removed first because holders are recycled, otherwise
                        // tags from an earlier topic would pile up. Each chip gets 10 px side
                        // margins.
                        for (int i = 0; i < entity.getTagLists().length; i++) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(10, 0, 10, 0);
                            TextView textView = (TextView) mInflater.inflate(R.layout.community_tag_item_topic,null);
                            textView.setText(entity.getTagLists()[i]);
                            textView.setLayoutParams(lp);
                            ((DetailOneHolder) holder).mTagLayout.addView(textView);
                        }
                    }

                    // Each chip's child index is stored as its tag, so one listener can look up
                    // the matching id in getTagIds. That array is read as parallel to getTagLists.
                    for (int i = 0; i < ((DetailOneHolder) holder).mTagLayout.getChildCount(); i++) {
                        ((DetailOneHolder) holder).mTagLayout.getChildAt(i).setTag(i);
                        ((DetailOneHolder) holder).mTagLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag index picks the id passed to CommunityTagDetailActivity
                                // as "tagId".
                                mContext.startActivity(new Intent(mContext, CommunityTagDetailActivity.class)
                                        .putExtra("tagId", entity.getTagIds()[(int) view.getTag()]));
                            }
                        });
                    }

                }
            }

            // len is the character offset where the next activity name's span starts.
            int len = 0;
            SpannableStringBuilder str = new SpannableStringBuilder();
            if (null != entity.getActivityLists()) {
                for (int i = 0; i < entity.getActivityLists().length; i++) {
                    str.append("#");
                    str.append(entity.getActivityLists()[i]);
                    str.append("# ");
                    // Each span covers "#", the name, "#" and a space, which is the name length
                    // plus 3. For names "AB" and "C" the spans are 0 to 5 and 5 to 9, and the
                    // title then starts at 9.
                    str.setSpan(new MySpanClicked(i), len, len + entity.getActivityLists()[i].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
                    str.setSpan(blueSpan, len, len + entity.getActivityLists()[i].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Advances len by the same name length plus 3, so the next span starts where
                    // this one ended.
                    len = len + entity.getActivityLists()[i].length() + 3;
                }
            }
            // The title is appended after the activity spans with no style. LinkMovementMethod is
            // set on the view afterwards so that taps reach the ClickableSpans.
            str.append(entity.getTopicTitle());

            ((DetailOneHolder) holder).intro.setText(str);
            ((DetailOneHolder) holder).intro.setMovementMethod(LinkMovementMethod.getInstance());
            ((DetailOneHolder) holder).name.setText(entity.getUserName());
            ((DetailOneHolder) holder).timeinfo.setText(TimeTool.getTimeCommunity(new Date(entity.getTime())) + " / " + entity.getBrowseCount() + "次浏览");

            // Avatar loaded as a circle. Tapping it opens the author's circle page.
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(entity.getUserUrl()),
                    ((DetailOneHolder) holder).circleImage);

            ((DetailOneHolder) holder).circleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class)
                            .putExtra("customerId", entity.getUserId()));
                }
            });

            ((DetailOneHolder) holder).browserTopTenView.setData(entity.getTopicId(), 2, entity.browserNum,
                    entity.browserList);

        }
        else if (holder instanceof DetailTwoHolder) {//评论
            // Comment index is position minus 2 minus the image count. With 2 images, position 0
            // is the header, 1 and 2 are images, 3 is the bar, and 4 is comment 0.
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(comments.get(position - 2 - entity.getImgStringUrls().size()).getImgIcon()),
                    ((DetailTwoHolder) holder).circleImage);
            ((DetailTwoHolder) holder).userName.setText(comments.get(position - 2 - entity.getImgStringUrls().size()).getUserName());
            ((DetailTwoHolder) holder).time.setText(TimeTool.getTimeDiff(curTime, comments.get(position - 2 - entity.getImgStringUrls().size()).getTime()));
            ((DetailTwoHolder) holder).praise.setText(comments.get(position - 2 - entity.getImgStringUrls().size()).getPraiseNum() == 0 ? "" :
                    String.valueOf(comments.get(position - 2 - entity.getImgStringUrls().size()).getPraiseNum()));

            // Builds markup for Html.fromHtml with tagHandler. The comment's user name and parent
            // user are also stored on the content view under keys -2016 and -20162.
            String content;
            if (null == comments.get(position - 2 - entity.getImgStringUrls().size()).getParentUser()) {
                // Plain comment: the text is HTML-escaped and wrapped in a custom content tag,
                // which Html.fromHtml hands to tagHandler as an unknown tag. String.valueOf turns
                // null content into "null".
                content = String.format("<html><%s>%s</%s>", "content",
                        TextUtils.htmlEncode(String.valueOf(comments.get(position - 2 - entity.getImgStringUrls().size()).getContent())),
                        "content");
            }
            else {
                // Reply: the escaped parent user name goes in a receiver tag before the content.
                // Escaping keeps characters such as < in user text from being read as markup.
                content = String.format("<html>回复 <%s>%s</%s>: <%s>%s</%s><html>", "receiver",
                        TextUtils.htmlEncode(comments.get(position - 2 - entity.getImgStringUrls().size()).getParentUser()),
                        "receiver",
                        "content",
                        TextUtils.htmlEncode(String.valueOf(comments.get(position - 2 - entity.getImgStringUrls().size()).getContent())),
                        "content");
            }

            ((DetailTwoHolder) holder).content.setText(Html.fromHtml(content, null, tagHandler));
            ((DetailTwoHolder) holder).content.setClickable(true);
            ((DetailTwoHolder) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
            ((DetailTwoHolder) holder).content.setTag(-2016, comments.get(position - 2 - entity.getImgStringUrls().size()).getUserName());
            ((DetailTwoHolder) holder).content.setTag(-20162, comments.get(position - 2 - entity.getImgStringUrls().size()).getParentUser());

            // actionType 1 shows the filled icon. Values 0 and 2 show the plain one, and any other
            // value leaves whatever icon the recycled view had.
            if (comments.get(position - 2 - entity.getImgStringUrls().size()).getActionType() == 0) {

                ((DetailTwoHolder) holder).praise.setCompoundDrawables(defaultDrawable, null, null, null);

            }
            else if (comments.get(position - 2 - entity.getImgStringUrls().size()).getActionType() == 1) {
                ((DetailTwoHolder) holder).praise.setCompoundDrawables(agreeDrawable, null, null, null);

            }
            else if (comments.get(position - 2 - entity.getImgStringUrls().size()).getActionType() == 2) {
                ((DetailTwoHolder) holder).praise.setCompoundDrawables(defaultDrawable, null, null, null);
            }
            ((DetailTwoHolder) holder).praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataUtil.isLogin()) {
                        // Liking from state 0 or 2 adds one and marks the comment 1. Unliking from
                        // 1 subtracts one and marks it 0. Other states do nothing.
                        if (comments.get(position - 2 - entity.getImgStringUrls().size()).getActionType() == 0 ||
                                comments.get(position - 2 - entity.getImgStringUrls().size()).getActionType() == 2) {
                            comments.get(position - 2 - entity.getImgStringUrls().size()).setPraiseNum(
                                    comments.get(position - 2 - entity.getImgStringUrls().size()).getPraiseNum() + 1);
                            comments.get(position - 2 - entity.getImgStringUrls().size()).setActionType(1);
                            // Rebinds only this row so the icon and count show the local change
                            // before the server replies.
                            notifyItemChanged(position);

                            // Sends 1 to record the like. Both callbacks are empty, so the local
                            // count stays as set whatever the reply.
                            ApiHelper.getInstance().CommentIsAgreeRequest
                                    (mContext, comments.get(position - 2 - entity.getImgStringUrls().size()).getCommentId(), 1,
                                            new HttpUtil.CallBackResultPost() {
                                                @Override
                                                public void jsonCallback(JSONObject jsonObject) {

                                                }

                                                @Override
                                                public void errorCallback(JSONObject errorJson) {

                                                }
                                            });
                        }
                        else if (comments.get(position - 2 - entity.getImgStringUrls().size()).getActionType() == 1) {//取消点赞
                            // Unlike path: the local count drops by one before the request is
                            // sent.
                            comments.get(position - 2 - entity.getImgStringUrls().size()).setPraiseNum(
                                    comments.get(position - 2 - entity.getImgStringUrls().size()).getPraiseNum() - 1);
                            comments.get(position - 2 - entity.getImgStringUrls().size()).setActionType(0);
                            notifyItemChanged(position);

                            // Sends 0 to remove the like, again ignoring the reply.
                            ApiHelper.getInstance().CommentIsAgreeRequest
                                    (mContext, comments.get(position - 2 - entity.getImgStringUrls().size()).getCommentId(), 0,
                                            new HttpUtil.CallBackResultPost() {
                                                @Override
                                                public void jsonCallback(JSONObject jsonObject) {

                                                }

                                                @Override
                                                public void errorCallback(JSONObject errorJson) {

                                                }
                                            });

                        }
                    }
                    else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });

            ((DetailTwoHolder) holder).circleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the commenter's circle page using the comment's user id.
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class)
                            .putExtra("customerId", comments.get(position - 2 - entity.getImgStringUrls().size()).getUserId()));
                }
            });

            // Uses the position captured at bind time. setOnItemClickListener must have been
            // called before the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position - 2 - entity.getImgStringUrls().size(), comments.get
                            (position - 2 - entity.getImgStringUrls().size()));
                }
            });
            // Requires setOnItemLongClickListener to have been called before a long press.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mLongClickListener.onItemLongClick(position - 2 - entity.getImgStringUrls().size(), comments.get
                            (position - 2 - entity.getImgStringUrls().size()));
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
        else if (holder instanceof DetailFiveHolder) {

        }
        else if (holder instanceof DetailSixHolder) {
            // Converts the adapter position into an index in xiangguanGoods.
            final int pos = getRealXiangguanPos(position);
            // A missing or empty category hides the label with INVISIBLE, so its space is kept and
            // the card layout does not shift. The video badge uses GONE instead.
            if (null != xiangguanGoods.get(pos).getTopicCategoryName() && !xiangguanGoods.get(pos).getTopicCategoryName().isEmpty()) {
                ((DetailSixHolder) holder).category.setText(xiangguanGoods.get(pos).getTopicCategoryName());
                ((DetailSixHolder) holder).category.setVisibility(View.VISIBLE);
            }
            else {
                ((DetailSixHolder) holder).category.setVisibility(View.INVISIBLE);
            }

            if (xiangguanGoods.get(pos).isHaveVideo()) {
                ((DetailSixHolder) holder).videoTag.setVisibility(View.VISIBLE);
            }
            else {
                ((DetailSixHolder) holder).videoTag.setVisibility(View.GONE);
            }

            ((DetailSixHolder) holder).title.setText(xiangguanGoods.get(pos).getTopicContent());
            ((DetailSixHolder) holder).praiseTv.setText(String.valueOf(xiangguanGoods.get(pos).getPraiseCount()));
            ((DetailSixHolder) holder).commentTv.setText(String.valueOf(xiangguanGoods.get(pos).getCommentCount()));
            ((DetailSixHolder) holder).shareTv.setText(xiangguanGoods.get(pos).getVisitCount() + "次浏览");

            // Cover choice: a video card with a cover URL shows that cover, one without a cover
            // shows an image derived from its video id, and any other card shows its main image.
            if (xiangguanGoods.get(pos).isHaveVideo()) {
                if (null != xiangguanGoods.get(pos).getVideoCoverUrl()) {
                    GlideImageLoader.getInstance(mContext)
                            .displayImage(ApiHelper.getImgUrl(xiangguanGoods.get(pos).getVideoCoverUrl()),
                                    ((DetailSixHolder) holder).imageView);
                }
                else {
                    GlideImageLoader.getInstance(mContext)
                            .displayImage(ApiHelper.getVideoImageUrl(xiangguanGoods.get(pos).getVideoId()),
                                    ((DetailSixHolder) holder).imageView);
                }
            }
            else {
                GlideImageLoader.getInstance(mContext)
                        .displayImage(ApiHelper.getImgUrl(xiangguanGoods.get(pos).getTopicMainImg()),
                                ((DetailSixHolder) holder).imageView);
            }

            ((DetailSixHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // processType 2 opens the process detail, with the topic id passed as
                    // "processId". Other cards open the video or plain topic detail depending on
                    // isHaveVideo, both with type 1.
                    if (xiangguanGoods.get(pos).processType == 2) {
                        mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                .putExtra("processId", xiangguanGoods.get(pos).getTopicId()));
                    }
                    else {
                        if (xiangguanGoods.get(pos).isHaveVideo()) {
                            mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class)
                                    .putExtra("TopicId", xiangguanGoods.get(pos).getTopicId())
                                    .putExtra("type", 1));
                        }
                        else {
                            mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                    .putExtra("TopicId", xiangguanGoods.get(pos).getTopicId())
                                    .putExtra("type", 1));
                        }
                    }

                }
            });

        }
        else if (holder instanceof DetailSevenHolder) {
            // The whole view-all row opens the full comment list for this topic.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, CommunityCommentListActivity.class)
                            .putExtra("topicId", entity.getTopicId()));
                }
            });
        }
        else if (holder instanceof DetailOne1Holder) {
            // The no-comments notice follows the loaded list, while the count text uses the
            // topic's own commentCount, so the two can disagree.
            if (comments.size() == 0) {
                ((DetailOne1Holder) holder).noCommentsTv.setVisibility(View.VISIBLE);
            }
            else {
                ((DetailOne1Holder) holder).noCommentsTv.setVisibility(View.GONE);
            }

            ((DetailOne1Holder) holder).commentCount.setText("评论 " + entity.getCommentCount());

            ((DetailOne1Holder) holder).wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards a share-target key to the host.
                    callBackWithStrings.callBackWithStrings("wechat");
                }
            });
            ((DetailOne1Holder) holder).wechatmoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBackWithStrings.callBackWithStrings("wechatmoments");
                }
            });
            ((DetailOne1Holder) holder).qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBackWithStrings.callBackWithStrings("qq");
                }
            });
            ((DetailOne1Holder) holder).sinaweibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBackWithStrings.callBackWithStrings("sinaweibo");
                }
            });

        }
        else if (holder instanceof DetailOne2Holder) {

            // Image rows start at position 1, so position minus 1 is the image index. imgWidths
            // and imgHeights must be at least as long as the URL list.
            if (entity.imgWidths[position - 1] == 0 || entity.imgHeights[position - 1] == 0) {
                GlideImageLoader.getInstance(mContext).displayBigImage(ApiHelper.getImgUrl(entity.getImgStringUrls().get(position - 1)),
                        ((DetailOne2Holder) holder).imageView);
            }
            else {
                GlideImageLoader.getInstance(mContext).displayBigImage(ApiHelper.getImgUrl(entity.getImgStringUrls().get(position - 1)),
                        ((DetailOne2Holder) holder).imageView);
            }

            ((DetailOne2Holder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pager gets the full URL list and the tapped index, so the user can swipe
                    // to the other images.
                    Intent imagePager = new Intent(mContext, ImagePagerActivity.class);
                    imagePager.putExtra("image_urls", entity.getImgStringUrls());
                    imagePager.putExtra("image_index", position - 1);
                    mContext.startActivity(imagePager);
                }
            });
        }


    }

    /**
     * Must be set before any share button is tapped.
     */
    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    /**
     * Must be set before a comment row is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The first card follows the comments, bar, label and images. Without the flag it sits at
     * comments + images + 3: with 2 comments and 1 image that is position 6, which maps to 0. With
     * the flag it sits one later, at comments + images + 4.
     */
    private int getRealXiangguanPos(int pos) {
        return isCommentsMorethanSix ? pos - comments.size() - 3 - 1 - entity.getImgStringUrls().size() :
                pos - comments.size() - 2 - 1 - entity.getImgStringUrls().size();
    }

    /**
     * Row order: header, images, comment bar, comments, then the view-all row if flagged, then the
     * label and the cards. With 1 image, 2 comments and no flag: 0 header, 1 image, 2 bar, 3 and 4
     * comments, 5 label, 6 onward cards.
     */
    @Override
    public int getItemViewType(int position) {

        return isCommentsMorethanSix ? position == 0 ? TYPE_ONE : position < entity.getImgStringUrls().size() + 1 ? TYPE_ONE_2 :
                position == entity.getImgStringUrls().size() + 1 ? TYPE_ONE_1 : position < comments.size() + 1 + entity
                        .getImgStringUrls().size() + 1 ? TYPE_TWO :
                        position == comments.size() + 1 + entity.getImgStringUrls().size() + 1 ? TYPE_SEVEN :
                                position == comments.size() + 2 + entity.getImgStringUrls().size() + 1 ? TYPE_FIVE : TYPE_SIX :
                position == 0 ? TYPE_ONE : position < entity.getImgStringUrls().size() + 1 ? TYPE_ONE_2 :
                        position == entity.getImgStringUrls().size() + 1 ? TYPE_ONE_1 : position < comments.size() + 1 + entity
                                .getImgStringUrls().size() + 1 ? TYPE_TWO :
                                position == comments.size() + 1 + entity.getImgStringUrls().size() + 1 ? TYPE_FIVE :
                                        TYPE_SIX;
    }


    /**
     * Header, bar and label add 3 rows, and the flag adds a fourth. For 1 image, 2 comments and 2
     * cards without the flag that gives 8 rows, positions 0 to 7.
     */
    @Override
    public int getItemCount() {

        return entity == null || null == entity.getImgStringUrls() ? 0 : isCommentsMorethanSix ?
                comments.size() + 3 + xiangguanGoods.size() + entity.getImgStringUrls().size() + 1 :
                comments.size() + 2 + xiangguanGoods.size() + entity.getImgStringUrls().size() + 1;
    }

    /**
     * Static related-topics label with nothing to bind.
     */
    class DetailFiveHolder extends RecyclerView.ViewHolder {

        public DetailFiveHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Views of a related topic card.
     */
    class DetailSixHolder extends RecyclerView.ViewHolder {
        TextView category, title, praiseTv, commentTv, shareTv;
        ImageView imageView;
        ImageView videoTag;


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
     * Views of one comment row. praise shows both the count and the like icon.
     */
    class DetailTwoHolder extends RecyclerView.ViewHolder {

        CircleImage circleImage;
        TextView userName, time, content, praise;

        public DetailTwoHolder(View itemView) {
            super(itemView);

            circleImage = (CircleImage) itemView.findViewById(R.id.comment_item_user_icon);
            userName = (TextView) itemView.findViewById(R.id.comment_item_user_name);
            time = (TextView) itemView.findViewById(R.id.comment_item_user_time);
            content = (TextView) itemView.findViewById(R.id.comment_item_content);
            praise = (TextView) itemView.findViewById(R.id.comment_item_praise);
        }
    }

    /**
     * Comment bar: comment count, empty notice and four share buttons.
     */
    class DetailOne1Holder extends RecyclerView.ViewHolder {
        TextView commentCount;
        TextView noCommentsTv;
        TextView wechat, wechatmoments, qq, sinaweibo;
        LinearLayout tagView;


        public DetailOne1Holder(View itemView) {
            super(itemView);
            commentCount = (TextView) itemView.findViewById(R.id.hot_topic_item_comment_tv);
            noCommentsTv = (TextView) itemView.findViewById(R.id.hot_topic_item_comment_none);
            wechat = (TextView) itemView.findViewById(R.id.wechat);
            wechatmoments = (TextView) itemView.findViewById(R.id.wechatmoments);
            qq = (TextView) itemView.findViewById(R.id.qq);
            sinaweibo = (TextView) itemView.findViewById(R.id.sinaweibo);
            tagView = (LinearLayout) itemView.findViewById(R.id.hot_topic_item_tag_layout);
        }
    }

    /**
     * Header views, including the follow button pair and the layout that receives the tag chips.
     */
    class DetailOneHolder extends RecyclerView.ViewHolder {
        CircleImage circleImage;
        TextView name, timeinfo, intro, careBtn, toCareBtn;
        LinearLayout mTagLayout;
        LinearLayout tagView;
        BrowserTopTenView browserTopTenView;

        public DetailOneHolder(View itemView) {
            super(itemView);

            circleImage = (CircleImage) itemView.findViewById(R.id.hot_topic_item_user_icon);
            name = (TextView) itemView.findViewById(R.id.hot_topic_item_user_name);
            timeinfo = (TextView) itemView.findViewById(R.id.hot_topic_item_user_time);
            intro = (TextView) itemView.findViewById(R.id.hot_topic_item_top_title);
            careBtn = (TextView) itemView.findViewById(R.id.hot_topic_item_care_btn);
            toCareBtn = (TextView) itemView.findViewById(R.id.hot_topic_item_to_care_btn);
            mTagLayout = (LinearLayout) itemView.findViewById(R.id.tag_horizontal_layout);
            tagView = (LinearLayout) itemView.findViewById(R.id.hot_topic_item_tag_layout);
            browserTopTenView = (BrowserTopTenView) itemView.findViewById(R.id.broswer_list);
        }
    }

    /**
     * View-all-comments row. The whole row is the click target.
     */
    class DetailSevenHolder extends RecyclerView.ViewHolder {

        public DetailSevenHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clickable span for the activity name at index postion. Tapping it opens that activity's
     * detail using getActivityIds, which is read as parallel to the activity names.
     */
    class MySpanClicked extends ClickableSpan {

        private int postion;

        public MySpanClicked(int pos) {
            this.postion = pos;
        }

        /**
         * Draws the link text black with no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);    //去下划线
        }

        @Override
        public void onClick(View view) {
            mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class)
                    .putExtra("activityId", entity.getActivityIds()[postion]));
        }
    }

    /**
     * Holds the single image of one topic image row.
     */
    class DetailOne2Holder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public DetailOne2Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
        }
    }

    /**
     * Must be set before a comment row is long-pressed.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }
}
