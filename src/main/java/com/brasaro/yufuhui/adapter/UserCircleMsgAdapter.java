/*
 * Renders circle message entries: the actor's avatar and name, the action, a preview of the
 * related post and a relative time. The action is shown as a praise icon, reply text or a deleted
 * notice. The preview is text, an image, or an image with a video tag. Rows read the inherited
 * list, context and mClickListener. getItemCount and getItemViewType agree that one extra "search
 * more" row exists only while isShowMore is true and that it sits at index list.size(). Message
 * rows open the post's detail screen, while the extra row passes its tap to mClickListener with
 * position -1.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.UserCircleMsgDetailActivity;
import com.brasaro.yufuhui.entity.bean.UserCircleMsgBean;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.TimeTool;

public class UserCircleMsgAdapter extends BaseRecyclerMutilAdapter<UserCircleMsgBean> {
    /**
     * View type of the trailing extra row. onCreateViewHolder treats any type other than
     * TYPE_COMMON as this one.
     */
    private int TYPE_SEARCH_MORE = 0;
    private int TYPE_COMMON = 1;
    /**
     * Public so the owner can toggle it. The item count depends on it, so the RecyclerView has to
     * be notified after a change.
     */
    public boolean isShowMore = false;
    private Drawable praiseDrawable;

    public UserCircleMsgAdapter(Context ctx) {
        super(ctx);
        // Loaded once here and reused by every praise row instead of on each bind.
        praiseDrawable = context.getResources().getDrawable(R.drawable.icon_user_circle_msg_list_praise);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        if (viewType == TYPE_COMMON) {
            // Inflating with no parent drops the root's XML layout params, so full-width,
            // wrap-height params are set explicitly.
            View view = LayoutInflater.from(context).inflate(R.layout.user_circle_msg_list_item, null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new MyViewHolder(context, view);
        } else {
            holder = new MoreViewHolder(context, LayoutInflater.from(context).inflate(R.layout.user_circle_msg_list_search_more, null, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // position is always below list.size() here, because only the extra row at list.size()
            // gets a MoreViewHolder.
            UserCircleMsgBean entity = list.get(position);

            GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(entity.getImageName()), (ImageView) holder.getView(R.id.user_icon));

            ((TextView) holder.getView(R.id.user_name)).setText(entity.getCustomerName());

            // Holders are reused, so each case sets both content views' visibility. Case 1 shows
            // the praise icon with no text, case 2 shows the reply text with the icon cleared, and
            // case 3 shows the deleted notice. Any other value changes none of these views.
            switch (entity.getOperationType()) {
                case 1:
                    holder.getView(R.id.user_content_deleted).setVisibility(View.GONE);
                    holder.getView(R.id.user_content).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.user_content)).setCompoundDrawablesRelativeWithIntrinsicBounds(praiseDrawable, null, null, null);
                    ((TextView) holder.getView(R.id.user_content)).setText("");
                    break;
                case 2:
                    holder.getView(R.id.user_content_deleted).setVisibility(View.GONE);
                    holder.getView(R.id.user_content).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.user_content)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    ((TextView) holder.getView(R.id.user_content)).setText(entity.getReplyContent());
                    break;
                case 3:
                    holder.getView(R.id.user_content_deleted).setVisibility(View.VISIBLE);
                    holder.getView(R.id.user_content).setVisibility(View.GONE);
                    break;
            }
            // Post preview: 1 shows text, 2 shows an image, and 3 shows an image with the video
            // tag. Hidden views use INVISIBLE, so the preview slot keeps its size.
            switch (entity.getDataType()) {
                case 1:
                    ((TextView) holder.getView(R.id.user_publish_info_tv)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.user_publish_info_tv)).setText(entity.getJadeText());
                    holder.getView(R.id.user_publish_info_iv).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.user_publish_info_video_tag).setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.getView(R.id.user_publish_info_tv).setVisibility(View.INVISIBLE);
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.getJadeImgName()), (ImageView) holder.getView(R.id.user_publish_info_iv));
                    holder.getView(R.id.user_publish_info_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.user_publish_info_video_tag).setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    holder.getView(R.id.user_publish_info_tv).setVisibility(View.INVISIBLE);
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.getJadeImgName()), (ImageView) holder.getView(R.id.user_publish_info_iv));
                    holder.getView(R.id.user_publish_info_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.user_publish_info_video_tag).setVisibility(View.VISIBLE);
                    break;
            }

            ((TextView) holder.getView(R.id.user_time)).setText(TimeTool.getTimeDiff(System.currentTimeMillis() / 1000, entity.getCreateTime()));

            // The post id is passed to the detail screen as a String under the key CircleId.
            holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, UserCircleMsgDetailActivity.class).putExtra("CircleId", String.valueOf(entity.getJadeId()))));
        } else {
            // -1 tells the listener that the tap came from the extra row, not from a list entry.
            holder.itemView.setOnClickListener(view -> mClickListener.onItemClick(view, -1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 messages with isShowMore true give 6 items. Positions 0 to 4 are TYPE_COMMON
        // and position 5 is TYPE_SEARCH_MORE.
        if (isShowMore && position == list.size()) {
            return TYPE_SEARCH_MORE;
        } else {
            return TYPE_COMMON;
        }
    }

    @Override
    public int getItemCount() {
        return isShowMore ? list.size() + 1 : list.size();
    }

    /**
     * Neither holder adds anything to the base holder; having two classes lets onBindViewHolder
     * tell the row kinds apart with instanceof.
     */
    class MyViewHolder extends RecyclerViewHolder {

        public MyViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class MoreViewHolder extends RecyclerViewHolder {

        public MoreViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }
}
