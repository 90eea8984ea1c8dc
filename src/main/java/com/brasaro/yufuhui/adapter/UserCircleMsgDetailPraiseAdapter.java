/*
 * Shows the users who praised a circle message as a list of round avatars. Each row loads the
 * praising user's icon through ApiHelper and GlideImageLoader, and tapping a row opens that user's
 * circle page.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

public class UserCircleMsgDetailPraiseAdapter extends BaseRecyclerAdapter<FavortItem> {
    public UserCircleMsgDetailPraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.user_circle_msg_detail_praise_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, FavortItem entity) {
        GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(entity.getUser().mIcon), (ImageView)holder.getView(R.id.comment_item_user_icon));
        // The user's id is converted to a String before it is put under the "customerId" extra, so
        // the receiving screen reads it as text rather than as a number.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", String.valueOf(entity.getUser().getmId()))));
    }
}
