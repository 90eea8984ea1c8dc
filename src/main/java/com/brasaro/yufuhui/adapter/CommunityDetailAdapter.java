/*
 * Binds a list of community topic summaries into RecyclerView rows that all use one layout. Each
 * row shows a title with clickable activity prefixes, tag chips, counters, up to two comment
 * previews and a one-, two- or three-image block chosen from the item's image count. Because rows
 * are recycled, onBindViewHolder resets every visible part for the current item and rewires all
 * click listeners on each bind. Like, follow and unfollow taps change the entity and the row at
 * once, then send the matching request through ApiHelper. Share and more-operate taps are passed
 * to the host through the CallBackWithStrings set by setCallBackWithStrings.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
 * Holds the current topic list and the host hooks, and turns each HotTopicSimpleEntity into one
 * row of the shared layout.
 */
public class CommunityDetailAdapter extends RecyclerView.Adapter{

    /**
     * Used to inflate tag chips, read colors and start every detail, login and profile activity
     * launched from a row.
     */
    private Context context;
    /**
     * Backing data for getItemCount and onBindViewHolder; starts empty so the adapter can be
     * attached before any data arrives.
     */
    private ArrayList<HotTopicSimpleEntity> hotTopicSimpleEntities = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Kept only for getActivityId and setActivityId; row binding does not read it.
     */
    private int activityId;
    /**
     * Exposed through getImageUrl and setImageUrl; row binding does not read it.
     */
    public String imageUrl = "";

    /**
     * When true, each row shows the more-operate control and makes both follow buttons INVISIBLE.
     */
    public boolean isMineCoummunity;
    private OnItemClickListener mListener;
    /**
     * Receives "share" and "more_operate" events with the row position as a string; it must be set
     * before those controls are tapped, because the handlers call it without a null check.
     */
    private CallBackWithStrings callBackWithStrings;

    /**
     * Caches one LayoutInflater from the given context for row inflation.
     */
    public CommunityDetailAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws every row; the list must
     * not be null, since getItemCount calls size on it.
     */
    public void setDataList(ArrayList<HotTopicSimpleEntity> hotTopicSimpleEntities) {
        this.hotTopicSimpleEntities = hotTopicSimpleEntities;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type is ignored because there is only one row layout.
        return new TopicVideoViewHolder(context, mLayoutInflater.inflate(R.layout.community_hot_topic_common_topicitem, parent, false));
    }

    /**
     * Fills one recycled row from the item at pos. Every branch sets both the shown and the hidden
     * state of its views, because a holder may still carry another item's state. Listeners capture
     * item, view and pos as final locals, so the events they send report the position the row had
     * when it was bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder view, final int pos) {

        // Only rows made by onCreateViewHolder are bound; any other holder type is left unchanged.
        if (view instanceof TopicVideoViewHolder) {
            final HotTopicSimpleEntity item = hotTopicSimpleEntities.get(pos);

            final LinearLayout gongyiView = ((TopicVideoViewHolder) view).getView(R.id.topic_gongyi_item);
            // A processType of 2 marks a process entry: it shows its own title and content block
            // and hides the normal title and tag strip.
            if(item.processType == 2){
                gongyiView.setVisibility(View.VISIBLE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setVisibility(View.GONE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.GONE);

                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.tv_gongyi_titleName)).setText(item.getTopicTitle());
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.tv_gongyi_content)).setText(item.processContent);
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setVisibility(View.VISIBLE);
                gongyiView.setVisibility(View.GONE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.VISIBLE);
            }


            ((TextView)((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_user_name)).setText(Html.fromHtml(item.getUserName()));

            // The title is built as "#activity# " for each activity, followed by the topic title,
            // so that spans can be placed by character offset.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Start offset of the current "#activity# " prefix; it advances by each prefix's full
            // length.
            int count = 0;
            for (int i =0;i<item.getActivityLists().length;i++) {
                stringBuilder.append("#");
                stringBuilder.append(item.getActivityLists()[i]);
                stringBuilder.append("# ");

            }
            stringBuilder.append(item.getTopicTitle());

            // Each prefix is name length plus 3 characters: two '#' marks and a trailing space.
            // For activities "A" and "BC" the text is "#A# #BC# title", so the prefixes span 0..4
            // and 4..9.
            for (int i =0;i<item.getActivityLists().length;i++) {
                // The first two arguments are the activity index and the row position; the
                // listener opens the topic detail for this item with type 0.
                stringBuilder.setSpan(new MySpanClicked(i, pos, v -> context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 0)  )),count,(count+item.getActivityLists()[i].length() + 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // On the last activity an extra span with index -1 runs from that prefix's start
                // to the end of the text, so the topic title also becomes tappable. In the
                // "A","BC" example it covers 4 up to the end.
                if (i == item.getActivityLists().length -1) {
                    stringBuilder.setSpan(new MySpanClicked(-1, pos, v -> context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 0)  )),count,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Prefixes are drawn in the red resource color over the same range as their
                // clickable span.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
                stringBuilder.setSpan(foregroundColorSpan, count, (count+item.getActivityLists()[i].length() + 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                count += item.getActivityLists()[i].length() + 3;
            }
            // Only when activities exist is LinkMovementMethod set, which is what lets a TextView
            // send taps to the spans in its text.
            if (item.getActivityLists().length ==0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setText(stringBuilder);
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setText(stringBuilder);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_top_title)).setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Shows the author avatar as a circle; ApiHelper.getImgUrl turns the stored path into
            // the address that is loaded.
            GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(item.getUserUrl()), ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_user_icon));
            // With no tags the whole tag strip is hidden; otherwise it is rebuilt from scratch
            // below.
            if (item.getTagLists().length == 0) {
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.GONE);
            }else {
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.VISIBLE);

                ((LinearLayout) (((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout))).removeAllViews();
                if (item.getTagLists() != null) {
                    for (int i = 0; i < item.getTagLists().length; i++) {

                        // A new LayoutParams object is made for each chip, because a child view
                        // keeps the params object it is given.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // 第一个参数控制子View左浮动的范围，第二个参数控制子View顶部的范围
                        // 第三个参数控制子View右浮动的范围，第四个参数控制子View底部的范围
                        params.setMargins(10, 0, 10, 0);

                        // Each tag is a TextView inflated without a parent and added to the
                        // horizontal strip; the strip was emptied first so chips from a recycled
                        // row do not pile up.
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.community_tag_item_topic, null);
                        textView.setText(item.getTagLists()[i]);
                        textView.setLayoutParams(params);
                        ((LinearLayout) (((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout))).addView(textView);
                    }
                }

                // Each chip stores its index as its view tag, so one listener shape can look up
                // the matching id in getTagIds. This expects tagIds to line up with tagLists entry
                // for entry.
                for (int j = 0; j< ((LinearLayout) (((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout))).getChildCount(); j++) {
                    ((LinearLayout) (((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout))).getChildAt(j).setTag(j);
                    ((LinearLayout) (((TopicVideoViewHolder) view).getView(R.id.tag_horizontal_layout))).getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Instrumented
                        @Override
                        public void onClick(View v) {
                            // Passes the click to the GrowingIO agent before the handler does its
                            // own work; the same call opens every click handler in this adapter.
                            VdsAgent.onClick(this, v);
                            context.startActivity(new Intent(context, CommunityTagDetailActivity.class).putExtra("tagId", item.getTagIds()[(Integer) v.getTag()])  );
                        }
                    });
                }

            }

            // A count of zero shows a fixed word instead of "0"; any other count shows the number.
            // Comment and share counts follow the same rule.
            if (item.getPraiseCount() == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText("点赞");
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(item.getPraiseCount()));
            }
            if (item.getCommentCount() == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_comment)).setText("评论");
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_comment)).setText(String.valueOf(item.getCommentCount()));
            }
            if (item.getShareCount() == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_share)).setText("分享");
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_share)).setText(String.valueOf(item.getShareCount()));
            }
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_visit)).setText(item.getBrowseCount() + "浏览");
            // At this point both follow buttons end up GONE whether or not the item is followed;
            // the isMineCoummunity block below may set them to INVISIBLE instead.
            if (item.isCared()) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
            }
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Follow actions need a logged-in user; otherwise the login screen is opened
                    // and nothing else changes.
                    if (DataUtil.isLogin()) {
                        // Unfollow runs only if the item is currently followed, so a repeated tap
                        // after the flag flips does nothing.
                        if (item.isCared()) {
                            // The flag and the buttons change before the request is sent; a
                            // failure only shows an error toast and leaves the local state as it
                            // is.
                            item.setCared(false);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);

                            // Sends the author's user id together with the stored current user id
                            // and token.
                            ApiHelper.getInstance().cancelAttentionNew(context, item.getUserId(), "" + Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    Utility.showToastError(context, jsonObject);
                                }
                            }, 10);
                        }
                    }else {
                        context.startActivity(new Intent(context, LoginActivity.class)  );
                    }
                }
            });

            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setOnClickListener(new View.OnClickListener() {
                // Follow handler: the mirror of the unfollow handler above, running only while the
                // item is not yet followed.
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (DataUtil.isLogin()) {
                        if (!item.isCared()) {
                            item.setCared(true);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);

                            // Same arguments as the unfollow call, plus two trailing int values
                            // that this adapter passes through unchanged.
                            ApiHelper.getInstance().attentionObjNew(context, item.getUserId(), "" + Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    Utility.showToastError(context, jsonObject);
                                }
                            }, 10, 9);
                        }
                    }else {
                        context.startActivity(new Intent(context, LoginActivity.class)  );
                    }
                }
            });
            ((TextView)((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_comment)).setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping the comment count opens the same detail screen as a row tap, but
                    // with intentFrom set to 1 instead of type 0: process entries open
                    // TechProcessDetailActivity with processId, video topics the video detail, and
                    // all others the topic detail.
                    if(item.processType == 2)
                        context.startActivity(new Intent(context, TechProcessDetailActivity.class).putExtra("processId", item.getTopicId()).putExtra("intentFrom", 1)  );
                    else{
                        if(item.isVideo())
                        context.startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("intentFrom", 1)  );
                    else
                        context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("intentFrom", 1)  );
                    }
                }
            });
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_share)).setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reports a share request to the host with this row's bind-time position; the
                    // host decides what to share.
                    callBackWithStrings.callBackWithStrings("share", String.valueOf(pos));
                }
            });
            // actionType 0 shows the not-yet-liked drawable; any other value, including 2, shows
            // the liked drawable.
            if (item.getActionType() == 0) {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);
            }else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
            }
            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (DataUtil.isLogin()) {
                        // actionType 0 or 2 counts as not liked: a tap sets it to 1, adds one to
                        // the count and sends 1. actionType 1 goes back to 0, subtracts one and
                        // sends 0. Any other value does nothing.
                        if (item.getActionType() == 0 || item.getActionType() == 2) {
                            item.setActionType(1);
                            // The count shown is updated locally right away. For example, 4 likes
                            // become 5 and the label shows "5" without waiting for the server.
                            item.setPraiseCount(item.getPraiseCount() + 1);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(item.getPraiseCount()));
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);

                            // processType is sent with the like, so the request also covers
                            // process entries as well as normal topics.
                            ApiHelper.getInstance().TopicIsAgreeRequest(context, item.getTopicId(), 1, item.processType, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    Utility.showToastError(context, jsonObject);
                                }
                            });

                        } else if (item.getActionType() == 1) {
                            item.setActionType(0);
                            // Unliking from 1 like leaves 0, but the label shows "0" here rather
                            // than the fixed word used at bind time; the next bind shows the word
                            // again.
                            item.setPraiseCount(item.getPraiseCount() - 1);
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(item.getPraiseCount()));
                            ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);

                            ApiHelper.getInstance().TopicIsAgreeRequest(context, item.getTopicId(), 0, item.processType,new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    Utility.showToastError(context, jsonObject);
                                }
                            });

                        }
                    }else {
                        context.startActivity(new Intent(context, LoginActivity.class)  );
                    }
                }
            });
            ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_user_icon).setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The avatar opens the author's profile screen, keyed by the author's user id.
                    context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", item.getUserId())  );

                }
            });
            // In the user's own community view, the more-operate control appears and the follow
            // buttons are made INVISIBLE, which keeps their space in the layout, instead of GONE.
            if (isMineCoummunity) {
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_more_operate).setVisibility(View.VISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_care_btn).setVisibility(View.INVISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_to_care_btn).setVisibility(View.INVISIBLE);

                ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_more_operate).setOnClickListener(new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The host gets "more_operate" and the row position as a string, the same
                        // event format used for share.
                        callBackWithStrings.callBackWithStrings("more_operate", String.valueOf(pos));
                    }
                });
            }
            if (item.twoComments != null && item.twoComments.size() > 0) // 最多有2条评论
            {

                // A comment preview is either "name回复parent:content" for a reply or "name:content"
                // otherwise. Colors and tap areas are set by character offsets inside that text.
                SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder();
                stringBuilder1.append(item.twoComments.get(0).getUserName());

                // A non-empty parent user means the comment is a reply; getParentUser must not
                // return null here, since isEmpty is called on it.
                if (!item.twoComments.get(0).getParentUser().isEmpty()) {

                    // The joining word is two characters long, which is why the parent name starts
                    // at name length plus 2.
                    stringBuilder1.append("回复");

                    stringBuilder1.append(item.twoComments.get(0).getParentUser());

                    stringBuilder1.append(":");

                    stringBuilder1.append(item.twoComments.get(0).getContent());

                    stringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, item.twoComments.get(0).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Colors the parent name and the colon after it. For name "Li" and parent
                    // "Wang" the text is "Li回复Wang:hi" and the range 4..9 covers "Wang:".
                    stringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), item.twoComments.get(0).getUserName().length() + 2, item.twoComments.get(0).getUserName().length() + 3 + item.twoComments.get(0).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Makes the commenter's name a tap area; it has no action beyond the agent
                    // call, and its draw state paints it link_blue with no underline.
                    stringBuilder1.setSpan(new ClickableSpan() {
                        @Instrumented
                        @Override
                        public void onClick(View widget) {
                            VdsAgent.onClick(this, widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Calls super first so the default link styling is applied, then
                            // overrides the color and removes the underline.
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    }, 0, item.twoComments.get(0).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Same style of tap area over the parent name and colon, using the same 4..9
                    // style range as the blue span above.
                    stringBuilder1.setSpan(new ClickableSpan() {
                        @Instrumented
                        @Override
                        public void onClick(View widget) {
                            VdsAgent.onClick(this, widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    }, item.twoComments.get(0).getUserName().length() + 2, item.twoComments.get(0).getUserName().length() + 3 + item.twoComments.get(0).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {

                    stringBuilder1.append(":");

                    stringBuilder1.append(item.twoComments.get(0).getContent());
                    // Without a parent the name and its colon are colored together. For "Li:hi"
                    // the range 0..3 covers "Li:".
                    stringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, item.twoComments.get(0).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    stringBuilder1.setSpan(new ClickableSpan() {
                        @Instrumented
                        @Override
                        public void onClick(View widget) {
                            VdsAgent.onClick(this, widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    }, 0, item.twoComments.get(0).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv1)).setText(stringBuilder1);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv1)).setVisibility(View.GONE);

                // The second preview is built only when there are exactly two comments; any other
                // count hides it.
                if (item.twoComments.size() == 2) {
                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setVisibility(View.GONE);

                    SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
                    stringBuilder2.append(item.twoComments.get(1).getUserName());

                    if (!item.twoComments.get(1).getParentUser().isEmpty()) {

                        stringBuilder2.append("回复");

                        stringBuilder2.append(item.twoComments.get(1).getParentUser());

                        stringBuilder2.append(":");

                        stringBuilder2.append(item.twoComments.get(1).getContent());

                        // Same layout and offsets as the first preview, applied to the second
                        // comment.
                        stringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, item.twoComments.get(1).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        stringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), item.twoComments.get(1).getUserName().length() + 2, item.twoComments.get(1).getUserName().length() + 3 + item.twoComments.get(1).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        stringBuilder2.setSpan(new ClickableSpan() {
                            @Instrumented
                            @Override
                            public void onClick(View widget) {
                                VdsAgent.onClick(this, widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        }, 0, item.twoComments.get(1).getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        stringBuilder2.setSpan(new ClickableSpan() {
                            @Instrumented
                            @Override
                            public void onClick(View widget) {
                                VdsAgent.onClick(this, widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        }, item.twoComments.get(1).getUserName().length() + 2, item.twoComments.get(1).getUserName().length() + 3 + item.twoComments.get(1).getParentUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {

                        stringBuilder2.append(":");

                        stringBuilder2.append(item.twoComments.get(1).getContent());

                        // Without a parent the second preview colors and links the name plus
                        // colon, as the first one does.
                        stringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, item.twoComments.get(1).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        stringBuilder2.setSpan(new ClickableSpan() {
                            @Instrumented
                            @Override
                            public void onClick(View widget) {
                                VdsAgent.onClick(this, widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        }, 0, item.twoComments.get(1).getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setText(stringBuilder2);

                } else {
                    ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setVisibility(View.GONE);
                }

            } else {
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv1)).setVisibility(View.GONE);
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.comment_tv2)).setVisibility(View.GONE);
            }
            // Chooses the image block by image count: 0 or 1 use the single block, 2 the two-image
            // block, and any other value the three-image block with a count label.
            switch (item.getImageSize()) {
                case 0:
                case 1:
                ((TopicVideoViewHolder) view).getView(R.id.img_layout).setVisibility(View.VISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.two_img_layout).setVisibility(View.GONE);
                ((TopicVideoViewHolder) view).getView(R.id.three_img_layout).setVisibility(View.GONE);
                // Video topics show a cover in the single block, with the play button shown.
                if (item.isVideo()) {
                    // Both image views get a width of screen width minus 16dp and a height of two
                    // thirds of that. On a 1080px screen with 16dp equal to 48px this gives 1032
                    // by 688.
                    if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img) != null) {
                        ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16), (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16)) * 2 / 3f)));
                    }
                    if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img) != null) {
                        ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16), (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16)) * 2 / 3f)));
                    }

                    ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);

                    // With a cover URL, the cover is loaded into both the base view
                    // (CENTER_INSIDE) and the overlay view, and the overlay is shown.
                    if (item.getVideoCoverUrl() != null) {
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getVideoCoverUrl()), ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img));
                        ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)).setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getVideoCoverUrl()), ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img));
                    } else {
                        // Without a cover URL, a frame address built from the video id is loaded
                        // into the base view with CENTER_CROP, and the overlay is hidden.
                        GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getVideoImageUrl(item.getVideoId()), ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img));
                        ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_CROP);

                        ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)).setVisibility(View.GONE);
                    }

                    ((TopicVideoViewHolder) view).getView(R.id.video_btn).setVisibility(View.VISIBLE);
                } else {

                    ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                    ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_cover_img)).setVisibility(View.GONE);
                    // Non-video single image: same 2:3 frame, center-cropped, with the cover
                    // overlay and play button hidden.
                    if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img) != null) {
                        ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16), (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16)) * 2 / 3f)));
                    }
                    ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_CROP);

                    if (item.getImgUrls().size() > 0) {
                        if (((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img) != null) {
                            // Each image entry is itself a list; its first element is the path
                            // that is loaded.
                            GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(0).get(0)), ((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img)));
                        }
                    }
                    ((TopicVideoViewHolder) view).getView(R.id.video_btn).setVisibility(View.GONE);
                }

                // Without this break, control would fall through into the two-image case and
                // change the block visibility again.
                break;

                case 2:
                ((TopicVideoViewHolder) view).getView(R.id.img_layout).setVisibility(View.GONE);
                ((TopicVideoViewHolder) view).getView(R.id.two_img_layout).setVisibility(View.VISIBLE);
                ((TopicVideoViewHolder) view).getView(R.id.three_img_layout).setVisibility(View.GONE);

                // Each slot loads only if the list has that many entries; a missing slot keeps
                // whatever image the recycled view last held.
                if (item.getImgUrls().size() > 0) {
                    GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(0).get(0)),((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img1)));
                }

                if (item.getImgUrls().size() > 1) {
                    GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(1).get(0)),((ImageView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_img2)));
                }
                break;
                // Used for three or more images, and for any negative count; the label shows the
                // full image count followed by a fixed unit character.
                default:
                ((TopicVideoViewHolder) view).getView(R.id.img_layout).setVisibility(View.GONE);
                ((TopicVideoViewHolder) view).getView(R.id.two_img_layout).setVisibility(View.GONE);
                ((TopicVideoViewHolder) view).getView(R.id.three_img_layout).setVisibility(View.VISIBLE);
                if (item.getImgUrls().size() > 0) {
                    GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(0).get(0)),((ImageView) ((TopicVideoViewHolder) view).getView(R.id.three_img1)));
                }
                // The second and third slots also check that the entry itself is not null before
                // reading its first path.
                if (item.getImgUrls() != null && item.getImgUrls().size() > 1 && item.getImgUrls().get(1) != null) {
                    GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(1).get(0)),((ImageView) ((TopicVideoViewHolder) view).getView(R.id.three_img2)));
                }
                if (item.getImgUrls() != null && item.getImgUrls().size() > 2 && item.getImgUrls().get(2) != null) {
                    GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(item.getImgUrls().get(2).get(0)),((ImageView) ((TopicVideoViewHolder) view).getView(R.id.three_img3)));
                }
                ((TextView) ((TopicVideoViewHolder) view).getView(R.id.hot_topic_item_imgsize)).setText(item.getImageSize() + "张");
                break;
            }
            // A tap anywhere else on the row opens the matching detail screen, chosen as for the
            // comment tap: process entries by processId, video and normal topics by TopicId with
            // type 0.
            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (item.processType == 2) {
                        context.startActivity(new Intent(context, TechProcessDetailActivity.class)
                                .putExtra("processId", item.getTopicId()));
                    } else if (item.isVideo())
                        context.startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class)
                                .putExtra("TopicId", item.getTopicId()).putExtra("type", 0));
                    else
                        context.startActivity(new Intent(context, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", item.getTopicId()).putExtra("type", 0));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One row per entity in the current list.
        return hotTopicSimpleEntities.size();
    }

    /**
     * Row holder for the single layout; BaseRecyclerViewHolder supplies the getView lookups used
     * throughout onBindViewHolder.
     */
    class TopicVideoViewHolder extends BaseRecyclerViewHolder {
        public TopicVideoViewHolder(Context context, View view) {
            super(context, view);
        }

    }

    /**
     * Stores the listener in mListener; row binding here wires its own click handlers and does not
     * call it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the receiver for the "share" and "more_operate" events; it must be set before those
     * controls are tapped.
     */
    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    /**
     * Callback shape for an item tap, giving the row position and its entity.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, HotTopicSimpleEntity hotTopicSimpleEntity);
    }

    /**
     * Returns the value last given to setActivityId, or 0 if it was never set.
     */
    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the value last given to setImageUrl, or the empty initial value.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
