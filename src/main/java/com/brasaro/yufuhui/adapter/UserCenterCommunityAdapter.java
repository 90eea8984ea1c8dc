/*
 * Shows related community topics as cards with a category tag, text, praise and comment counts, a
 * view count and a cover image. Tapping a card opens the matching detail screen. setData copies
 * the given topics into the adapter's own list, and every bind and click reads that list by
 * position. The cover comes from the video cover URL, the video id or the topic's main image,
 * depending on the topic's video flag. The tap routes on processType and the same video flag.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.RelatedTopicEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;

import java.util.ArrayList;

public class UserCenterCommunityAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Owned by the adapter: setData clears and refills it, so later changes to the caller's list
     * do not reach the screen until setData is called again.
     */
    private ArrayList<RelatedTopicEntity> xiangguanGoods = new ArrayList<>();
    private OnItemClickListener mListener;

    public UserCenterCommunityAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailSixHolder(LayoutInflater.from(mContext).inflate(R.layout.topic_detail_image_item, parent, false));
    }

    public void setData(ArrayList<RelatedTopicEntity> data) {
        // Clear followed by addAll keeps the same list instance. Passing null makes addAll throw
        // after the list has already been cleared.
        xiangguanGoods.clear();
        xiangguanGoods.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof DetailSixHolder) {
            // A null or empty category hides the tag with INVISIBLE rather than GONE, so the tag
            // keeps its space and the cards stay aligned.
            if (xiangguanGoods.get(pos).getTopicCategoryName() != null && !xiangguanGoods.get(pos).getTopicCategoryName().isEmpty()) {
                ((DetailSixHolder) holder).category.setText(xiangguanGoods.get(pos).getTopicCategoryName());
                ((DetailSixHolder) holder).category.setVisibility(View.VISIBLE);
            } else {
                ((DetailSixHolder) holder).category.setVisibility(View.INVISIBLE);
            }
        }
        ((DetailSixHolder) holder).title.setText(xiangguanGoods.get(pos).getTopicContent());
        if (xiangguanGoods.get(pos).isHaveVideo()) {
            ((DetailSixHolder) holder).videoTag.setVisibility(View.VISIBLE);
        } else {
            ((DetailSixHolder) holder).videoTag.setVisibility(View.GONE);
        }
        ((DetailSixHolder) holder).praiseTv.setText(xiangguanGoods.get(pos).getPraiseCount() + "");
        ((DetailSixHolder) holder).commentTv.setText(xiangguanGoods.get(pos).getCommentCount() + "");
        if (xiangguanGoods.get(pos).isHaveVideo()) {
            // Video topics use their cover URL when it is non-null and otherwise an image URL
            // built from the video id. Non-video topics use the main image.
            if (xiangguanGoods.get(pos).getVideoCoverUrl() != null) {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(xiangguanGoods.get(pos).getVideoCoverUrl()), ((DetailSixHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            } else {
                ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(xiangguanGoods.get(pos).getVideoId()), ((DetailSixHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            }
        } else {
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(xiangguanGoods.get(pos).getTopicMainImg()), ((DetailSixHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
        }
        ((DetailSixHolder) holder).shareTv.setText(xiangguanGoods.get(pos).getVisitCount() + "次浏览");
        ((DetailSixHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // processType 2 opens the process detail screen keyed by processId. Any other
                // value opens the video or plain topic detail with TopicId and type 1, chosen by
                // isHaveVideo.
                if (xiangguanGoods.get(pos).processType == 2) {
                    mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class).putExtra("processId", xiangguanGoods.get(pos).getTopicId()));
                } else {
                    if (xiangguanGoods.get(pos).isHaveVideo()) {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", xiangguanGoods.get(pos).getTopicId()).putExtra("type", 1));
                    } else {
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class).putExtra("TopicId", xiangguanGoods.get(pos).getTopicId()).putExtra("type", 1));
                    }
                }
            }
        });
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return xiangguanGoods.size();
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, EntityComment person);
    }

    /**
     * Holds the card's views, found once when the holder is created.
     */
    class DetailSixHolder extends RecyclerView.ViewHolder {
        TextView category;
        TextView title;
        TextView praiseTv;
        TextView commentTv;
        TextView shareTv;
        ImageView imageView;
        ImageView videoTag;

        public DetailSixHolder(View view) {
            super(view);
            category = view.findViewById(R.id.tuijian_tag);
            title = view.findViewById(R.id.tuijian_title);
            praiseTv = view.findViewById(R.id.tuijian_item_praise);
            commentTv = view.findViewById(R.id.tuijian_item_comment);
            shareTv = view.findViewById(R.id.tuijian_item_share);
            imageView = view.findViewById(R.id.tuijian_image);
            videoTag = view.findViewById(R.id.video_tag);
        }
    }

}
