/*
 * Drives a two-kind RecyclerView list: position 0 is a header holding an image banner, a
 * four-column category grid and a horizontal strip of hot activities, and every later row shows
 * one topic from toppicList. setList supplies the four data lists and triggers a full rebind.
 * getItemCount and getItemViewType add the single header row, so each topic row reads toppicList
 * at adapter position minus one. Topic rows build spannable titles and comment previews, pick a
 * one, two or three image layout from the image count, and wire clicks that open detail screens,
 * change follow and praise state locally while sending requests through ApiHelper, or pass share
 * taps to the CallBackWithStrings given to setCallBackWithStrings. Two nested BaseQuickAdapter
 * subclasses draw the header's grid and activity strip from the shared list fields.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityEventActivity;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.HotTopicActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.QuickBuyListActivity;
import com.brasaro.yufuhui.activity.SlotMaChineActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.HotActivityBean;
import com.brasaro.yufuhui.entity.HotCategory;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DisplayUtil;
import com.brasaro.yufuhui.util.MySpanClicked;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleImage;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the header data and the topic list in fields shared with the nested adapters, which read
 * mContext and imgRes directly.
 */
public class DisAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType: TYPE_0 for the header row at position 0, TYPE_1
     * for every topic row.
     */
    private int TYPE_0 = 0;
    private int TYPE_1 = 1;
    private Context mContext;
    /**
     * Stays null until setList receives a non-empty topic list; getItemCount treats null as zero
     * topics, so only the header row is shown.
     */
    private List<HotTopicSimpleEntity> toppicList;
    /**
     * The three header lists start out empty rather than null, so the header can bind (an empty
     * banner, grid and strip) before setList has run.
     */
    List<HotActivityBean.DataBean.DataListBean> activityList = new ArrayList<>();
    List<HotCategory.DataBean.DataListBean> dataList = new ArrayList<>();
    List<DiscoveryBanner.DataBean.DataListBean> bannerList = new ArrayList<>();
    /**
     * Points at the grid inside the most recently bound header; it is reassigned on every header
     * bind.
     */
    RecyclerView recyCategory;
    private int index = 0;
    /**
     * Category icons picked by grid position in CategoryAdapter, so entry 0 goes with the first
     * category cell, entry 1 with the second, and so on for four cells.
     */
    int[] imgRes = {
            R.drawable.iv_gongyi,
            R.drawable.iv_shaibao,
            R.drawable.iv_zhishi,
            R.drawable.iv_zatan
    };
    /**
     * Overwritten by HotActivityAdapter.convert with the id of each activity as it is bound; the
     * click handlers read the bound item instead of this field.
     */
    private int activityId = 0;

    public int[] tabIds;
    public String[] tabTitles;
    public int[] subTabIds;
    public String[] subTabTitles;

    /**
     * Registers the receiver for share taps on topic rows; it must be set before a share button is
     * tapped, because the share listener calls it without a null check.
     */
    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    private CallBackWithStrings callBackWithStrings;

    /**
     * Keeps the Context used for inflation, resources, image loading and starting activities, so
     * it must be able to start activities.
     */
    public DisAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Points at the horizontal activity strip inside the most recently bound header.
     */
    private RecyclerView recyclerView;

    /**
     * Picks the holder from the type code: the header layout for TYPE_0, the topic row layout
     * otherwise. Layouts are inflated with a null parent and not attached, so root layout params
     * from the XML are not applied against the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_0 ? new OneHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.discovery_header_item, null, false)) : new ThreeHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.community_hot_topic_common_topicitem, null, false));
    }

    /**
     * Binds the header when the holder is a OneHolder and a topic row when it is a ThreeHolder.
     * Every header bind rebuilds the banner and creates new grid and strip adapters from the
     * current lists, so notifyDataSetChanged from setList is enough to refresh them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
        if (holder instanceof OneHolder) {
            // Captures the header's nested views into fields so later code in this bind, and the
            // nested adapters, work on the header currently on screen.
            recyCategory = ((OneHolder) holder).getView(R.id.recy_category);
            Banner banner = ((OneHolder) holder).getView(R.id.banner);
            recyclerView = ((OneHolder) holder).getView(R.id.recyclerView);
            TextView tvAllActivite = ((OneHolder) holder).getView(R.id.tv_all_active);
            // The "all activities" link always opens the community event list, whatever data is
            // loaded.
            tvAllActivite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CommunityEventActivity.class));
                }
            });
            //放图片地址的集合
            List<String> urls = new ArrayList<>();
            // Collects one image URL per banner entry, in list order, so banner index i matches
            // bannerList index i in the click handler below.
            for (int i = 0; i < bannerList.size(); i++) {
                urls.add(bannerList.get(i).getImgUrl());
            }
            banner.setImageLoader(new BannerGlideImageLoader());
            //设置图片集合
            banner.setImages(urls);
            // Each banner page stays for 5000 ms, that is five seconds, before the banner moves to
            // the next one.
            banner.setDelayTime(5000);
            //设置指示器水平居中
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //开始调用
            banner.start();
            // Banner clicks pass the whole list and the tapped index to CommonUtils.intentParse,
            // which decides where to go from that entry.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    CommonUtils.intentParse(mContext, bannerList, position);
                }
            });
            // Four cells per row; horizontal scrolling is switched off so the grid stays fixed
            // inside the header.
            GridLayoutManager manager1 = new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;//横向不可滑动
                }
            };
            recyCategory.setLayoutManager(manager1);
            // The grid adapter wraps dataList as it stands now; replacing dataList later takes
            // effect at the next header bind, which setList triggers.
            CategoryAdapter adapter = new CategoryAdapter(R.layout.discover_horizontal_header_item, dataList);
            recyCategory.setAdapter(adapter);
            // The hot activity strip scrolls sideways and takes its cells from activityList.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            HotActivityAdapter hotAdapter = new HotActivityAdapter(R.layout.discory_hot_activity_item, activityList);
            recyclerView.setAdapter(hotAdapter);
        } else if (holder instanceof ThreeHolder) {
            // Topic rows start at adapter position 1 because position 0 is the header, so adapter
            // position 3 maps to toppicList index 2. The result is final because the click
            // listeners below capture it.
            final int position = position1 - 1;
            LinearLayout gongyiView = ((ThreeHolder) holder).getView(R.id.topic_gongyi_item);
            // A processType of 2 marks a process item: its card is shown with title and content,
            // and the spannable top title and the tag layout are hidden. Any other value shows the
            // normal title and tag layout and hides the card.
            if (toppicList.get(position).processType == 2) {
                gongyiView.setVisibility(View.VISIBLE);
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_top_title)).setVisibility(View.GONE);
                ((ThreeHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.GONE);
                ((TextView) ((ThreeHolder) holder).getView(R.id.tv_gongyi_titleName)).setText(toppicList.get(position).getTopicTitle());
                ((TextView) ((ThreeHolder) holder).getView(R.id.tv_gongyi_content)).setText(toppicList.get(position).processContent);
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_top_title)).setVisibility(View.VISIBLE);
                gongyiView.setVisibility(View.GONE);
                ((ThreeHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.VISIBLE);
            }
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_user_name)).setText(toppicList.get(position).getUserName());
            // Builds the top title as "#name# " for each activity name followed by the topic
            // title. With activities A and BC and title T the text is "#A# #BC# T", and len tracks
            // where each "#name# " block starts.
            SpannableStringBuilder str = new SpannableStringBuilder();
            int len = 0;
            // Each block is two hash signs, the name and one space, so its length is the name
            // length plus 3; this is why the spans below add 3.
            for (int i = 0; i < toppicList.get(position).getActivityLists().length; i++) {
                str.append("#");
                str.append(toppicList.get(position).getActivityLists()[i]);
                str.append("# ");
            }
            str.append(toppicList.get(position).getTopicTitle());
            // Second pass over the same names to lay spans on the blocks appended above; both
            // loops walk the same array, so block i starts at offset len.
            for (int i = 0; i < toppicList.get(position).getActivityLists().length; i++) {
                index = i;
                final int activityIndex = i;
                // Tapping block i opens the event detail screen with getActivityIds()[i], so
                // activity names and ids are read as parallel arrays. activityIndex is a final
                // copy of i because the lambda needs an effectively final value.
                str.setSpan(new MySpanClicked(i, position, v -> {
                    mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class).putExtra("activityId", toppicList.get(position).getActivityIds()[activityIndex]));
                }), len, toppicList.get(position).getActivityLists()[i].length() + len + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only on the last block is an extra clickable span added that opens the topic
                // detail screen; its range begins at the current len, the start of that last
                // block, and runs to the end of the built text.
                if (i == toppicList.get(position).getActivityLists().length - 1) {
                    str.setSpan(new MySpanClicked(-1, position, v -> {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class).putExtra("TopicId", toppicList.get(position).getTopicId()).putExtra("type", 0));
                    }), len, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Colors each "#name# " block red over the same range as its click span. For "#A#
                // #BC# T" the ranges are 0 to 4 for "#A# " and 4 to 9 for "#BC# ".
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
                str.setSpan(colorSpan, len, toppicList.get(position).getActivityLists()[i].length() + len + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves len past the block just handled: 0 becomes 4 after "#A# ", then 4 becomes
                // 9 after "#BC# ".
                len = len + toppicList.get(position).getActivityLists()[i].length() + 3;
            }
            // The movement method is set only when there are activity blocks, since it is what
            // lets taps reach the clickable spans; without activities the title is plain text with
            // no links.
            if (toppicList.get(position).getActivityLists().length == 0) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_top_title)).setText(str);
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_top_title)).setText(str);
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_top_title)).setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Loads the poster's avatar into the round image view, with the stored path turned
            // into a full URL by ApiHelper.getImgUrl.
            GlideImageLoader.getInstance(mContext)
                    .displayCircleImage(ApiHelper.getImgUrl(toppicList.get(position).getUserUrl()),
                            ((CircleImage) ((ThreeHolder) holder).getView(R.id.hot_topic_item_user_icon)));
            // With no tags the tag layout is hidden. Otherwise old tag views are removed first,
            // because recycled rows still hold the previous topic's tags.
            if (toppicList.get(position).getTagLists().length == 0) {
                ((ThreeHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.GONE);
            } else {
                ((ThreeHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(View.VISIBLE);
                ((LinearLayout) ((ThreeHolder) holder).getView(R.id.tag_horizontal_layout)).removeAllViews();
                // Adds one inflated tag view per tag name in list order, each with 10 px left and
                // right margins.
                if (toppicList.get(position).getTagLists() != null) {
                    for (int i = 0; i < toppicList.get(position).getTagLists().length; i++) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(10, 0, 10, 0);
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.community_tag_item_topic, null);
                        textView.setText(toppicList.get(position).getTagLists()[i]);
                        textView.setLayoutParams(layoutParams);
                        ((LinearLayout) ((ThreeHolder) holder).getView(R.id.tag_horizontal_layout)).addView(textView);
                    }

                }
                // Stores each child's index as its view tag so the shared listener can read back
                // which tag was tapped and open getTagIds() at that same index. Children are in
                // the same order as getTagLists(), which makes the index line up.
                for (int j = 0; j < ((LinearLayout) ((ThreeHolder) holder).getView(R.id.tag_horizontal_layout)).getChildCount(); j++) {
                    ((LinearLayout) ((ThreeHolder) holder).getView(R.id.tag_horizontal_layout)).getChildAt(j).setTag(j);
                    ((LinearLayout) ((ThreeHolder) holder).getView(R.id.tag_horizontal_layout)).getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, CommunityTagDetailActivity.class)
                                    .putExtra("tagId",
                                            toppicList.get(position).getTagIds()[(int) v.getTag()]));
                        }
                    });
                }
            }
            // A count of zero shows the action label instead of a number; any other count is shown
            // as digits. The praise and share counts below follow the same rule.
            if (toppicList.get(position).getCommentCount() == 0) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_comment)).setText("评论");
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_comment)).setText(String.valueOf(toppicList.get(position).getCommentCount()));
            }
            if (toppicList.get(position).getPraiseCount() == 0) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setText("点赞");
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(toppicList.get(position).getPraiseCount()));
            }
            if (toppicList.get(position).getShareCount() == 0) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_share)).setText("分享");
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_share)).setText(String.valueOf(toppicList.get(position).getShareCount()));
            }
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_visit)).setText(toppicList.get(position).getBrowseCount() + "浏览");
            // Both follow buttons are set to GONE whatever isCared returns, so the follow
            // listeners below are wired on hidden views.
            if (toppicList.get(position).isCared()) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
            }
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfollow: only when logged in and currently followed. The local flag is
                    // cleared and both buttons hidden before the request is sent; the success
                    // callback does nothing and a failure only shows an error toast. Logged-out
                    // users are sent to login.
                    if (DataUtil.isLogin()) {
                        if (toppicList.get(position).isCared()) {
                            toppicList.get(position).setCared(false);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
                            // Sends the poster's id, the current user id as a string and the
                            // stored token, plus the extra argument 10 passed as it stands.
                            ApiHelper.getInstance().cancelAttentionNew(mContext, toppicList.get(position).getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorjson) {
                                    Utility.showToastError(mContext, errorjson);
                                }
                            }, 10);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_care_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follow: the mirror of the unfollow handler. It runs only when logged in and
                    // not yet followed, sets the flag to true first, then sends attentionObjNew;
                    // logged-out users go to login.
                    if (DataUtil.isLogin()) {
                        if (!toppicList.get(position).isCared()) {
                            toppicList.get(position).setCared(true);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);
                            ApiHelper.getInstance().attentionObjNew(mContext, toppicList.get(position).getUserId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorjson) {
                                    Utility.showToastError(mContext, errorjson);
                                }
                            }, 10, 9);
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_comment)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comment taps open the process detail screen for processType 2, else the
                    // video or plain topic detail screen depending on isVideo. Each passes the
                    // topic id with intentFrom 1.
                    if (toppicList.get(position).processType == 2) {
                        mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                .putExtra("processId", toppicList.get(position).getTopicId())
                                .putExtra("intentFrom", 1));
                    } else {
                        if (toppicList.get(position).isVideo()) {
                            mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class)
                                    .putExtra("TopicId", toppicList.get(position).getTopicId()).putExtra("intentFrom", 1));
                        } else {
                            mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                    .putExtra("TopicId", toppicList.get(position).getTopicId()).putExtra("intentFrom", 1));
                        }
                    }
                }
            });
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_share)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share is not handled here: it reports the action name "share" and the topic
                    // index as a string to the registered callback, which must map the index back
                    // into toppicList.
                    callBackWithStrings.callBackWithStrings("share", String.valueOf(position));
                }
            });
            // The praise icon follows actionType: 0 shows the plain drawable and any other value
            // the praised drawable, both taken from the application instance.
            if (toppicList.get(position).getActionType() == 0) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
            }
            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Praise toggle for logged-in users. actionType 0 or 2 becomes 1 and the count
                    // goes up by one (5 becomes 6); actionType 1 becomes 0 and the count goes down
                    // by one. Any other value changes nothing. The row text and icon are updated
                    // before the request is sent, and only request errors show a toast.
                    if (DataUtil.isLogin()) {
                        if (toppicList.get(position).getActionType() == 0) {
                            toppicList.get(position).setActionType(1);
                            toppicList.get(position).setPraiseCount(toppicList.get(position).getPraiseCount() + 1);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(toppicList.get(position).getPraiseCount()));
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
                            // Every branch of the toggle sends the same TopicIsAgreeRequest
                            // arguments (topic id, 1, 0); only the local state differs between
                            // branches.
                            ApiHelper.getInstance().TopicIsAgreeRequest(mContext, toppicList.get(position).getTopicId(), 1, 0, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorjson) {
                                    Utility.showToastError(mContext, errorjson);
                                }
                            });
                        } else if (toppicList.get(position).getActionType() == 2) {
                            toppicList.get(position).setActionType(1);
                            toppicList.get(position).setPraiseCount(toppicList.get(position).getPraiseCount() + 1);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(toppicList.get(position).getPraiseCount()));
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praisedDrawable, null, null, null);
                            ApiHelper.getInstance().TopicIsAgreeRequest(mContext, toppicList.get(position).getTopicId(), 1, 0, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorjson) {
                                    Utility.showToastError(mContext, errorjson);
                                }
                            });
                        } else if (toppicList.get(position).getActionType() == 1) {
                            toppicList.get(position).setActionType(0);
                            toppicList.get(position).setPraiseCount(toppicList.get(position).getPraiseCount() - 1);
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setText(String.valueOf(toppicList.get(position).getPraiseCount()));
                            ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(YiShuApp.getInstance().praiseDrawable, null, null, null);
                            ApiHelper.getInstance().TopicIsAgreeRequest(mContext, toppicList.get(position).getTopicId(), 1, 0, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject json) {

                                }

                                @Override
                                public void errorCallback(JSONObject errorjson) {
                                    Utility.showToastError(mContext, errorjson);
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
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class)
                            .putExtra("customerId", toppicList.get(position).getUserId()));
                }
            });
            // Shows up to two comment previews. With none, both comment lines are hidden; with
            // one, only the first is filled and the second hidden.
            if (toppicList.get(position).twoComments != null && toppicList.get(position).twoComments.size() > 0) {
                ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv1)).setVisibility(View.VISIBLE);
                ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv2)).setVisibility(View.VISIBLE);
                // A reply reads "name回复parent:content". For name "Ann" and parent "Bo" the text is
                // "Ann回复Bo:…"; the name spans 0 to 3 and the second span runs from 3+2=5 to
                // 3+3+2=8, covering "Bo:". The two-character reply word is why the offsets add 2
                // and 3.
                SpannableStringBuilder comment1 = new SpannableStringBuilder();
                comment1.append(toppicList.get(position).twoComments.get(0).getUserName());
                // getParentUser() must be non-null here because isEmpty is called on it directly;
                // an empty value means the comment is not a reply.
                if (!toppicList.get(position).twoComments.get(0).getParentUser().isEmpty()) {
                    comment1.append("回复");
                    comment1.append(toppicList.get(position).twoComments.get(0).getParentUser());
                    comment1.append(":");
                    comment1.append(toppicList.get(position).twoComments.get(0).getContent());
                    comment1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(position).twoComments.get(0).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), toppicList.get(position).twoComments.get(0).getUserName().length() + 2, toppicList.get(position).twoComments.get(0).getUserName().length() + 3 + toppicList.get(position).twoComments.get(0).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // These ClickableSpans do nothing on click; they exist to draw their range in
                    // link_blue with no underline, over the blue foreground spans set just before.
                    comment1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.link_blue));    //设置文本颜色
                            // 去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, 0, toppicList.get(position).twoComments.get(0).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.link_blue));    //设置文本颜色
                            // 去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, toppicList.get(position).twoComments.get(0).getUserName().length() + 2, toppicList.get(position).twoComments.get(0).getUserName().length() + 3 + toppicList.get(position).twoComments.get(0).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Without a parent user the text is "name:content", and the colored range 0 to
                    // name length + 1 takes in the colon; "Ann:" covers 0 to 4.
                    comment1.append(":");
                    comment1.append(toppicList.get(position).twoComments.get(0).getContent());
                    comment1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(position).twoComments.get(0).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.link_blue));    //设置文本颜色
                            // 去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, 0, toppicList.get(position).twoComments.get(0).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv1)).setText(comment1);
                // The second preview is built only when exactly two comments are present, using
                // the same reply and plain rules as the first.
                if (toppicList.get(position).twoComments.size() == 2) {
                    SpannableStringBuilder comment2 = new SpannableStringBuilder();
                    comment2.append(toppicList.get(position).twoComments.get(1).getUserName());
                    if (!toppicList.get(position).twoComments.get(1).getParentUser().isEmpty()) {
                        comment2.append("回复");
                        comment2.append(toppicList.get(position).twoComments.get(1).getParentUser());
                        comment2.append(":");
                        comment2.append(toppicList.get(position).twoComments.get(1).getContent());
                        comment2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(position).twoComments.get(1).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), toppicList.get(position).twoComments.get(1).getUserName().length() + 2, toppicList.get(position).twoComments.get(1).getUserName().length() + 3 + toppicList.get(position).twoComments.get(1).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.link_blue));    //设置文本颜色
                                // 去掉下划线
                                ds.setUnderlineText(false);
                            }
                        }, 0, toppicList.get(position).twoComments.get(1).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.link_blue));    //设置文本颜色
                                // 去掉下划线
                                ds.setUnderlineText(false);
                            }
                        }, toppicList.get(position).twoComments.get(1).getUserName().length() + 2, toppicList.get(position).twoComments.get(1).getUserName().length() + 3 + toppicList.get(position).twoComments.get(1).getParentUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        comment2.append(":");
                        comment2.append(toppicList.get(position).twoComments.get(1).getContent());
                        comment2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 0, toppicList.get(position).twoComments.get(1).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.link_blue));    //设置文本颜色
                                // 去掉下划线
                                ds.setUnderlineText(false);
                            }
                        }, 0, toppicList.get(position).twoComments.get(1).getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv2)).setText(comment2);
                } else {
                    ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv2)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv1)).setVisibility(View.GONE);
                ((TextView) ((ThreeHolder) holder).getView(R.id.comment_tv2)).setVisibility(View.GONE);
            }
            // Picks the image block from getImageSize: 0 or 1 uses the single large image, 2 uses
            // the two-image row, and any other value, including 3 and above, uses the three-image
            // row with a count label.
            switch (toppicList.get(position).getImageSize()) {
                case 0:
                case 1:
                    ((ThreeHolder) holder).getView(R.id.img_layout).setVisibility(View.VISIBLE);
                    ((ThreeHolder) holder).getView(R.id.two_img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.three_img_layout).setVisibility(View.GONE);
                    // A video row sizes the main image, and the cover image when present, to
                    // screen width minus 16 dp, with height two thirds of that width. For a 1080
                    // px screen at density 3 that is 1080 − 48 = 1032 px wide and 688 px high.
                    if (toppicList.get(position).isVideo()) {
                        if (((ThreeHolder) holder).getView(R.id.hot_topic_item_img) != null) {
                            ((ThreeHolder) holder).getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16f), (int) ((float) (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16f)) * 2.0f / 3.0f)));
                        }
                        if (((ThreeHolder) holder).getView(R.id.hot_topic_cover_img) != null) {
                            ((ThreeHolder) holder).getView(R.id.hot_topic_cover_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16f), (int) ((float) (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16f)) * 2.0f / 3.0f)));
                        }
                        ((ThreeHolder) holder).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                        // When a cover URL exists it is drawn centered inside the frame over a
                        // blurred copy of itself in the cover view. Otherwise a frame image is
                        // fetched by video id, cropped to fill, and the cover view is hidden.
                        if (toppicList.get(position).getVideoCoverUrl() != null) {
                            GlideImageLoader.getInstance(mContext)
                                    .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getVideoCoverUrl()),
                                            ((ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img)));
                            ((ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ((ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_cover_img)).setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance(mContext).displayImageBlur(ApiHelper.getImgUrl(toppicList.get(position).getVideoCoverUrl()),
                                    (ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_cover_img));
                        } else {
                            GlideImageLoader.getInstance(mContext)
                                    .displayImage(
                                            ApiHelper.getVideoImageUrl(toppicList.get(position).getVideoId()),
                                            (ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img));
                            ((ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_cover_img)).setVisibility(View.GONE);
                        }
                        ((ThreeHolder) holder).getView(R.id.video_btn).setVisibility(View.VISIBLE);
                    } else {
                        // Plain single-image rows use the same width and two-thirds height, and
                        // draw the first image list's first URL when there is at least one image.
                        if (((ThreeHolder) holder).getView(R.id.hot_topic_item_img) != null) {
                            ((ThreeHolder) holder).getView(R.id.hot_topic_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16f), (int) ((float) (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, 16f)) * 2.0f / 3.0f)));
                        }
                        ((ThreeHolder) holder).getView(R.id.hot_topic_item_img).setVisibility(View.VISIBLE);
                        if (toppicList.get(position).getImgUrls().size() > 0 && ((ThreeHolder) holder).getView(R.id.hot_topic_item_img) != null) {
                            GlideImageLoader.getInstance(mContext)
                                    .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getImgUrls().get(0).get(0)),
                                            (ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img));
                        }
                        ((ThreeHolder) holder).getView(R.id.video_btn).setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    ((ThreeHolder) holder).getView(R.id.img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.two_img_layout).setVisibility(View.VISIBLE);
                    ((ThreeHolder) holder).getView(R.id.three_img_layout).setVisibility(View.GONE);

                    // getImgUrls() is a list of lists; each slot shows the first URL of its inner
                    // list, and a slot is left as it was when that inner list is missing.
                    if (toppicList.get(position).getImgUrls().size() > 0) {
                        GlideImageLoader.getInstance(mContext)
                                .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getImgUrls().get(0).get(0)),
                                        (ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img1));
                    }
                    if (toppicList.get(position).getImgUrls().size() > 1) {
                        GlideImageLoader.getInstance(mContext)
                                .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getImgUrls().get(1).get(0)),
                                        (ImageView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_img2));
                    }
                    break;
                default:
                    ((ThreeHolder) holder).getView(R.id.img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.two_img_layout).setVisibility(View.GONE);
                    ((ThreeHolder) holder).getView(R.id.three_img_layout).setVisibility(View.VISIBLE);
                    // The three-image row fills each of the three slots only if that many image
                    // lists exist, then shows the total image count followed by the "张" count
                    // word, so a count of 5 shows "5张".
                    if (toppicList.get(position).getImgUrls().size() > 0) {
                        GlideImageLoader.getInstance(mContext)
                                .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getImgUrls().get(0).get(0)),
                                        (ImageView) ((ThreeHolder) holder).getView(R.id.three_img1));
                    }
                    if (toppicList.get(position).getImgUrls() != null && toppicList.get(position).getImgUrls().size() > 1 && toppicList.get(position).getImgUrls().get(1) != null) {
                        GlideImageLoader.getInstance(mContext)
                                .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getImgUrls().get(1).get(0)),
                                        (ImageView) ((ThreeHolder) holder).getView(R.id.three_img2));
                    }
                    if (toppicList.get(position).getImgUrls() != null && toppicList.get(position).getImgUrls().size() > 2 && toppicList.get(position).getImgUrls().get(2) != null) {
                        GlideImageLoader.getInstance(mContext)
                                .displayImage(ApiHelper.getImgUrl(toppicList.get(position).getImgUrls().get(2).get(0)),
                                        (ImageView) ((ThreeHolder) holder).getView(R.id.three_img3));
                    }
                    ((TextView) ((ThreeHolder) holder).getView(R.id.hot_topic_item_imgsize)).setText(toppicList.get(position).getImageSize() + "张");
                    break;
            }
            // Tapping the row opens the same screens as the comment button, but the topic screens
            // get type 0 instead of intentFrom 1, and the process screen gets no intentFrom extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toppicList.get(position).processType == 2) {
                        mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                .putExtra("processId", toppicList.get(position).getTopicId()));
                    } else {
                        if (toppicList.get(position).isVideo()) {
                            mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class)
                                    .putExtra("TopicId", toppicList.get(position).getTopicId()).putExtra("type", 0));
                        } else {
                            mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                    .putExtra("TopicId", toppicList.get(position).getTopicId()).putExtra("type", 0));
                        }
                    }
                }
            });
        }
    }

    /**
     * One row more than the topic count for the header, so the count is 1 even when toppicList is
     * still null.
     */
    @Override
    public int getItemCount() {
        return (toppicList != null ? toppicList.size() : 0) + 1;
    }

    /**
     * Only position 0 is the header; every other position is a topic row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_0 : TYPE_1;
    }

    /**
     * Replaces a stored list only when the new one is non-null and non-empty, so passing null or
     * an empty list keeps what was shown before. It then rebinds everything, header included.
     */
    public void setList(List<DiscoveryBanner.DataBean.DataListBean> bannerList,
                        List<HotCategory.DataBean.DataListBean> dataList,
                        List<HotActivityBean.DataBean.DataListBean> activityList,
                        List<HotTopicSimpleEntity> toppicList) {
        if (activityList != null && activityList.size() != 0) {
            this.activityList = activityList;
        }
        if (toppicList != null && toppicList.size() != 0) {
            this.toppicList = toppicList;
        }
        if (dataList != null && dataList.size() != 0) {
            this.dataList = dataList;
        }
        if (bannerList != null && bannerList.size() != 0) {
            this.bannerList = bannerList;
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for the header row; all behaviour comes from BaseRecyclerViewHolder, and
     * onBindViewHolder tells the two row kinds apart by this class.
     */
    class OneHolder extends BaseRecyclerViewHolder {


        public OneHolder(Context ctx, View v) {
            super(ctx, v);
        }
    }

    /**
     * Holder for topic rows; onBindViewHolder uses instanceof on this class to choose the topic
     * binding path.
     */
    class ThreeHolder extends BaseRecyclerViewHolder {


        public ThreeHolder(Context ctx, View v) {
            super(ctx, v);
        }
    }

    /**
     * Fills the header's four-column category grid from dataList, sizing each cell to a quarter of
     * the screen width and 86 dp high.
     */
    private class CategoryAdapter extends BaseQuickAdapter<HotCategory.DataBean.DataListBean, BaseViewHolder> {

        public CategoryAdapter(int layoutResId, @Nullable List<HotCategory.DataBean.DataListBean> data) {
            super(layoutResId, data);
        }

        /**
         * The icon comes from imgRes by adapter position, so only the first four cells have icons;
         * the name comes from the item itself.
         */
        @Override
        protected void convert(BaseViewHolder helper, HotCategory.DataBean.DataListBean item) {
            // 获取屏幕宽度用于显示
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenHelper.getScreenWidth(mContext) / 4, DisplayUtil.dip2px(mContext, 86f));
            params.gravity = Gravity.CENTER;
            helper.itemView.setLayoutParams(params);
            helper.setText(R.id.tv_category, item.getCategroyName());
            GlideImageLoader.getInstance(mContext)
                    .displayImage(imgRes[helper.getAdapterPosition()], (ImageView) helper.getView(R.id.iv_category));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HotTopicActivity.class);
                    // Categories that have subcategories also pass the whole item under "titles"
                    // plus isGongYi 1, which requires the item to be storable in an Intent as a
                    // Serializable or Parcelable.
                    if (item.getSubCommunityCategroy() != null && item.getSubCommunityCategroy().size() > 0) {
                        intent.putExtra("categoryName", item.getCategroyName())
                                .putExtra("titles", item)
                                .putExtra("isGongYi", 1)
                                .putExtra("categoryId", item.getCategroyId());
                    } else {
                        intent.putExtra("categoryName", item.getCategroyName())
                                .putExtra("categoryId", item.getCategroyId());
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the header's horizontal activity strip from activityList; each cell is half the screen
     * width, 72 dp high, with 12 dp margins above and below.
     */
    private class HotActivityAdapter extends BaseQuickAdapter<HotActivityBean.DataBean.DataListBean, BaseViewHolder> {

        public HotActivityAdapter(@LayoutRes int layoutResId, @Nullable List<HotActivityBean.DataBean.DataListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotActivityBean.DataBean.DataListBean item) {
            // 获取屏幕宽度用于显示
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenHelper.getScreenWidth(mContext) / 2, DisplayUtil.dip2px(mContext, 72f));
            params.bottomMargin = DisplayUtil.dip2px(mContext, 12f);
            params.topMargin = DisplayUtil.dip2px(mContext, 12f);
            helper.itemView.setLayoutParams(params);
            activityId = item.getActivityId();
            GlideImageLoader.getInstance(mContext)
                    .displayImage(ApiHelper.getImgUrl(item.getActivityBanner()), (ImageView) helper.getView(R.id.iv_pic));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items flagged as app banners go to the quick-buy list for relatedType 12 or
                    // the slot machine screen for 8, and do nothing for other types; all other
                    // items open the event detail screen with their activity id.
                    if (item.isIsAppBanner()) {
                        if (item.getRelatedType() == 12) {
                            mContext.startActivity(new Intent(mContext, QuickBuyListActivity.class));
                        } else if (item.getRelatedType() == 8) {
                            mContext.startActivity(new Intent(mContext, SlotMaChineActivity.class));
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class).putExtra("activityId", item.getActivityId()));
                    }
                }
            });
        }
    }
}
