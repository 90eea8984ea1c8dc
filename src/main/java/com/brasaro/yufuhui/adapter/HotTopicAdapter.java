/*
 * Shows a list of topic entries in a RecyclerView, below one header row that holds a background
 * image. Position 0 is always the header, and every later position p binds entity p - 1, so
 * getItemCount reports the list size plus one. onBindViewHolder fills each topic row from its
 * entity: author and time, a title led by clickable red activity names, tag chips, counters, up to
 * two comment previews and a one-, two- or three-image block. It also wires taps that open detail,
 * tag, user or login screens. Praise and follow taps change the entity in place and redraw the row
 * before sending a request through ApiHelper, while share and more-operate taps go out through the
 * CallBackWithStrings given to setCallBackWithStrings.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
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
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.MySpanClicked;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder tells the two row kinds apart with
 * instanceof checks on the holder and casts it at each use.
 */
public class HotTopicAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read colours and start every screen a tap opens, so it must be able to
     * start activities.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Topic entities for rows 1 and up, with the header row not counted. setDataList replaces the
     * list as a whole, and with the default empty list only the header row shows.
     */
    private ArrayList<HotTopicSimpleEntity> hotTopicSimpleEntities = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * Receives an action name and the adapter position for share and more-operate taps. Those taps
     * call it with no null check, so it has to be set before those buttons can be tapped.
     */
    private CallBackWithStrings callBackWithStrings;
    private int activityId;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. Only the fact
     * that the two values differ matters.
     */
    private int VIEW_TYPE_IMAGE = 1;
    private int VIEW_TYPE_lIST = 2;
    /**
     * When true, each topic row shows the more-operate button and makes both follow buttons
     * INVISIBLE, which keeps their space in the layout. Set it before rows bind.
     */
    public boolean isMineCoummunity;
    /**
     * Image path for the header row, mapped through ApiHelper.getImgUrl when position 0 binds.
     */
    public String imageUrl = "";

    /**
     * Caches one inflater for the context. Both row kinds are inflated with it in
     * onCreateViewHolder.
     */
    public HotTopicAdapter(Context clt) {
        this.context = clt;

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Later edits to that same
     * list show only after another notify call.
     */
    public void setDataList(ArrayList<HotTopicSimpleEntity> list) {
        hotTopicSimpleEntities = list;

        notifyDataSetChanged();
    }


    /**
     * Inflates with a null parent, so the header gets explicit params here: full width and 250dp
     * converted to pixels by ScreenHelper.dip2px. Every other view type gets a topic row layout
     * with no params set here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rt = null;
        if (viewType == VIEW_TYPE_IMAGE) {
            View view = mLayoutInflater.inflate(R.layout.community_event_detail_header, null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(context, 250)));
            rt = new TopicHeaderViewHolder(context, view);
        } else {
            rt = new TopicVideoViewHolder(context, mLayoutInflater.inflate(R.layout.community_hot_topic_common_topicitem, null, false));
        }
        return rt;
    }


    /**
     * Only the first position is the header. With three entities, positions 1, 2 and 3 are topic
     * rows bound to indexes 0, 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_IMAGE : VIEW_TYPE_lIST;
    }


    /**
     * Topic holders are bound from one entity, and any other holder is treated as the header.
     * Every listener is built again on each bind and captures this entity and pos, so a tap always
     * acts on the data the row was last bound with.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, final int pos) {
        if (view instanceof TopicVideoViewHolder) {

            // Subtracts one for the header row: pos 1 reads index 0, and the last position reads
            // the last entity.
            final HotTopicSimpleEntity item = hotTopicSimpleEntities.get(pos - 1);

            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_user_name)).setText(Html.fromHtml(item.getUserName() + "<br/><font color='#cccccc'><small>" + item.getPublishTime() + "</small><font/>"));


            // Builds the title as '#name# ' for each activity followed by the topic title. For
            // example, activities ['A','BC'] and title 'T' give '#A# #BC# T', which is 10
            // characters long.
            SpannableStringBuilder style = new SpannableStringBuilder();
            // Start offset of the current activity tag in style. After each tag it moves on by the
            // tag's length plus 3, so in the example it goes 0, then 4, then 9.
            int startIndex = 0;

            for (int i = 0; i < item.getActivityLists().length; i++) {

                style.append("#");
                style.append(item.getActivityLists()[i]);
                style.append("# ");

            }

            // The title goes after all the tags so that the tag offsets, which count from 0, still
            // point at the tags.
            style.append(item.getTopicTitle());

            // each activity takes its name plus "#", "#" and a space, hence the +3
            for (int i = 0; i < item.getActivityLists().length; i++) {

                // Each tag's range opens the topic detail screen with type 0. MySpanClicked is
                // also given the tag index i and the adapter position. In the example the ranges
                // are 0–4 for '#A# ' and 4–9 for '#BC# '.
                style.setSpan(new MySpanClicked(i, pos, v -> {
                    context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 0));
                }), startIndex, startIndex + item.getActivityLists()[i].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // On the last tag, one more span runs from that tag's start to the end of the
                // text, which makes the title words clickable too. In the example it covers 4–10,
                // overlapping '#BC# '. With no activities this loop never runs, so the title gets
                // no span at all.
                if (i == item.getActivityLists().length - 1) {
                    style.setSpan(new MySpanClicked(-1, pos, v -> {
                        context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 0));
                    }), startIndex, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The red colour covers the same range as the tag's click span, including the
                // closing '#' and the trailing space.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
                style.setSpan(foregroundColorSpan, startIndex, startIndex + item.getActivityLists()[i].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves the offset past this tag's '#', name, '#' and space, so the next tag's
                // spans start where its text begins.
                startIndex = startIndex + item.getActivityLists()[i].length() + 3;

            }
            // Spans only react to taps once LinkMovementMethod is set. It is set only when there
            // are activities, which is the only case in which the loop added spans.
            if (item.getActivityLists().length == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setText(style);
            } else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setText(style);

                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Loads the author avatar as a circle from the path mapped by ApiHelper.getImgUrl.
            GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(item.getUserUrl()), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_user_icon)));

            // Hides the tag strip when there are no tags. Otherwise the container is emptied
            // first, because a recycled holder still holds the chips of the entity it showed
            // before.
            if (item.getTagLists().length == 0) {
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.GONE);
            } else {
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.VISIBLE);
                ((LinearLayout) ((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout)).removeAllViews();
                if (item.getTagLists() != null) {


                    for (int i = 0; i < item.getTagLists().length; i++) {
                        // Each chip gets wrap-content size and 10 pixels of margin on the left and
                        // right, since setMargins takes raw pixels, not dp.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(10, 0, 10, 0);

                        // Inflated with no parent, so the chip's layout params come only from the
                        // setLayoutParams call below.
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.community_tag_item_topic, null);
                        tv.setText(item.getTagLists()[i]);
                        tv.setLayoutParams(layoutParams);
                        ((LinearLayout) ((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout)).addView(tv);
                    }
                }
                // Stores each chip's index as its view tag, and the listener reads it back to
                // choose tagIds at the same index. This expects tagIds and tagLists to have
                // matching order and length.
                for (int l = 0; l < ((LinearLayout) ((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout)).getChildCount(); l++) {
                    ((LinearLayout) ((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout)).getChildAt(l).setTag(l);
                    ((LinearLayout) ((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout)).getChildAt(l).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Casts the Object tag back to the int index set in the loop above,
                            // and opens that tag's detail screen.
                            context.startActivity(new Intent(context, CommunityTagDetailActivity.class).putExtra("tagId", item.getTagIds()[(int) v.getTag()]));
                        }
                    });
                }
            }

            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_comment)).setText(String.valueOf(item.getCommentCount()));//评论数
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(item.getPraiseCount()));//点赞

            // With zero shares the button shows the word 分享 instead of the number 0.
            if (item.getShareCount() == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_share)).setText("分享");//分享
            } else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_share)).setText(String.valueOf(item.getShareCount()));//分享
            }

            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_visit)).setText(item.getBrowseCount() + "次浏览");//浏览

            if (item.isCared()) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
            } else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
            }

            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfollow runs only when logged in and the entity is currently followed. The
                    // flag is cleared before the request is sent, and a failed request only shows
                    // an error toast, so the flag stays cleared.
                    if (DataUtil.isLogin()) {
                        if (item.isCared()) {
                            item.setCared(false);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);

                            // Sends the target user, the current user id turned into a string and
                            // the stored token. The success callback leaves the row unchanged.
                            ApiHelper.getInstance().cancelAttentionNew(context, item.getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject json) {
                                    Utility.showToastError(context, json);

                                }
                            }, 10);

                        }
                    } else {
                        // When not logged in, opens the login screen and changes nothing on the
                        // row.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follow mirrors unfollow: it runs only when logged in and not yet followed,
                    // sets the flag first and then sends attentionObjNew. A failed request only
                    // shows a toast.
                    if (DataUtil.isLogin()) {
                        if (!item.isCared()) {
                            item.setCared(true);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);

                            ApiHelper.getInstance().attentionObjNew(context, item.getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject json) {
                                    Utility.showToastError(context, json);

                                }
                            }, 10, 9);

                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_comment)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment button picks a screen by kind. processType 2 opens the process
                    // detail with processId, and other entries open the video or plain topic
                    // detail with TopicId. All three pass intentFrom 1.
                    if (item.processType == 2) {
                        context.startActivity(new Intent(context, TechProcessDetailActivity.class).putExtra("processId", item.getTopicId()).putExtra("intentFrom", 1));
                    } else {
                        if (item.isVideo()) {
                            context.startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("intentFrom", 1));

                        } else {
                            context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("intentFrom", 1));

                        }
                    }
                }
            });
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_share)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position sent includes the header row, so the receiver finds this entity
                    // at index pos - 1 in its own list.
                    callBackWithStrings.callBackWithStrings("share", String.valueOf(pos));
                }
            });
            // Only actionType 0 gets the plain praise icon when the row binds. The tap handler
            // below treats 0 and 2 alike as not yet praised.
            if (item.getActionType() == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);
            } else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
            }
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Praise changes the row at once, before the server answers. For example,
                    // count 5 with actionType 0 becomes 6 with actionType 1, and a second tap
                    // returns it to 5 and 0. The request sends 1 to praise and 0 to undo, along
                    // with processType.
                    if (DataUtil.isLogin()) {
                        if (item.getActionType() == 0 || item.getActionType() == 2) {
                            item.setActionType(1);
                            item.setPraiseCount(item.getPraiseCount() + 1);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(item.getPraiseCount()));
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);

                            ApiHelper.getInstance().TopicIsAgreeRequest(context, item.getTopicId(), 1, item.processType, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {
                                }

                                @Override
                                public void errorCallback(JSONObject json) {
                                    Utility.showToastError(context, json);
                                }
                            });
                        } else if (item.getActionType() == 1) {
                            item.setActionType(0);
                            item.setPraiseCount(item.getPraiseCount() - 1);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(item.getPraiseCount()));
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);

                            ApiHelper.getInstance().TopicIsAgreeRequest(context, item.getTopicId(), 0, item.processType, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {
                                }

                                @Override
                                public void errorCallback(JSONObject json) {
                                    Utility.showToastError(context, json);
                                }
                            });
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_user_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", item.getUserId()));
                }
            });
            // In own-community mode the more-operate tap also sends the adapter position, which
            // counts the header row, just as share does.
            if (isMineCoummunity) {
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_more_operate).setVisibility(View.VISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn).setVisibility(View.INVISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn).setVisibility(View.INVISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_more_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBackWithStrings.callBackWithStrings("more_operate", String.valueOf(pos));
                    }
                });
            }
            // Comment previews use at most the first two entries of twoComments. A null or empty
            // list hides both preview views.
            if (item.twoComments != null && item.twoComments.size() > 0) {


                // The preview reads 'user回复parent:content' when the comment replies to someone, or
                // 'user:content' when getParentUser is empty. getParentUser must not be null,
                // because isEmpty is called on it.
                SpannableStringBuilder s = new SpannableStringBuilder();
                s.append(item.twoComments.get(0).getUserName());
                if (!item.twoComments.get(0).getParentUser().isEmpty()) {
                    s.append("回复");
                    s.append(item.twoComments.get(0).getParentUser());
                    s.append(":");
                    s.append(item.twoComments.get(0).getContent());
                    ForegroundColorSpan spanone = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
                    // The user name fills [0, n). 回复 is two characters, so the parent name starts
                    // at n + 2, and the end n + 3 + parent length also takes in the ':'. For
                    // example, 'Li回复Wang:hi' gives ranges 0–2 and 4–9, and the second one covers
                    // 'Wang:'.
                    s.setSpan(spanone, 0, item.twoComments.get(0).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan spantwo = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
                    s.setSpan(spantwo, item.twoComments.get(0).getUserName().length() + 2, item.twoComments.get(0).getUserName().length() + 3 + item.twoComments.get(0).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This ClickableSpan only changes how the text looks. onClick is empty, and
                    // updateDrawState paints the range link_blue without the default underline.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    s.setSpan(clickableSpan, 0, item.twoComments.get(0).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    s.setSpan(clickableSpan2, item.twoComments.get(0).getUserName().length() + 2, item.twoComments.get(0).getUserName().length() + 3 + item.twoComments.get(0).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Without a parent, the coloured range [0, n + 1) covers the user name and its
                    // colon. For 'Li:hi' that is 0–3.
                    s.append(":");
                    s.append(item.twoComments.get(0).getContent());
                    ForegroundColorSpan spanone = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
                    s.setSpan(spanone, 0, item.twoComments.get(0).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    s.setSpan(clickableSpan, 0, item.twoComments.get(0).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv1)).setText(s);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv1)).setVisibility(View.GONE);


                // The second preview is built only when there are exactly two comments, with the
                // same offsets as the first one but read from entry 1.
                if (item.twoComments.size() == 2) {
                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setVisibility(View.GONE);
                    SpannableStringBuilder s2 = new SpannableStringBuilder();
                    s2.append(item.twoComments.get(1).getUserName());
                    if (!item.twoComments.get(1).getParentUser().isEmpty()) {
                        s2.append("回复");
                        s2.append(item.twoComments.get(1).getParentUser());
                        s2.append(":");
                        s2.append(item.twoComments.get(1).getContent());
                        ForegroundColorSpan spanone = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
                        s2.setSpan(spanone, 0, item.twoComments.get(1).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan spantwo = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
                        s2.setSpan(spantwo, item.twoComments.get(1).getUserName().length() + 2, item.twoComments.get(1).getUserName().length() + 3 + item.twoComments.get(1).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        };
                        s2.setSpan(clickableSpan, 0, item.twoComments.get(1).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        };
                        s2.setSpan(clickableSpan2, item.twoComments.get(1).getUserName().length() + 2, item.twoComments.get(1).getUserName().length() + 3 + item.twoComments.get(1).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        s2.append(":");
                        s2.append(item.twoComments.get(1).getContent());
                        ForegroundColorSpan spanone = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
                        s2.setSpan(spanone, 0, item.twoComments.get(1).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        };
                        s2.setSpan(clickableSpan, 0, item.twoComments.get(1).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setText(s2);


                } else {
                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv1)).setVisibility(View.GONE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setVisibility(View.GONE);
            }

            // Chooses the image block by getImageSize. Sizes 0 and 1 share the single-image block,
            // 2 uses the two-image block, and any other value, such as 3 or more, uses the
            // three-image block with a count label.
            switch (item.getImageSize()) {
                case 1:
                case 0:

                    ((TopicVideoViewHolder) view).getView(R.id.img_layout).setVisibility(View.VISIBLE);
                    ((TopicVideoViewHolder) view).getView(R.id.two_img_layout).setVisibility(View.GONE);
                    ((TopicVideoViewHolder) view).getView(R.id.three_img_layout).setVisibility(View.GONE);
                    // For a video, both image views are sized to the screen width minus 16dp, with
                    // a height of two thirds of that width. For example, a 1080px screen at
                    // density 3 gives 1080 - 48 = 1032 by 688 pixels.
                    if (item.isVideo()) {
                        if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img) != null) {
                            ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16), (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16)) * 2.0f / 3.0f)));
                        }
                        if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img) != null) {
                            ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16), (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16)) * 2.0f / 3.0f)));
                        }
                        ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                        // When there is a cover URL, it is drawn in both views, with the front one
                        // set to CENTER_INSIDE over the cover. With no cover URL, a frame from
                        // ApiHelper.getVideoImageUrl is cropped to fill the view and the cover
                        // view is hidden.
                        if (item.getVideoCoverUrl() != null) {
                            GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getVideoCoverUrl()), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)));
                            ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)).setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getVideoCoverUrl()), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)));
                        } else {
                            GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getVideoImageUrl(item.getVideoId()), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)));
                            ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)).setVisibility(View.GONE);
                        }

                        ((TopicVideoViewHolder) view).getView(R.id.video_btn).setVisibility(View.VISIBLE);
                    } else {
                        ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                        ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)).setVisibility(View.GONE);
                        // A single image uses the same width and two-thirds height as a video, but
                        // is cropped to fill and has no cover or play button.
                        if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img) != null) {
                            ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16), (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16)) * 2.0f / 3.0f)));
                        }
                        ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // getImgUrls holds one list per image, and only element 0 of each inner
                        // list is loaded.
                        if (item.getImgUrls().size() > 0) {
                            if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img) != null)
                                GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(0).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)));
                        }
                        ((TopicVideoViewHolder) view).getView(R.id.video_btn).setVisibility(View.GONE);
                    }

                    break;
                // Two images go into the side-by-side block, and each one loads only if the list
                // holds an entry at that index.
                case 2:
                    ((TopicVideoViewHolder) view).getView(R.id.img_layout).setVisibility(View.GONE);
                    ((TopicVideoViewHolder) view).getView(R.id.two_img_layout).setVisibility(View.VISIBLE);
                    ((TopicVideoViewHolder) view).getView(R.id.three_img_layout).setVisibility(View.GONE);
                    if (item.getImgUrls().size() > 0)
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(0).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img1)));
                    if (item.getImgUrls().size() > 1)
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(1).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img2)));

                    break;
                // Shows the first three images plus a label of the real count followed by 张, so
                // size 5 reads '5张'.
                default:
                    ((TopicVideoViewHolder) view).getView(R.id.img_layout).setVisibility(View.GONE);
                    ((TopicVideoViewHolder) view).getView(R.id.two_img_layout).setVisibility(View.GONE);
                    ((TopicVideoViewHolder) view).getView(R.id.three_img_layout).setVisibility(View.VISIBLE);
                    if (item.getImgUrls().size() > 0)
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(0).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.three_img1)));
                    if (item.getImgUrls() != null && item.getImgUrls().size() > 1 && item.getImgUrls().get(1) != null)
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(1).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.three_img2)));
                    if (item.getImgUrls() != null && item.getImgUrls().size() > 2 && item.getImgUrls().get(2) != null)
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(2).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.three_img3)));
                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_imgsize)).setText(item.getImageSize() + "张");
                    break;
            }
            // A tap on the whole row opens the same detail screens as the comment button. Process
            // entries get no extra, and the topic screens get type 0 instead of intentFrom 1.
            view.itemView.setOnClickListener(v -> {
                if (item.processType == 2) {
                    context.startActivity(new Intent(context, TechProcessDetailActivity.class).putExtra("processId", item.getTopicId()));
                } else if (item.isVideo()) {
                    context.startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 0));
                } else {
                    context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 0));
                }
            });
        } else {
            // The header row only loads imageUrl as its background, and gets no other binding or
            // click handling.
            GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(imageUrl), (ImageView) ((TopicHeaderViewHolder) view).getView(R.id.event_header_bg));

        }

    }


    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * setImageUrl does not notify the adapter. Call it before setDataList, or notify position 0,
     * for the header to show the new image.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The extra 1 is the header row, so an empty list still reports one row.
     */
    @Override
    public int getItemCount() {
        return hotTopicSimpleEntities.size() + 1;
    }

    /**
     * Only stores the listener, and replaces any listener set before.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;


    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    /**
     * Callback type with an adapter position and its entity, used as the type of the listener
     * stored by setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, HotTopicSimpleEntity entity);
    }

    /**
     * Adds nothing to BaseRecyclerViewHolder. Its class alone marks a topic row in
     * onBindViewHolder's instanceof check, and its getView is used to look up each child view by
     * id.
     */
    class TopicVideoViewHolder extends BaseRecyclerViewHolder {
        public TopicVideoViewHolder(Context context, View view) {
            super(context, view);
        }

    }

    /**
     * Also adds nothing to its base class. onBindViewHolder treats any holder that is not a
     * TopicVideoViewHolder as this header and only loads its event_header_bg image.
     */
    class TopicHeaderViewHolder extends BaseRecyclerViewHolder {
        public TopicHeaderViewHolder(Context context, View view) {
            super(context, view);
        }

    }

}
