/*
 * Lists auction items on a user's circle. Each row shows the item name, its limit price, a picture
 * and a video tag, and tapping a row opens the auction detail screen for that product. The rows
 * come from the inherited datas list, and getItemCount reports its size. The layout is inflated
 * with parent but not attached, so RecyclerView can attach it itself.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.adapter.ViewHolder.BeingAucitonViewHolder;
import com.brasaro.yufuhui.entity.bean.MicroSimpleBean;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;

public class UserCircleRVAuctionAdapter extends BaseRecycleViewAdapter<MicroSimpleBean, BeingAucitonViewHolder> {

    private Context mContext;

    public UserCircleRVAuctionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public BeingAucitonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeingAucitonViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.user_circle_auction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BeingAucitonViewHolder holder, int position) {
        LogUtil.d("hhhhh---", "dksdfj---" + position);
        Utility.proprietaryPriceTvStyle(holder.aucPriceTv, datas.get(position).LimitPrice, 16);
        holder.aucNameTv.setText(datas.get(position).Name);
        // For an item with a video, the tag is shown and the picture comes from VodCoverImg. A
        // null or empty VodCoverImg falls back to a URL built from VideoId.
        if (datas.get(position).IsHaveVideo) {
            holder.videoTag.setVisibility(View.VISIBLE);
            if (datas.get(position).VodCoverImg != null && !datas.get(position).VodCoverImg.isEmpty()) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(datas.get(position).VodCoverImg), holder.aucImg);
            } else {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getVideoImageUrl(datas.get(position).VideoId), holder.aucImg);
            }
        } else {
            // Items without a video load ImageName. The tag is hidden explicitly because a
            // recycled holder may still show it from an earlier video item.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(datas.get(position).ImageName), holder.aucImg);
            holder.videoTag.setVisibility(View.GONE);
        }
        // The listener looks up datas at the bound position when the row is clicked, and passes
        // ProdId as a String under "ProductId".
        holder.itemView.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, MicroAuctionDetailActivity.class)
                .putExtra("ProductId", String.valueOf(datas.get(position).ProdId))));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
