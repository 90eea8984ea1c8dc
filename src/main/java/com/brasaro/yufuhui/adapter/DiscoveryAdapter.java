/*
 * Feeds a RecyclerView with a discovery page made of one header row, then one row per activity
 * banner, then one row per hot topic. setList stores the five lists and refreshes everything.
 * getItemCount and getItemViewType lay rows out as position 0 for the header, positions 1 to
 * activityList.size() for activity rows, and the rest for topics. onBindViewHolder turns an
 * adapter position into an index into activityList or toppicList by subtracting the rows ahead of
 * it, so these three methods must agree on that layout. Clicks start detail screens through
 * Intents, and the follow and like buttons first change the shared topic entity and the row's
 * views, then send a request whose errors are shown as a toast.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityEventActivity;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityHotTagActivity;
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.QuickBuyListActivity;
import com.brasaro.yufuhui.activity.SlotMaChineActivity;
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
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.FixGridLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 发现列表
 */
public class DiscoveryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Each entry holds a tag's display name at key 0 and its numeric id as a decimal string at key
     * 1. The id is parsed only when a tag is clicked.
     */
    private List<SparseArray<String>> tagsList;
    /**
     * Each entry holds a category title at key 0 and its id as a decimal string at key 1. Both are
     * copied into the horizontal category adapter on every header bind.
     */
    private List<SparseArray<String>> categoryList;
    /**
     * Same key layout as categoryList. It is read only when categoryList is also set, because the
     * copy happens inside the category block.
     */
    private List<SparseArray<String>> subCategoryList;
    /**
     * Each entry holds an activity id string at key 0 and an image path at key 2, giving one
     * banner row each right after the header. Its size shifts every topic row's index.
     */
    private List<SparseArray<String>> activityList;
    /**
     * Topic rows in display order. Follow and like clicks change these entities in place, so the
     * new state survives rebinds for as long as the same list is kept.
     */
    private List<HotTopicSimpleEntity> toppicList;
    /**
     * View type ids: TYPE_0 is the header, TYPE_1 an activity banner and TYPE_2 a topic.
     * getItemViewType returns them and onCreateViewHolder matches them.
     */
    private int TYPE_0 = 0;
    private int TYPE_1 = 1;
    private int TYPE_2 = 2;
    /**
     * Receives a "share" event with the topic's toppicList index as a string. The share handler
     * calls it with no null check, so it must be set before a topic row's share button can be
     * tapped.
     */
    private CallBackWithStrings callBackWithStrings;

    /**
     * Only the context is stored. The lists stay null until setList, so getItemCount reports just
     * the header row. The tag code casts this context to Activity, so it must be one.
     */
    public DiscoveryAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        if (viewType == TYPE_0) {
            holder = new OneHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.discovery_community_activity, null, false));
        } else if (viewType == TYPE_1) {
            holder = new TwoHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.discovery_event_item, null, false));
        } else {
            holder = new ThreeHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.community_hot_topic_common_topicitem, null, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OneHolder) {
            // Runs only once setList has supplied a non-empty category list. A fresh horizontal
            // adapter and layout manager are created on every bind of the header.
            if (categoryList != null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((OneHolder) holder).<RecyclerView>getView(R.id.topic_horizontal_recyclerview).setLayoutManager(linearLayoutManager);
                final HotTopicHorizontalAdapter mAdapter = new HotTopicHorizontalAdapter(mContext);
                ((OneHolder) holder).<RecyclerView>getView(R.id.topic_horizontal_recyclerview).setAdapter(mAdapter);
                // Titles and ids are filled into parallel arrays of the same length from keys 0
                // and 1. An id string that is not a decimal integer throws NumberFormatException
                // here.
                mAdapter.tabTitles = new String[categoryList.size()];
                mAdapter.tabIds = new int[categoryList.size()];
                for (int i = 0; i < categoryList.size(); i++) {
                    mAdapter.tabTitles[i] = categoryList.get(i).get(0);
                    mAdapter.tabIds[i] = Integer.parseInt(categoryList.get(i).get(1));
                }
                // When there are no sub-categories, the sub arrays of the new adapter are left as
                // that adapter set them up.
                if (subCategoryList != null) {
                    mAdapter.subTabTitles = new String[subCategoryList.size()];
                    mAdapter.subTabIds = new int[subCategoryList.size()];
                    for (int i = 0; i < subCategoryList.size(); i++) {
                        mAdapter.subTabTitles[i] = subCategoryList.get(i).get(0);
                        mAdapter.subTabIds[i] = Integer.parseInt(subCategoryList.get(i).get(1));
                    }
                }
                // The list is handed over only after the title and id arrays are filled, so the
                // inner adapter has them from its first bind.
                mAdapter.setList(categoryList);
            }
            if (tagsList != null) {
                ((OneHolder) holder).<FixGridLayout>getView(R.id.hot_tag_fixgrid).removeAllViews();
                for (int i = 0; i < tagsList.size(); i++) {
                    // Inflating through the Activity's inflater needs mContext to be an Activity,
                    // or this cast throws ClassCastException.
                    TextView textView = (TextView) ((Activity) mContext).getLayoutInflater().inflate(R.layout.community_tag_item, null);
                    textView.setText(tagsList.get(i).get(0));
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_rectangle_white_solid));
                    ((OneHolder) holder).<FixGridLayout>getView(R.id.hot_tag_fixgrid).addView(textView);
                }
                // A second pass stores each chip's index as its view tag, so one listener can find
                // its tag at click time. For example, chip 2 opens the tag screen with tagId
                // parsed from tagsList.get(2) key 1.
                for (int i = 0; i < ((OneHolder) holder).<FixGridLayout>getView(R.id.hot_tag_fixgrid).getChildCount(); i++) {
                    ((OneHolder) holder).<FixGridLayout>getView(R.id.hot_tag_fixgrid).getChildAt(i).setTag(i);
                    ((OneHolder) holder).<FixGridLayout>getView(R.id.hot_tag_fixgrid).getChildAt(i).setOnClickListener(view -> {
                        mContext.startActivity(new Intent(mContext, CommunityTagDetailActivity.class)
                                .putExtra("tagId", Integer.parseInt(tagsList.get((int) view.getTag()).get(1))));
                    });
                }
            }
            ((OneHolder) holder).getView(R.id.hot_tag_more).setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, CommunityHotTagActivity.class));
            });
            ((OneHolder) holder).getView(R.id.new_activity_more).setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, CommunityEventActivity.class));
            });
            ((OneHolder) holder).getView(R.id.slot_machine).setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, SlotMaChineActivity.class));
            });
            ((OneHolder) holder).getView(R.id.skill).setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, QuickBuyListActivity.class));
            });
        } else if (holder instanceof TwoHolder) {
            // Banner image is full width, 94dp high, with 12dp margins on the left, right and
            // bottom.
            ViewGroup.LayoutParams Params = (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(94));
            ((LinearLayout.LayoutParams) Params).setMargins(ScreenHelper.dip2px(12), 0, ScreenHelper.dip2px(12), ScreenHelper.dip2px(12));
            ((TwoHolder) holder).getView(R.id.new_activity_img1).setLayoutParams(Params);
            // Subtracts 1 for the header row, so position 1 shows activityList.get(0). Key 2 holds
            // the image path that ApiHelper turns into a URL.
            GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(activityList.get(position - 1).get(2)), ((TwoHolder) holder).getView(R.id.new_activity_img1));
            ((TwoHolder) holder).getView(R.id.new_activity_img1).setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class)
                        .putExtra("activityId", Integer.parseInt(activityList.get(position - 1).get(0))));
            });

        } else if (holder instanceof ThreeHolder) {
            // Removes the header and the activity rows from the position. With 3 activities,
            // position 4 gives 4 - 3 - 1 = 0, the first topic. With activityList null, position 1
            // gives 0.
            final int pos = position - (activityList == null ? 0 : activityList.size()) - 1;
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_user_name).setText(Html.fromHtml(toppicList.get(pos).getUserName() + "<br/><font color='#cccccc'>" + toppicList.get(pos).getPublishTime() + "<font/>"));
            // Builds "#a# #b# title". Each activity segment takes its name length plus 3
            // characters ('#', '#', ' '), and len tracks where the current segment starts.
            SpannableStringBuilder str = new SpannableStringBuilder();
            int len = 0;
            for (int i = 0; i < toppicList.get(pos).getActivityLists().length; i++) {
                str.append("#");
                str.append(toppicList.get(pos).getActivityLists()[i]);
                str.append("# ");
            }
            str.append(toppicList.get(pos).getTopicTitle());
            // Each activity segment gets a click span that opens that activity and a red colour
            // span over the same range. With names "ab" and "cde", the segments are [0,5) and
            // [5,11), and the title starts at 11.
            for (int i = 0; i < toppicList.get(pos).getActivityLists().length; i++) {
                index = i;
                // A copy of i, because the lambda may capture only effectively final locals.
                final int activityIndex = i;
                str.setSpan(new MySpanClicked(i, pos, view -> {
                    mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class)
                            .putExtra("activityId", toppicList.get(pos).getActivityIds()[activityIndex]));
                }), len, len + toppicList.get(pos).getActivityLists()[i].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // On the final activity, one more click span runs from the start of that last
                // segment to the end of the text. Tapping the title then opens the topic detail
                // with type 0. When there are no activities the loop never runs and the title gets
                // no span at all.
                if (i == toppicList.get(pos).getActivityLists().length - 1) {
                    str.setSpan(new MySpanClicked(-1, pos, view -> {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", toppicList.get(pos).getTopicId())
                                .putExtra("type", 0));
                    }), len, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
                str.setSpan(span, len, len + toppicList.get(pos).getActivityLists()[i].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Advances len past this segment, including the two '#' marks and the trailing
                // space, so the next segment's spans start in the right place.
                len += toppicList.get(pos).getActivityLists()[i].length() + 3;
            }
            // Both branches set the same text. LinkMovementMethod, which routes taps to
            // ClickableSpans, is installed only when activity spans exist.
            if (toppicList.get(pos).getActivityLists().length == 0) {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_top_title).setText(str);
            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_top_title).setText(str);
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_top_title).setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Loads the author's avatar into the round image view.
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(toppicList.get(pos).getUserUrl()), ((ThreeHolder) holder).<CircleImage>getView(R.id.hot_topic_item_user_icon));
            // Hides the tag strip when the topic has no tags. Otherwise it rebuilds the strip from
            // scratch, because a recycled row still holds the chips of the topic it showed before.
            if (toppicList.get(pos).getTagLists().length == 0) {
                ((ThreeHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.GONE);
            } else {
                ((ThreeHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.VISIBLE);
                ((ThreeHolder) holder).<LinearLayout>getView(R.id.tag_horizontal_layout).removeAllViews();
                if (toppicList.get(pos).getTagLists() != null) {
                    for (int i = 0; i < toppicList.get(pos).getTagLists().length; i++) {
                        // Each tag chip wraps its content and gets 10 raw pixels of margin on each
                        // side. These are pixels, not dp.
                        ViewGroup.LayoutParams LParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ((LinearLayout.LayoutParams) LParams).setMargins(10, 0, 10, 0);
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.community_tag_item_topic, null);
                        textView.setText(toppicList.get(pos).getTagLists()[i]);
                        textView.setLayoutParams(LParams);
                        ((ThreeHolder) holder).<LinearLayout>getView(R.id.tag_horizontal_layout).addView(textView);
                    }
                }
                // Each chip's index is stored as its view tag. The click reads getTagIds at that
                // index when tapped, so getTagIds must be at least as long as getTagLists.
                for (int i = 0; i < ((ThreeHolder) holder).<LinearLayout>getView(R.id.tag_horizontal_layout).getChildCount(); i++) {
                    ((ThreeHolder) holder).<LinearLayout>getView(R.id.tag_horizontal_layout).getChildAt(i).setTag(i);
                    ((ThreeHolder) holder).<LinearLayout>getView(R.id.tag_horizontal_layout).getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(mContext, CommunityTagDetailActivity.class)
                                    .putExtra("tagId", toppicList.get(pos).getTagIds()[(int) view.getTag()]));
                        }
                    });
                }
            }
            // A zero count shows the word "comment" in place of a number. The like and share
            // counts below follow the same rule.
            if (toppicList.get(pos).getCommentCount() == 0) {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_comment).setText("评论");
            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_comment).setText(String.valueOf(toppicList.get(pos).getCommentCount()));
            }
            if (toppicList.get(pos).getPraiseCount() == 0) {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setText("点赞");
            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setText(String.valueOf(toppicList.get(pos).getPraiseCount()));
            }
            if (toppicList.get(pos).getShareCount() == 0) {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_share).setText("分享");
            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_share).setText(String.valueOf(toppicList.get(pos).getShareCount()));
            }
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_visit).setText(toppicList.get(pos).getBrowseCount() + "次浏览");

            // Exactly one of the two buttons is visible. care_btn shows while the user does not
            // follow the author, and to_care_btn shows once they do.
            if (toppicList.get(pos).isCared()) {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_care_btn).setVisibility(View.GONE);
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_to_care_btn).setVisibility(View.VISIBLE);
            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_care_btn).setVisibility(View.VISIBLE);
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_to_care_btn).setVisibility(View.GONE);
            }
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_to_care_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unfollowing requires login, and logged-out users are sent to LoginActivity.
                    // The entity flag and the buttons are flipped before the request goes out. The
                    // success callback does nothing, and the error callback only shows a toast.
                    if (DataUtil.isLogin()) {
                        // Acts only if the topic is currently marked as followed, so a stale
                        // second tap changes nothing.
                        if (toppicList.get(pos).isCared()) {
                            toppicList.get(pos).setCared(false);
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_care_btn).setVisibility(View.VISIBLE);
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_to_care_btn).setVisibility(View.GONE);
                            // Sends the author's user id together with the current user's id,
                            // turned into a string, and the session token held in Constants.
                            ApiHelper.getInstance().cancelAttentionNew(mContext, toppicList.get(pos).getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {
                                }

                                @Override
                                public void errorCallback(JSONObject error) {
                                    Utility.showToastError(mContext, error);
                                }
                            }, 10);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_care_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the unfollow handler: it requires login and acts only when not yet
                    // following. It flips the flag and buttons first, then calls attentionObjNew,
                    // and errors only show a toast.
                    if (DataUtil.isLogin()) {
                        if (!toppicList.get(pos).isCared()) {
                            toppicList.get(pos).setCared(true);
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_care_btn).setVisibility(View.GONE);
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_to_care_btn).setVisibility(View.VISIBLE);
                            ApiHelper.getInstance().attentionObjNew(mContext, toppicList.get(pos).getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {

                                }

                                @Override
                                public void errorCallback(JSONObject error) {
                                    Utility.showToastError(mContext, error);
                                }
                            }, 10, 9);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes by content kind: processType 2 opens the process detail with
                    // processId, a video opens the video topic screen, and anything else opens the
                    // plain topic screen. All three pass intentFrom 1.
                    if (toppicList.get(pos).processType == 2) {//工艺流程
                        mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                .putExtra("processId", toppicList.get(pos).getTopicId())
                                .putExtra("intentFrom", 1));
                    } else if (toppicList.get(pos).isVideo()) {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class)
                                .putExtra("TopicId", toppicList.get(pos).getTopicId())
                                .putExtra("intentFrom", 1));
                    } else {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", toppicList.get(pos).getTopicId())
                                .putExtra("intentFrom", 1));
                    }
                }
            });
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes pos, the toppicList index rather than the adapter position, as a
                    // string. The receiver must resolve it against the same list.
                    callBackWithStrings.callBackWithStrings("share", String.valueOf(pos));

                }
            });

            // actionType 0 shows the not-liked icon, and any other value shows the liked one.
            // setCompoundDrawables draws with each drawable's existing bounds, so these shared
            // drawables must already have bounds set.
            if (toppicList.get(pos).getActionType() == 0) {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);
            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
            }
            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataUtil.isLogin()) {
                        // actionType 0 or 2 counts as not liked. A tap sets it to 1, raises the
                        // count (4 becomes 5) and swaps in the liked icon, all before the request
                        // is sent.
                        if (toppicList.get(pos).getActionType() == 0 || toppicList.get(pos).getActionType() == 2) {
                            toppicList.get(pos).setActionType(1);
                            toppicList.get(pos).setPraiseCount(toppicList.get(pos).getPraiseCount() + 1);
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setText(String.valueOf(toppicList.get(pos).getPraiseCount()));
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
                            // The server call runs after the row already shows the new state. The
                            // success result is ignored, and an error only shows a toast.
                            ApiHelper.getInstance().TopicIsAgreeRequest(mContext, toppicList.get(pos).getTopicId(), 1, 0, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jo) {
                                }

                                @Override
                                public void errorCallback(JSONObject jo) {
                                    Utility.showToastError(mContext, jo);
                                }
                            });
                        } else if (toppicList.get(pos).getActionType() == 1) {
                            toppicList.get(pos).setActionType(0);
                            toppicList.get(pos).setPraiseCount(toppicList.get(pos).getPraiseCount() - 1);
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setText(String.valueOf(toppicList.get(pos).getPraiseCount()));
                            ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_praise).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);
                            ApiHelper.getInstance().TopicIsAgreeRequest(mContext, toppicList.get(pos).getTopicId(), 1, 0, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jo) {
                                }

                                @Override
                                public void errorCallback(JSONObject jo) {
                                    Utility.showToastError(mContext, jo);
                                }
                            });
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }

                }
            });

            ((ThreeHolder) holder).getView(R.id.hot_topic_item_user_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar opens the author's page, passing the author's user id as
                    // customerId.
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class)
                            .putExtra("customerId", toppicList.get(pos).getUserId()));
                }
            });
            // Shows up to two comment previews from twoComments. Both lines are hidden when the
            // list is null or empty.
            if (toppicList.get(pos).twoComments != null && toppicList.get(pos).twoComments.size() > 0) {
                ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv1).setVisibility(View.VISIBLE);
                ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv2).setVisibility(View.VISIBLE);
                // With a parent user, the text reads name + "回复" + parent + ":" + content. For
                // name "ab" and parent "cdef", the name range is [0,2) and the parent range is
                // [4,9). That range is u + 2 to u + 3 + p, so it also covers the colon.
                SpannableStringBuilder str1 = new SpannableStringBuilder();
                str1.append(toppicList.get(pos).twoComments.get(0).getUserName());
                // getParentUser must return a non-null string, since isEmpty is called on it
                // directly. An empty string selects the form with no reply.
                if (!toppicList.get(pos).twoComments.get(0).getParentUser().isEmpty()) {
                    str1.append("回复");
                    str1.append(toppicList.get(pos).twoComments.get(0).getParentUser());
                    str1.append(":");
                    str1.append(toppicList.get(pos).twoComments.get(0).getContent());
                    str1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(pos).twoComments.get(0).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), toppicList.get(pos).twoComments.get(0).getUserName().length() + 2, toppicList.get(pos).twoComments.get(0).getUserName().length() + 3 + toppicList.get(pos).twoComments.get(0).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // These spans do nothing when clicked. Their updateDrawState paints the same
                    // ranges link_blue and removes the default link underline.
                    str1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    }, 0, toppicList.get(pos).twoComments.get(0).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    }, toppicList.get(pos).twoComments.get(0).getUserName().length() + 2, toppicList.get(pos).twoComments.get(0).getUserName().length() + 3 + toppicList.get(pos).twoComments.get(0).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With no parent user, the text reads name + ":" + content, and the colour and
                    // style spans cover the name plus its colon. For name "ab" that is the range
                    // [0,3).
                    str1.append(":");
                    str1.append(toppicList.get(pos).twoComments.get(0).getContent());
                    str1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(pos).twoComments.get(0).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.link_blue));
                            ds.setUnderlineText(false);
                        }
                    }, 0, toppicList.get(pos).twoComments.get(0).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv1).setText(str1);
                // The second preview line is shown only when the list holds exactly two comments.
                // For any other size comment_tv2 is hidden.
                if (toppicList.get(pos).twoComments.size() == 2) {
                    // Builds the second preview from get(1) with the same layout and span offsets
                    // as the first.
                    SpannableStringBuilder str2 = new SpannableStringBuilder();
                    str2.append(toppicList.get(pos).twoComments.get(1).getUserName());
                    if (!toppicList.get(pos).twoComments.get(1).getParentUser().isEmpty()) {
                        str2.append("回复");
                        str2.append(toppicList.get(pos).twoComments.get(1).getParentUser());
                        str2.append(":");
                        str2.append(toppicList.get(pos).twoComments.get(1).getContent());
                        str2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(pos).twoComments.get(1).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), toppicList.get(pos).twoComments.get(1).getUserName().length() + 2, toppicList.get(pos).twoComments.get(1).getUserName().length() + 3 + toppicList.get(pos).twoComments.get(1).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        }, 0, toppicList.get(pos).twoComments.get(1).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        }, toppicList.get(pos).twoComments.get(1).getUserName().length() + 2, toppicList.get(pos).twoComments.get(1).getUserName().length() + 3 + toppicList.get(pos).twoComments.get(1).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        str2.append(":");
                        str2.append(toppicList.get(pos).twoComments.get(1).getContent());
                        str2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(pos).twoComments.get(1).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.link_blue));
                                ds.setUnderlineText(false);
                            }
                        }, 0, toppicList.get(pos).twoComments.get(1).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv2).setText(str2);
                } else {
                    ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv2).setVisibility(View.GONE);
                }

            } else {
                ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv1).setVisibility(View.GONE);
                ((ThreeHolder) holder).<TextView>getView(R.id.comment_tv2).setVisibility(View.GONE);
            }
            // The layout is picked by getImageSize. 0 or 1 uses the single-image block, which also
            // carries videos, 2 uses the two-image block, and any other value uses the three-image
            // grid with a count label.
            switch (toppicList.get(pos).getImageSize()) {
                case 0:
                case 1:
                    ((ThreeHolder) holder).getView(R.id.img_layout).setVisibility(View.VISIBLE);
                    ((ThreeHolder) holder).getView(R.id.two_img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.three_img_layout).setVisibility(View.GONE);

                    if (toppicList.get(pos).isVideo()) {
                        // The single image is the screen width minus 16dp wide and two thirds of
                        // that high. For a 1080px screen at density 3, that is 1032 by 688 pixels.
                        if (((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img) != null) {
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16), (int) ((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16)) * 2.0f / 3.0f)));
                        }
                        // The blurred cover view behind the video frame gets the same size.
                        if (((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_cover_img) != null) {
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_cover_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16), (int) ((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16)) * 2.0f / 3.0f)));
                        }
                        ((ThreeHolder) holder).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                        // With a cover URL, the sharp cover is fitted inside the frame over a
                        // blurred copy of itself. Without one, a frame derived from the video id
                        // is center-cropped and the blur layer is hidden.
                        if (toppicList.get(pos).getVideoCoverUrl() != null) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getVideoCoverUrl()), ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img));
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_cover_img).setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance(mContext).displayImageBlur(ApiHelper.getImgUrl(toppicList.get(pos).getVideoCoverUrl()), ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_cover_img));
                        } else {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getVideoImageUrl(toppicList.get(pos).getVideoId()), ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img));
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_cover_img).setVisibility(View.GONE);
                        }
                        ((ThreeHolder) holder).getView(R.id.video_btn).setVisibility(View.VISIBLE);
                    } else {
                        if (((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img) != null) {
                            ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16), (int) ((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16)) * 2.0f / 3.0f)));
                        }
                        ((ThreeHolder) holder).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                        // Loads the first element of the first image entry, and only when at least
                        // one image entry exists.
                        if (toppicList.get(pos).getImgUrls().size() > 0 && ((ThreeHolder) holder).<View>getView(R.id.hot_topic_item_img) != null) {
                            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getImgUrls().get(0).get(0)), ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img));//加载图片
                        }
                        ((ThreeHolder) holder).getView(R.id.video_btn).setVisibility(View.GONE);
                    }
                    break;
                // Two-image block: each slot is loaded only when the list has an entry for it.
                case 2:
                    ((ThreeHolder) holder).getView(R.id.img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.two_img_layout).setVisibility(View.VISIBLE);
                    ((ThreeHolder) holder).getView(R.id.three_img_layout).setVisibility(View.GONE);
                    if (toppicList.get(pos).getImgUrls().size() > 0) {
                        GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getImgUrls().get(0).get(0)), ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img1));//加载图片
                    }
                    if (toppicList.get(pos).getImgUrls().size() > 1) {
                        GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getImgUrls().get(1).get(0)), ((ThreeHolder) holder).<ImageView>getView(R.id.hot_topic_item_img2));//加载图片
                    }
                    break;
                default:
                    ((ThreeHolder) holder).getView(R.id.img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.two_img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.three_img_layout).setVisibility(View.VISIBLE);
                    // Three-image grid: up to three slots are filled, each only if that entry
                    // exists.
                    if (toppicList.get(pos).getImgUrls().size() > 0) {
                        GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getImgUrls().get(0).get(0)), ((ThreeHolder) holder).<ImageView>getView(R.id.three_img1));
                    }
                    if (toppicList.get(pos).getImgUrls() != null && toppicList.get(pos).getImgUrls().size() > 1 && toppicList.get(pos).getImgUrls().get(1) != null) {
                        GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getImgUrls().get(1).get(0)), ((ThreeHolder) holder).<ImageView>getView(R.id.three_img2));
                    }
                    if (toppicList.get(pos).getImgUrls() != null && toppicList.get(pos).getImgUrls().size() > 2 && toppicList.get(pos).getImgUrls().get(2) != null) {
                        GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(toppicList.get(pos).getImgUrls().get(2).get(0)), ((ThreeHolder) holder).<ImageView>getView(R.id.three_img3));
                    }
                    ((ThreeHolder) holder).<TextView>getView(R.id.hot_topic_item_imgsize).setText(toppicList.get(pos).getImageSize() + "张");
                    break;
            }
            // Row click uses the same routing as the comment button. The process detail gets only
            // processId here, and the two topic screens get type 0 in place of intentFrom.
            holder.itemView.setOnClickListener(view -> {
                if (toppicList.get(pos).processType == 2) {//工艺流程
                    mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                            .putExtra("processId", toppicList.get(pos).getTopicId()));
                } else if (toppicList.get(pos).isVideo()) {
                    mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class)
                            .putExtra("TopicId", toppicList.get(pos).getTopicId())
                            .putExtra("type", 0));
                } else {
                    mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                            .putExtra("TopicId", toppicList.get(pos).getTopicId())
                            .putExtra("type", 0));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. With 2 activities, positions 1 and 2 map to TYPE_1 and
        // positions 3 and up to TYPE_2. With no activity list, every position after 0 is a topic.
        return activityList != null ? (position == 0 ? TYPE_0 : (position <= activityList.size() ? TYPE_1 : TYPE_2)) : (position == 0 ? TYPE_0 : TYPE_2);
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so this is never less than 1, and null lists add
        // nothing.
        return (1 + (activityList == null ? 0 : activityList.size()) + (toppicList == null ? 0 : toppicList.size()));
    }

    /**
     * The three holder classes add no behaviour. Being distinct classes is what lets
     * onBindViewHolder branch with instanceof.
     */
    class OneHolder extends BaseRecyclerViewHolder {

        public OneHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class TwoHolder extends BaseRecyclerViewHolder {

        public TwoHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class ThreeHolder extends BaseRecyclerViewHolder {

        public ThreeHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }


    /**
     * Only non-null, non-empty arguments replace a stored list. Passing null or an empty list
     * keeps the earlier data, so this method cannot clear a section. The lists are kept by
     * reference, and a full refresh follows.
     */
    public void setList(List<SparseArray<String>> categoryList, List<SparseArray<String>> subCategoryList, List<SparseArray<String>> tagsList, List<SparseArray<String>> activityList, List<HotTopicSimpleEntity> toppicList) {
        if (categoryList != null && categoryList.size() != 0) {
            this.categoryList = categoryList;
        }
        if (subCategoryList != null && subCategoryList.size() != 0) {
            this.subCategoryList = subCategoryList;
        }
        if (tagsList != null && tagsList.size() != 0) {
            this.tagsList = tagsList;
        }
        if (activityList != null && activityList.size() != 0) {
            this.activityList = activityList;
        }
        if (toppicList != null && toppicList.size() != 0) {
            this.toppicList = toppicList;
        }
        notifyDataSetChanged();
    }

    /**
     * Overwritten with the current activity index while the title spans are built.
     */
    private int index = 0;
}
