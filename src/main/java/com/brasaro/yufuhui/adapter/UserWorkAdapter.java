/*
 * Shows EntityMallSimple auction products as cards with an image, a name, a video tag, an auction
 * status and an end time. setmDatas replaces the list and refreshes it. onBindViewHolder fills the
 * single MallHolder layout for each position. A tap opens MicroAuctionDetailActivity for that
 * product.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.TimeUtil;

import java.util.ArrayList;

/**
 * 结束拍卖商品列表的Adapter
 */
public class UserWorkAdapter extends RecyclerView.Adapter {


    /**
     * Starts empty, so getItemCount is 0 until setmDatas supplies a list. That list is stored by
     * reference.
     */
    private ArrayList<EntityMallSimple> mDatas = new ArrayList<>();

    private Context mContext;


    public UserWorkAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.over_auction_item, parent, false);
        return new MallHolder(layout);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, EntityMallSimple entity);
    }

    /**
     * 设置数据
     *
     * @param mDatas
     */
    public void setmDatas(ArrayList<EntityMallSimple> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MallHolder) {
            final EntityMallSimple entityMallSimple = mDatas.get(position);
            // The image source is chosen in this order: the video cover URL, then an image derived
            // from the video id, then the product image for non-video items. All of them use the
            // shared default display options.
            if (entityMallSimple.isHaveVideo) {
                if (entityMallSimple.getVideoCoverUrl() != null) {
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entityMallSimple.getVideoCoverUrl()), ((MallHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                } else {
                    ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(entityMallSimple.getVideoId()), ((MallHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                }
            } else {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entityMallSimple.getImgUrl()), ((MallHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            }

            ((MallHolder) holder).tvTitleName.setText(entityMallSimple.getProdName());
            // Visibility is set in both branches so that a recycled holder does not keep a stale
            // tag. For the status, aucState 1 shows "热拍中" and 2 shows "预拍中"; any other value shows
            // "已结束". The end time is turned into a string before TimeUtil formats it.
            if (entityMallSimple.isHaveVideo) {
                ((MallHolder) holder).videoTag.setVisibility(View.VISIBLE);
            } else {
                ((MallHolder) holder).videoTag.setVisibility(View.GONE);
            }
            ((MallHolder) holder).tvAuctionStatus.setText(entityMallSimple.aucState == 1 ? "热拍中" : (entityMallSimple.aucState == 2 ? "预拍中" : "已结束"));
            ((MallHolder) holder).endTime.setText("结束时间：" + TimeUtil.getStrTime("" + entityMallSimple.getEndTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the product id under "ProductId" and a fixed enterType of 1 to the
                    // detail screen. The entity is captured at bind time.
                    mContext.startActivity(new Intent(mContext, MicroAuctionDetailActivity.class).putExtra("ProductId", entityMallSimple.getProdId()).putExtra("enterType", 1));
                }
            });
        }
    }

    class MallHolder extends RecyclerView.ViewHolder {
        ImageView videoTag;
        ImageView imageView;//图片
        TextView tvTitleName;//商品名称
        TextView tvAuctionStatus;//拍卖状态
        TextView endTime;//结束时间


        /**
         * itemView is the view given to super, so the lookups run against the inflated card.
         */
        public MallHolder(View view) {
            super(view);
            videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
            imageView = (ImageView) itemView.findViewById(R.id.mall_item_img);
            tvTitleName = (TextView) itemView.findViewById(R.id.tv_title_name);
            tvAuctionStatus = (TextView) itemView.findViewById(R.id.tv_auction_status);
            endTime = (TextView) itemView.findViewById(R.id.tv_end_time);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
