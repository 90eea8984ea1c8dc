/*
 * Fills one row per related-topic search result with a category tag, content text, praise and
 * comment counts, a visit count, a picture and a video tag. Tapping the row opens one of three
 * detail screens, chosen by the topic's process type and whether it has a video. Counts above zero
 * are shown as numbers, and any other count shows a fixed word instead. The picture comes from the
 * video cover, then from an image built from the video id, and for non-video topics from the
 * topic's main image.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.entity.RelatedTopicEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;

public class SearchResultCommunityAdapter extends BaseRecyclerAdapter<RelatedTopicEntity> {

    /**
     * Tag for the per-position log line written at the start of bindData.
     */
    private static final String TAG = "SearchResultCommunityAd";

    public SearchResultCommunityAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.topic_detail_image_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final RelatedTopicEntity item) {
        LogUtil.i(TAG, "bindData: " + position);
        // A null or empty category makes the tag INVISIBLE rather than GONE, so its space in the
        // row is kept and the title does not shift.
        if (item.getTopicCategoryName() != null && !item.getTopicCategoryName()
                .isEmpty()) {
            ((TextView) holder.getView(R.id.tuijian_tag)).setText(item.getTopicCategoryName());
            ((TextView) holder.getView(R.id.tuijian_tag)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tuijian_tag)).setVisibility(View.INVISIBLE);
        }
        ((TextView) holder.getView(R.id.tuijian_title)).setText(item.getTopicContent());
        if (item.isHaveVideo()) {
            holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.video_tag).setVisibility(View.GONE);
        }

        // A count of 0 or below shows the fixed label instead of the number. For example, 0
        // praises shows the label, and 3 shows "3". The comment count below follows the same rule.
        if (item.getPraiseCount() > 0) {
            ((TextView) holder.getView(R.id.tuijian_item_praise)).setText(String.valueOf(item
                    .getPraiseCount()));
        } else {
            ((TextView) holder.getView(R.id.tuijian_item_praise)).setText("点赞");
        }
        if (item.getCommentCount() > 0) {
            ((TextView) holder.getView(R.id.tuijian_item_comment)).setText(String.valueOf(item
                    .getCommentCount()));
        } else {
            ((TextView) holder.getView(R.id.tuijian_item_comment)).setText("评论");
        }
        if (item.isHaveVideo()) {
            // Only a null cover falls back to the video-id image here. An empty cover string is
            // still passed to getImgUrl.
            if (item.getVideoCoverUrl() != null) {
                ImageLoader.getInstance().displayImage(
                        ApiHelper.getImgUrl(item.getVideoCoverUrl()),
                        (ImageView) holder.getView(R.id.tuijian_image),
                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            } else {
                ImageLoader.getInstance().displayImage(
                        ApiHelper.getVideoImageUrl(item.getVideoId()),
                        (ImageView) holder.getView(R.id.tuijian_image),
                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            }
        } else {
            ImageLoader.getInstance().displayImage(
                    ApiHelper.getImgUrl(item.getTopicMainImg()),
                    (ImageView) holder.getView(R.id.tuijian_image),
                    PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
        }
        ((TextView) holder.getView(R.id.tuijian_item_share)).setText(item.getVisitCount() + "次浏览");
        // A processType of 2 opens the process detail screen with the topic id under "processId".
        // Any other value opens the video or plain topic detail screen, each with "TopicId" and
        // "type" set to 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.processType
                        == 2) {
                    context.startActivity(new Intent(context, TechProcessDetailActivity.class).putExtra("processId", item.getTopicId()));
                } else {
                    if (item.isHaveVideo()) {
                        context.startActivity(new Intent(context, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 1));
                    } else {
                        context.startActivity(new Intent(context, CommunityTopicDetailActivity.class).putExtra("TopicId", item.getTopicId()).putExtra("type", 1));
                    }
                }
            }
        });
    }

    /**
     * Adds nothing to the base holder and only passes the context and view through.
     */
    class MyHolder extends BaseRecyclerViewHolder {

        public MyHolder(Context ctx, View view) {
            super(ctx, view);
        }

    }

}
