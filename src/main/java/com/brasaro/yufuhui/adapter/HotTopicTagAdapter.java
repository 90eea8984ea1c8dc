/*
 * Binds a tag-detail screen's list: one header row describing the tag, followed by one card per
 * hot topic. The header reads the public static fields tagName, tagImage, tagDesc and
 * tag_detail_statistics, so callers must set those before the header is bound. Card rows map
 * adapter position p to entity p-1 in the list given to setDataList. Clicks on like, follow and
 * unfollow update the entity and the views at once, then send a request whose failure only shows a
 * toast. Share and "more" clicks go back to the host through the CallBackWithStrings, which must
 * be set before they can run.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.brasaro.yufuhui.util.GlideBlurformation;
import com.brasaro.yufuhui.util.MySpanClicked;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CollapsedTextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Row 0 is the tag header (TYPE_0) and every later row is a topic card (TYPE_1), so the item count
 * is one more than the entity count.
 */
public class HotTopicTagAdapter extends RecyclerView.Adapter {

  /**
   * Static, so all instances of this adapter share the value; onBindViewHolder reads it when it
   * binds the header, not at construction.
   */
  public  static String tagName = "";
  public  static  String tagImage = "";
  /**
   * Any literal backslash-n pairs are turned into real line breaks the first time the header is
   * bound, and the static value itself is rewritten.
   */
  public static String tagDesc="";
  /**
   * Shown as-is in the header's statistics text view.
   */
  public static  String tag_detail_statistics = "";
  public static String userName="";

  /**
   * Receives "share" and "more_operate" events with the adapter position as a string; it is null
   * until setCallBackWithStrings is called.
   */
  private CallBackWithStrings callBackWithStrings;

  /**
   * Starts empty so getItemCount returns 1 (header only) before any data arrives; setDataList
   * replaces this reference instead of copying into it.
   */
  private ArrayList<HotTopicSimpleEntity> hotTopicSimpleEntities = new ArrayList<>();
  /**
   * Holds the header's background view from the most recent header bind; Glide loads the blurred
   * tag image into it.
   */
  ImageView ivbg;

  private Context context;
  private LayoutInflater mLayoutInflater;
  private int activityId;
  private int TYPE_0 = 0;
  private int TYPE_1 = 1;
  /**
   * When true, each card shows its "more" button and hides the two follow buttons with INVISIBLE,
   * so they keep their layout space.
   */
  public boolean isMineCoummunity;
  /**
   * The context starts every Activity here and feeds Glide and resource lookups, so it must be
   * able to start activities.
   */
  public HotTopicTagAdapter(Context ctx) {
    this.context = ctx;
    mLayoutInflater = LayoutInflater.from(context);
  }

  /**
   * Keeps the caller's list object rather than a copy, then rebinds every row, the header
   * included.
   */
  public void setDataList(ArrayList<HotTopicSimpleEntity> datas) {
    this.hotTopicSimpleEntities = datas;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The header inflates community_tag_detail_header; every other view type gets the topic card
    // layout.
    return viewType == TYPE_0 ? new TopicHeaderHolder(context,
        LayoutInflater.from(context).inflate(R.layout.community_tag_detail_header, parent, false))
        : new TopicVideoViewHolder(context,
            mLayoutInflater.inflate(R.layout.community_hot_topic_common_topicitem, parent, false));
  }

  @Override public int getItemViewType(int position) {
    // Only position 0 is the header; getItemCount and the position-1 lookup in onBindViewHolder
    // both depend on this.
    if (position == 0) return TYPE_0;

    return TYPE_1;
  }

  /**
   * Opens a plain URL connection and decodes the response on the calling thread, so on Android it
   * has to run off the main thread.
   */
  public static Bitmap getImage(String path) throws Exception {
    URL url = new URL(path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    InputStream is = conn.getInputStream();
    // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, so callers can get
    // null instead of an exception.
    return BitmapFactory.decodeStream(is);
  }

  /**
   * Dispatches on holder type; a card binds entity position-1, and every listener it sets captures
   * that entity and this holder.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof TopicHeaderHolder) {
      // A blank or whitespace-only description hides the collapsible text view instead of showing
      // an empty block.
      if (!tagDesc.trim().isEmpty()) {
        tagDesc=tagDesc.replace("\\n","\n");
        ((CollapsedTextView) ((TopicHeaderHolder) holder).getView(R.id.tag_detail_infos)).setText(tagDesc);
        ((CollapsedTextView) ((TopicHeaderHolder) holder).getView(R.id.tag_detail_infos)).setVisibility(View.VISIBLE);
      }else {
        ((CollapsedTextView) ((TopicHeaderHolder) holder).getView(R.id.tag_detail_infos)).setVisibility(View.GONE);

      }
      // Kept in the field as well as used locally.
      ivbg = ((TopicHeaderHolder) holder).getView(R.id.tag_detail_bg);

      // The same tag image is loaded twice: blurred here as the background, and plain through
      // displayImageStore into tag_detail_img below.
      Glide.with(context)
              .load(ApiHelper.getImgUrl(tagImage))
              .apply(RequestOptions.bitmapTransform(new GlideBlurformation(context)))
              .into(ivbg);

      ((TextView) ((TopicHeaderHolder) holder).getView(R.id.tag_detail_name)).setText(tagName);
      ((TextView) ((TopicHeaderHolder) holder).getView(R.id.tag_detail_statistics)).setText(tag_detail_statistics);

      GlideImageLoader.getInstance(context).displayImageStore(ApiHelper.getImgUrl(tagImage),
          ((TopicHeaderHolder) holder).getView(R.id.tag_detail_img));

    } else if (holder instanceof TopicVideoViewHolder) {
      // Position 1 maps to index 0 because row 0 is the header.
      final HotTopicSimpleEntity hotTopicSimpleEntity = hotTopicSimpleEntities.get(position - 1);

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_user_name)).setText(
          Html.fromHtml(hotTopicSimpleEntity.getUserName() + "<br/><font color='#cccccc'>"
              + "<small>" + hotTopicSimpleEntity.getPublishTime() + "</small>" + "<font/>"));
      // Each activity is shown as a red, clickable "#name# " prefix before the title
      SpannableStringBuilder str = new SpannableStringBuilder();
      // Running start offset of the current "#name# " prefix; each prefix takes the name's length
      // plus 3 for the two '#' and the trailing space.
      int len = 0;
      for (int i = 0; i < hotTopicSimpleEntity.getActivityLists().length; i++) {
        str.append("#");
        str.append(hotTopicSimpleEntity.getActivityLists()[i]);
        str.append("# ");
      }
      // The title goes after all the prefixes, so prefix offsets counted from 0 stay valid while
      // the spans are set.
      str.append(hotTopicSimpleEntity.getTopicTitle());
      for (int i = 0; i < hotTopicSimpleEntity.getActivityLists().length; i++) {
        // Example: for activities ["A","BC"] and title T the text is "#A# #BC# T"; the first span
        // covers 0..4 ("#A# ") and the second 4..9 ("#BC# ").
        str.setSpan(new MySpanClicked(i, position,
            n -> context.startActivity( new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", hotTopicSimpleEntity.getTopicId()).putExtra("type",0))),
            len, len + hotTopicSimpleEntity.getActivityLists()[i].length() + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last activity also gets a second click span from its own start to the end of the
        // text, so its prefix and the title open the topic detail.
        if (i == hotTopicSimpleEntity.getActivityLists().length - 1) {
          str.setSpan(new MySpanClicked(-1, position,
              n -> context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", hotTopicSimpleEntity.getTopicId()).putExtra("type",0))),
              len, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        str.setSpan(colorSpan,len,len+hotTopicSimpleEntity.getActivityLists()[i].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Moves len past the prefix just handled, for example from 4 to 9 after "#BC# ".
        len = len + hotTopicSimpleEntity.getActivityLists()[i].length() + 3;
      }

      // Link movement is turned on only when there are clickable prefixes; with none the title is
      // set as plain text.
      if (hotTopicSimpleEntity.getActivityLists().length == 0) {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_top_title)).setText(
            str);
      } else {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_top_title)).setText(
                str);
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_top_title)).setMovementMethod(
                LinkMovementMethod.getInstance());
      }

      GlideImageLoader.getInstance(context).displayCircleImage(
          ApiHelper.getImgUrl(hotTopicSimpleEntity.getUserUrl()),
          ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_user_icon));

      // No tags hides the whole tag row; otherwise the row is cleared first, because a recycled
      // holder still holds chips from its earlier entity.
      if (hotTopicSimpleEntity.getTagLists().length == 0) {
        ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(
            View.GONE);
      } else {
        ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_tag_layout).setVisibility(
            View.VISIBLE);
        ((LinearLayout) ((TopicVideoViewHolder) holder).getView(R.id.tag_horizontal_layout))
            .removeAllViews();

        if (hotTopicSimpleEntity.getTagLists() != null) {

          for (int i = 0; i < hotTopicSimpleEntity.getTagLists().length; i++) {
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this is 10 px on the left and right whatever the screen
            // density.
            layoutParams.setMargins(10, 0, 10, 0);
            // Each chip is inflated without a parent, and its width and height come from the
            // layoutParams set just below.
            TextView textView =
                (TextView) LayoutInflater.from(context).inflate(R.layout.community_tag_item_topic,null);
            textView.setText(hotTopicSimpleEntity.getTagLists()[i]);
            textView.setLayoutParams(layoutParams);
            ((LinearLayout) ((TopicVideoViewHolder) holder).getView(R.id.tag_horizontal_layout)).addView(
                textView);
          }
        }
        // Each chip stores its own index as its tag, so one listener shape can look up the
        // matching tag id when clicked.
        for (int i = 0;
             i < ((LinearLayout) ((TopicVideoViewHolder) holder).getView(R.id.tag_horizontal_layout))
                 .getChildCount();
             i++) {
          ((LinearLayout) ((TopicVideoViewHolder) holder).getView(R.id.tag_horizontal_layout)) .getChildAt(i)
                  .setTag(i);
          ((LinearLayout) ((TopicVideoViewHolder) holder).getView(R.id.tag_horizontal_layout))
                  .getChildAt(i)

                  .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                      // Reports the click to the GrowingIO agent before the handler's own work;
                      // every click handler in this adapter starts this way.
                      VdsAgent.onClick(this, v);
                      // Uses the chip's index into getTagIds(), so tag ids must be in the same
                      // order as tag names and at least as many.
                      context.startActivity(new Intent(context, CommunityTagDetailActivity.class)
                              .putExtra("tagId",
                                      hotTopicSimpleEntity.getTagIds()[(int) v.getTag()]));
                    }
                  });
        }
      }

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_comment)).setText(
          String.valueOf(hotTopicSimpleEntity.getCommentCount()));
      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setText(
          String.valueOf(hotTopicSimpleEntity.getPraiseCount()));
      // A share count of zero shows the word "分享" (share) instead of the number 0.
      if (hotTopicSimpleEntity.getShareCount() == 0) {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_share)).setText(
            "分享");
      } else {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_share)).setText(
            String.valueOf(hotTopicSimpleEntity.getShareCount()));
      }

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_visit)).setText(
          hotTopicSimpleEntity.getBrowseCount() + "浏览");

      // Both branches give the two follow buttons the same visibility, so the isCared value does
      // not change what is shown here.
      if (hotTopicSimpleEntity.isCared()) {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(
            View.GONE);
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(
            View.GONE);
      } else {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(
            View.GONE);
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);


      }

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setOnClickListener(
          new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              // Not logged in opens LoginActivity and leaves the follow state alone.
              if (DataUtil.isLogin()) {
                // Acts only if the entity is still marked as followed, so a repeated tap cannot
                // send a second cancel.
                if (hotTopicSimpleEntity.isCared()) {
                  // The local state changes before the request returns, and an error only shows a
                  // toast, so the flag is not set back on failure.
                  hotTopicSimpleEntity.setCared(false);
                  ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                  ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);

                  // Sends the topic author's id with the current user's id and token from
                  // Constants; a success response is ignored.
                  ApiHelper.getInstance()
                          .cancelAttentionNew(context, hotTopicSimpleEntity.getUserId(),
                              Constants.UserId + "", Constants.UserToken,
                              new HttpUtil.CallBackResultPost() {

                                @Override public void jsonCallback(JSONObject response) {
                                }

                                @Override public void errorCallback(JSONObject error) {
                                  Utility.showToastError(context, error);
                                }
                              }, 10);
                }
              } else {
                context.startActivity(new Intent(context, LoginActivity.class));
              }
            }
          });

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_care_btn)).setOnClickListener(
          new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              if (DataUtil.isLogin()) {
                // Acts only when not yet followed, the mirror of the cancel path above.
                if (!hotTopicSimpleEntity.isCared()) {
                  hotTopicSimpleEntity.setCared(true);
                  ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_care_btn)).setVisibility(View.GONE);
                  ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_to_care_btn)).setVisibility(View.GONE);

                  // Follows the topic author, passing the current user's id and token; the local
                  // flag has already been set to true.
                  ApiHelper.getInstance()
                      .attentionObjNew(context, hotTopicSimpleEntity.getUserId(),
                              Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {

                            @Override public void jsonCallback(JSONObject response) {
                            }

                            @Override public void errorCallback(JSONObject error) {
                              Utility.showToastError(context, error);
                            }
                          }, 10,9);
                }
              } else {
                context.startActivity(new Intent(context, LoginActivity.class));
              }
            }
          });

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_comment)).setOnClickListener(
          new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              // processType 2 opens the process detail screen with processId; any other value
              // opens the video or plain topic detail by isVideo, each with intentFrom 1.
              if (hotTopicSimpleEntity.processType==2){
                context.startActivity(new Intent(context, TechProcessDetailActivity.class)
                        .putExtra("processId", hotTopicSimpleEntity.getTopicId())
                        .putExtra("intentFrom", 1));
              }else {

                if (hotTopicSimpleEntity.isVideo()) {
                  context.startActivity(
                          new Intent(context, CommunityTopicDetailVideoActivity.class).putExtra(
                                  "TopicId", hotTopicSimpleEntity.getTopicId()).putExtra("intentFrom", 1));
                } else {
                  context.startActivity(
                          new Intent(context, CommunityTopicDetailActivity.class).putExtra(
                                  "TopicId", hotTopicSimpleEntity.getTopicId()).putExtra("intentFrom",1));
                }
              }

            }
          });

      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_share)).setOnClickListener(
          new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              // The position passed is the adapter position, header included, so the host has to
              // subtract 1 to reach the entity list.
              callBackWithStrings.callBackWithStrings("share",String.valueOf(position));
            }
          });

      // An actionType of 0 shows the plain praise icon; any other value, 2 included, shows the
      // praised icon.
      if (hotTopicSimpleEntity.getActionType() == 0) {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(
            YiShuApp.getInstance().praiseDrawable, null, null, null);
      } else {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(
            YiShuApp.getInstance().praisedDrawable, null, null, null);
      }
      ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setOnClickListener(
          new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              if (DataUtil.isLogin()) {
                 // Types 0 and 2 both count as not liked, so a tap likes the topic and raises the
                 // count by one; type 1 unlikes it.
                 if (hotTopicSimpleEntity.getActionType() == 0
                      || hotTopicSimpleEntity.getActionType() == 2) {
                    // Example: actionType 0 with 5 praises becomes actionType 1 with 6, the
                    // praised icon, and a request sending 1.
                    hotTopicSimpleEntity.setActionType(1);
                    hotTopicSimpleEntity.setPraiseCount(hotTopicSimpleEntity.getPraiseCount() + 1);
                    ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setText(
                            String.valueOf(hotTopicSimpleEntity.getPraiseCount()));
                    ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(
                            YiShuApp.getInstance().praisedDrawable, null, null, null);

                    // The flag sent is 1 for like and 0 for unlike, along with the topic id and
                    // processType; only an error response is handled.
                    ApiHelper.getInstance()
                            .TopicIsAgreeRequest(context, hotTopicSimpleEntity.getTopicId(), 1, hotTopicSimpleEntity.processType, new HttpUtil.CallBackResultPost() {
                              @Override
                              public void jsonCallback(JSONObject response) {
                              }

                              @Override
                              public void errorCallback(JSONObject error) {
                                Utility.showToastError(context, error);

                              }
                            });

                  } else if (hotTopicSimpleEntity.getActionType() == 1) {
                    // Example: actionType 1 with 6 praises becomes 0 with 5, the plain icon, and a
                    // request sending 0.
                    hotTopicSimpleEntity.setActionType(0);
                    hotTopicSimpleEntity.setPraiseCount(hotTopicSimpleEntity.getPraiseCount() - 1);
                    ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setText(
                            String.valueOf(hotTopicSimpleEntity.getPraiseCount()));
                    ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_praise)).setCompoundDrawables(
                            YiShuApp.getInstance().praiseDrawable, null, null, null);


                    ApiHelper.getInstance().TopicIsAgreeRequest(context, hotTopicSimpleEntity.getTopicId(), 0, hotTopicSimpleEntity.processType, new HttpUtil.CallBackResultPost() {
                      @Override
                      public void jsonCallback(JSONObject response) {
                      }

                      @Override
                      public void errorCallback(JSONObject error) {
                        Utility.showToastError(context, error);

                      }
                    });

                  }

              } else {
                context.startActivity(new Intent(context, LoginActivity.class));
              }
            }
          });

      ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_user_icon)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);

              // Opens the author's profile by the entity's user id, whether or not anyone is
              // logged in.
              context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId",hotTopicSimpleEntity.getUserId()));
            }
          });
      // Nothing in this method sets the more button's visibility when the flag is false, so it
      // keeps whatever state the layout or an earlier bind gave it.
      if (isMineCoummunity) {
        ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_more_operate)
            .setVisibility(View.VISIBLE);
        ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_care_btn)
            .setVisibility(View.INVISIBLE);
        ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_to_care_btn)
            .setVisibility(View.INVISIBLE);
        ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_more_operate)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              @Instrumented
              public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Like share, it passes the header-inclusive adapter position.
                callBackWithStrings.callBackWithStrings("more_operate",String.valueOf(position));
              }
            });
      }

      // Only the first two comments are rendered; a null or empty list hides both comment views.
      if (hotTopicSimpleEntity.twoComments != null && hotTopicSimpleEntity.twoComments.size() > 0) {

        SpannableStringBuilder comment1 = new SpannableStringBuilder();
        comment1.append(hotTopicSimpleEntity.twoComments.get(0).getUserName());
        // With a parent user the text reads "user回复parent:content" (回复 means reply); without one
        // it reads "user:content".
        if (!hotTopicSimpleEntity.twoComments.get(0).getParentUser().isEmpty()) {
          comment1.append("回复");
          comment1.append(hotTopicSimpleEntity.twoComments.get(0).getParentUser());
          comment1.append(":");
          comment1.append(hotTopicSimpleEntity.twoComments.get(0).getContent());
          // Colors the commenter's name, characters 0 up to the name length.
          comment1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                  0, hotTopicSimpleEntity.twoComments.get(0).getUserName().length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          // Example: "Tom回复Amy:hi" puts 回复 at 3..5, so this range 5..9 covers "Amy:", the parent
          // name plus the colon.
          comment1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                  hotTopicSimpleEntity.twoComments.get(0).getUserName().length() + 2,
                  hotTopicSimpleEntity.twoComments.get(0).getUserName().length() + 3
                          + hotTopicSimpleEntity.twoComments.get(0).getParentUser().length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          // The click span only reports to the GrowingIO agent; its visible effect is the
          // link_blue, non-underlined text drawn by updateDrawState.
          comment1.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
              VdsAgent.onClick(this, widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              // The base call first applies the default link color and underline, which the next
              // two lines then override.
              super.updateDrawState(ds);
              ds.setColor(context.getResources().getColor(R.color.link_blue));
              ds.setUnderlineText(false);
            }
          }, 0, hotTopicSimpleEntity.twoComments.get(0).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          comment1.setSpan(new ClickableSpan() {
                             @Override
                             @Instrumented
                             public void onClick(View widget) {
                               VdsAgent.onClick(this, widget);
                             }


                             @Override
                             public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               ds.setColor(context.getResources().getColor(R.color.link_blue));
                               ds.setUnderlineText(false);
                             }
                           },
                  hotTopicSimpleEntity.twoComments.get(0).getUserName().length() + 2,
                  hotTopicSimpleEntity.twoComments.get(0).getUserName().length() + 3
                          + hotTopicSimpleEntity.twoComments.get(0).getParentUser().length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          comment1.append(":");
          comment1.append(hotTopicSimpleEntity.twoComments.get(0).getContent());
          // Example: "Tom:hi" colors 0..4, the name and its colon together.
          comment1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                  0, hotTopicSimpleEntity.twoComments.get(0).getUserName().length() + 1,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          comment1.setSpan(new ClickableSpan() {
                             @Override
                             @Instrumented
                             public void onClick(View widget) {
                               VdsAgent.onClick(this, widget);
                             }

                             @Override
                             public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               ds.setColor(context.getResources().getColor(R.color.link_blue));
                               ds.setUnderlineText(false);
                             }
                           },
                  0, hotTopicSimpleEntity.twoComments.get(0).getUserName().length() + 1,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv1)).setText(comment1);

        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv1))
            .setVisibility(View.GONE);
        // The second comment is built only when there are exactly two; any other size hides
        // comment_tv2.
        if (hotTopicSimpleEntity.twoComments.size() == 2) {
          ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv2)).setVisibility(
              View.GONE);


          SpannableStringBuilder comment2 = new SpannableStringBuilder();
          comment2.append(hotTopicSimpleEntity.twoComments.get(1).getUserName());
          // Same layout rules as the first comment, applied to index 1.
          if (!hotTopicSimpleEntity.twoComments.get(1).getParentUser().isEmpty()) {
            comment2.append("回复");
            comment2.append(hotTopicSimpleEntity.twoComments.get(1).getParentUser());
            comment2.append(":");
            comment2.append(hotTopicSimpleEntity.twoComments.get(1).getContent());
            comment2.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0,
                hotTopicSimpleEntity.twoComments.get(1).getUserName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same offset math as for the first comment: name length + 2 skips "回复", and the end
            // adds the parent name plus one for the colon.
            comment2.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                hotTopicSimpleEntity.twoComments.get(1).getUserName().length() + 2,
                hotTopicSimpleEntity.twoComments.get(1).getUserName().length() + 3
                    + hotTopicSimpleEntity.twoComments.get(1).getParentUser().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            comment2.setSpan(new ClickableSpan() {
              @Override
              @Instrumented
              public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
              }


              @Override
              public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.link_blue));
                ds.setUnderlineText(false);
              }
            }, 0, hotTopicSimpleEntity.twoComments.get(1).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            comment2.setSpan(new ClickableSpan() {
                               @Override
                               @Instrumented
                               public void onClick(View widget) {
                                 VdsAgent.onClick(this, widget);
                               }


                               @Override
                               public void updateDrawState(TextPaint ds) {
                                 super.updateDrawState(ds);
                                 ds.setColor(context.getResources().getColor(R.color.link_blue));
                                 ds.setUnderlineText(false);
                               }
                             },
                    hotTopicSimpleEntity.twoComments.get(1).getUserName().length() + 2,
                    hotTopicSimpleEntity.twoComments.get(1).getUserName().length() + 3
                            + hotTopicSimpleEntity.twoComments.get(1).getParentUser().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else {
            comment2.append(":");
            comment2.append(hotTopicSimpleEntity.twoComments.get(1).getContent());
            // Without a parent user, the name and its colon are colored together.
            comment2.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0,
                hotTopicSimpleEntity.twoComments.get(1).getUserName().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            comment2.setSpan(new ClickableSpan() {
                               @Override
                               @Instrumented
                               public void onClick(View widget) {
                                 VdsAgent.onClick(this, widget);
                               }


                               @Override
                               public void updateDrawState(TextPaint ds) {
                                 super.updateDrawState(ds);
                                 ds.setColor(context.getResources().getColor(R.color.link_blue));
                                 ds.setUnderlineText(false);
                               }
                             },
                    0, hotTopicSimpleEntity.twoComments.get(1).getUserName().length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }

          ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv2)).setText(comment2);
        } else {
          ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv2))
              .setVisibility(View.GONE);
        }
      } else {
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv1)).setVisibility(
            View.GONE);
        ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.comment_tv2)).setVisibility(
            View.GONE);
      }
      // imageSize picks the layout: 0 or 1 uses the single image area, 2 the two-image row, and
      // any other value, 3 and up or negative, the three-image grid with a count label.
      switch (hotTopicSimpleEntity.getImageSize()) {
        case 0:
        case 1:
          ((TopicVideoViewHolder) holder).getView(R.id.img_layout)
              .setVisibility(View.VISIBLE);
          ((TopicVideoViewHolder) holder).getView(R.id.two_img_layout)
              .setVisibility(View.GONE);
          ((TopicVideoViewHolder) holder).getView(R.id.three_img_layout)
              .setVisibility(View.GONE);

          // Videos get a preview image and a play button; other posts show their first image and
          // hide the play button.
          if (hotTopicSimpleEntity.isVideo()) {

            // Width is the screen width minus the value from dip2px(context, 16), and height is
            // two thirds of that; for a 1080 px screen and a 48 px result that is 1032 by 688.
            if (((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img) != null) {
              ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img)
                  .setLayoutParams(new RelativeLayout.LayoutParams(
                      ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16),
                      (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context,
                          16)) * 2f / 3f)));
            }
            if (((TopicVideoViewHolder) holder).getView(R.id.hot_topic_cover_img) != null) {
              ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_cover_img)
                  .setLayoutParams(new RelativeLayout.LayoutParams(
                      ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16),
                      (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context,
                          16)) * 2f / 3f)));
            }
            ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img)
                .setVisibility(View.VISIBLE);
            // With a cover URL the cover is drawn whole (CENTER_INSIDE) over a blurred copy of
            // itself; without one, an image built from the video id is cropped to fill and the
            // blurred layer is hidden.
            if (hotTopicSimpleEntity.getVideoCoverUrl() != null) {
              GlideImageLoader.getInstance(context).displayImage(
                  ApiHelper.getImgUrl(hotTopicSimpleEntity.getVideoCoverUrl()),
                      ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img));
              ((ImageView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img)).setScaleType(
                      ImageView.ScaleType.CENTER_INSIDE);

              ((ImageView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_cover_img)).setVisibility(View.VISIBLE);

              GlideImageLoader.getInstance(context).displayImageBlur(ApiHelper.getImgUrl(hotTopicSimpleEntity.getVideoCoverUrl()),
                              ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_cover_img));
            } else {

              GlideImageLoader.getInstance(context).displayImage(
                  ApiHelper.getVideoImageUrl(hotTopicSimpleEntity.getVideoId()),
                  ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img));

              ((ImageView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img))
                  .setScaleType(ImageView.ScaleType.CENTER_CROP);
              ((ImageView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_cover_img))
                  .setVisibility(View.GONE);
            }
            ((TopicVideoViewHolder) holder).getView(R.id.video_btn).setVisibility(View.VISIBLE);
          } else {
            ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img)
                .setVisibility(View.VISIBLE);
            ((ImageView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_cover_img)).setVisibility(View.GONE);

            if (((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img) != null) {
              ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img)
                  .setLayoutParams(new RelativeLayout.LayoutParams(
                      ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, 16),
                      (int) ((ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context,
                          16)) * 2f / 3f)));
            }
            ((ImageView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img))
                .setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shows only the first URL of the first image entry; an empty image list leaves
            // whatever the view held before.
            if (hotTopicSimpleEntity.getImgUrls().size() > 0
                && ((TopicVideoViewHolder) holder).getView(
                R.id.hot_topic_item_img) != null) {
              GlideImageLoader.getInstance(context)
                  .displayImage(ApiHelper.getImgUrl(
                      hotTopicSimpleEntity.getImgUrls().get(0).get(0)),
                      ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img));
            }
            ((TopicVideoViewHolder) holder).getView(R.id.video_btn).setVisibility(View.GONE);
          }
          break;
        case 2:
          ((TopicVideoViewHolder) holder).getView(R.id.img_layout)
              .setVisibility(View.GONE);
          ((TopicVideoViewHolder) holder).getView(R.id.two_img_layout)
              .setVisibility(View.VISIBLE);
          ((TopicVideoViewHolder) holder).getView(R.id.three_img_layout)
              .setVisibility(View.GONE);
          // Each slot loads only if the list has that many entries, so a short list leaves the
          // second view showing its earlier image.
          if (hotTopicSimpleEntity.getImgUrls().size() > 0) {
            GlideImageLoader.getInstance(context)
                .displayImage(
                    ApiHelper.getImgUrl(hotTopicSimpleEntity.getImgUrls().get(0).get(0)),
                    ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img1));
          }
          if (hotTopicSimpleEntity.getImgUrls().size() > 1) {
            GlideImageLoader.getInstance(context)
                .displayImage(
                    ApiHelper.getImgUrl(hotTopicSimpleEntity.getImgUrls().get(1).get(0)),
                    ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_img2));
          }
          break;
        default:
          ((TopicVideoViewHolder) holder).getView(R.id.img_layout)
              .setVisibility(View.GONE);
          ((TopicVideoViewHolder) holder).getView(R.id.two_img_layout)
              .setVisibility(View.GONE);
          ((TopicVideoViewHolder) holder).getView(R.id.three_img_layout)
              .setVisibility(View.VISIBLE);
          if (hotTopicSimpleEntity.getImgUrls().size() > 0) {
            GlideImageLoader.getInstance(context)
                .displayImage(
                    ApiHelper.getImgUrl(hotTopicSimpleEntity.getImgUrls().get(0).get(0)),
                    ((TopicVideoViewHolder) holder).getView(R.id.three_img1));
          }
          // These extra checks also guard against a null entry at indexes 1 and 2.
          if (hotTopicSimpleEntity.getImgUrls() != null
              && hotTopicSimpleEntity.getImgUrls().size() > 1
              && hotTopicSimpleEntity.getImgUrls().get(1) != null) {
            GlideImageLoader.getInstance(context)
                .displayImage(
                    ApiHelper.getImgUrl(hotTopicSimpleEntity.getImgUrls().get(1).get(0)),
                    ((TopicVideoViewHolder) holder).getView(R.id.three_img2));
          }
          if (hotTopicSimpleEntity.getImgUrls() != null
              && hotTopicSimpleEntity.getImgUrls().size() > 2
              && hotTopicSimpleEntity.getImgUrls().get(2) != null) {
            GlideImageLoader.getInstance(context)
                .displayImage(
                    ApiHelper.getImgUrl(hotTopicSimpleEntity.getImgUrls().get(2).get(0)),
                    ((TopicVideoViewHolder) holder).getView(R.id.three_img3));
          }
          ((TextView) ((TopicVideoViewHolder) holder).getView(R.id.hot_topic_item_imgsize))
              .setText(hotTopicSimpleEntity.getImageSize() + "张");
      }
      // Tapping the card follows the same processType and isVideo routing as the comment button,
      // but sends "type" 0 instead of intentFrom, and processType 2 sends only processId.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (hotTopicSimpleEntity.processType==2){
            context.startActivity(new Intent(context, TechProcessDetailActivity.class).
                    putExtra("processId",hotTopicSimpleEntity.getTopicId()));
          }else {
            if (hotTopicSimpleEntity.isVideo()) {
              context.startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class).
                      putExtra("TopicId", hotTopicSimpleEntity.getTopicId()).putExtra("type", 0));
            } else {
              context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).
                      putExtra("TopicId",hotTopicSimpleEntity.getTopicId()).putExtra("type",0));
            }
          }
        }
      });
    }

  }

  /**
   * Holds a value for callers only; no binding code in this adapter reads it.
   */
  public int getActivityId() {
    return activityId;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  @Override public int getItemCount() {
    // One extra row for the header, so an empty list still shows the header.
    return hotTopicSimpleEntities.size() +1;
  }

  /**
   * Stores the listener in mListener; the binding code never calls it, since row clicks start
   * activities directly.
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(int position, HotTopicSimpleEntity entity);
  }

  private OnItemClickListener mListener;

  /**
   * Marker subclass so onBindViewHolder can tell the header row apart with instanceof; view lookup
   * comes from BaseRecyclerViewHolder.getView.
   */
  class TopicHeaderHolder extends BaseRecyclerViewHolder {
    public TopicHeaderHolder(Context context, View itemView) {
      super(context, itemView);
    }
  }

  /**
   * Holder for every topic card row; the instanceof check on this type routes a row to the
   * card-binding branch.
   */
  class TopicVideoViewHolder extends BaseRecyclerViewHolder {
    public TopicVideoViewHolder(Context context, View itemView) {
      super(context, itemView);
    }
  }

  /**
   * Must be called before a user can tap share or "more", because those handlers call this
   * callback without a null check.
   */
  public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
    this.callBackWithStrings = callBackWithStrings;
  }
}
