/*
 * Shows a list of bid records in a RecyclerView, one row per BidRecordEntity, with the bidder
 * name, the price after a yen sign, the time and an avatar. setList replaces the backing list and
 * refreshes it. onCreateViewHolder inflates a row, ViewHolder looks up its views once, and
 * onBindViewHolder then fills them for each position. The row at position 0 is marked as the
 * leading bid and every other row as eliminated, so the list should arrive with the top bid first.
 * Tapping a row opens UserCircleActivity for that bidder.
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
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.BidRecordEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BidHistoryAdapter extends
        RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList takes the caller's
     * list by reference, so that list must not be null.
     */
    private List<BidRecordEntity> objects = new ArrayList<BidRecordEntity>();

    public BidHistoryAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<BidRecordEntity> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.auction_bid_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final BidRecordEntity entity = objects.get(position);
            ((ViewHolder) holder).tv_name.setText(entity.getName());
            ((ViewHolder) holder).tv_price.setText("¥ " + entity.getPrice());
            // Rank comes from position alone: index 0 gets the 领先 label on a red background, and
            // any other index gets 淘汰 on grey.
            if (position == 0) {
                ((ViewHolder) holder).iv.setText("领先");
                ((ViewHolder) holder).iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_27_rect_bg));
            } else {
                ((ViewHolder) holder).iv.setText("淘汰");
                ((ViewHolder) holder).iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_stroke_grey_solid_27_rect_bg));
            }
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getIcon()), ((ViewHolder) holder).icon, PlaceHolderDrawableHelper.getDisplayImageIconOptions());

            // The name colour is only changed when IS_COUNSELOR is set: link_blue for entries of
            // type 3, half_black for any other type.
            if (Constants.IS_COUNSELOR) {
                if (entity.getType() == 3) {
                    ((ViewHolder) holder).tv_name.setTextColor(mContext.getResources().getColor(R.color.link_blue));
                } else {
                    ((ViewHolder) holder).tv_name.setTextColor(mContext.getResources().getColor(R.color.half_black));
                }
            }
             ((ViewHolder) holder).tv_date.setText(entity.getTime());
            // A new listener is set on every bind, so a recycled row always opens the user of the
            // entity it currently shows. The uid is passed as a String extra named customerId.
            holder.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    mContext.startActivity(new Intent(mContext, UserCircleActivity.class).putExtra("customerId",
                            String.valueOf(entity.getUid())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView iv;
        TextView tv_date;
        ImageView daili;
        RoundedImageView icon;

        public ViewHolder(Context context, View view) {
            super(context, view);
            // Each view is looked up once per inflated row, so binding makes no findViewById
            // calls.
            iv = (TextView) view.findViewById(R.id.tv_item_bidhistory_img);
            tv_name = (TextView) view.findViewById(R.id.tv_item_bidhistory_name);
            tv_price = (TextView) view.findViewById(R.id.tv_item_bidhistory_price);
            tv_date = (TextView) view.findViewById(R.id.tv_item_bidhistory_date);
            daili = (ImageView) view.findViewById(R.id.tv_item_bidhistory_daili);
            icon = (RoundedImageView) view.findViewById(R.id.bider_icon);
        }
    }
}
