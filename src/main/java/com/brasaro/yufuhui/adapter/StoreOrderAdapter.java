/*
 * Shows a seller's store orders in a RecyclerView, with one row per MyGoodsEntity. setList swaps
 * in the data and refreshes. onBindViewHolder fills the row and wires three click targets. A row
 * click goes to the OnItemClickListener. Clicks on the state button and on the buyer go to the
 * CallBackWithStrings as a tag and a position. Both listeners must be set before the user can tap,
 * because the click handlers call them without a null check.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.CallBackWithStrings;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is called.
     */
    private List<MyGoodsEntity> goodsEntities = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * Receives ("state", position) or ("buyer", position), with the position as a decimal string.
     */
    private CallBackWithStrings mCallBackWithStrings;
    private OnItemClickListener mListener;
    public interface  OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    public StoreOrderAdapter(Context ctx) {
        this.mContext = ctx;
    }


    public List<MyGoodsEntity> getList() {
        return goodsEntities;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next bind. Passing null makes getItemCount throw.
     */
    public void setList(List<MyGoodsEntity> data) {
        this.goodsEntities = data;
        notifyDataSetChanged();
    }

    public CallBackWithStrings getmCallBackWithStrings() {
        return mCallBackWithStrings;
    }

    public void setmCallBackWithStrings(CallBackWithStrings mCallBackWithStrings) {
        this.mCallBackWithStrings = mCallBackWithStrings;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener){//点击事件初始化
        mListener=onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with a null parent, so layout params from the parent are not applied to the row
        // root. Every view type gets the same holder.
        return new StoreOrderHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.agb_store_order_item_layout, null, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StoreOrderHolder) {
            // The listener is set again on each bind and captures the bound position. A click
            // after the data changes without a rebind reports the old index. A null mListener
            // throws NullPointerException here.
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                @Instrumented
                public void onClick (View v) {
                    VdsAgent.onClick(this, v);
                    mListener.onItemClick(v,position);//点击事件的具体实现交由外部activity 或者fragment 去实现，在这里只是向外部吧点击事件传递出去。

                }
            });
            // get(position) throws if the list shrank without a notify call, since position is
            // assumed to be below goodsEntities.size().
            final MyGoodsEntity goodsEntity = goodsEntities.get(position);
            if (holder instanceof StoreOrderHolder) {

                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(goodsEntity.getImageUrl()), ((StoreOrderHolder) holder).ivGoodsPic);
                ((StoreOrderHolder) holder).tvOrderSn.setText("单号 " + goodsEntity.getOrderId());
                ((StoreOrderHolder) holder).tvBuyer.setText(Html.fromHtml("购买人：<font color='#dc392e'>" + goodsEntity.getBuyerName() + "</font>"));
                ((StoreOrderHolder) holder).tvGoodsPrice.setText("合计 ¥" + goodsEntity.getGoodsPrice());
                ((StoreOrderHolder) holder).tvGoodsName.setText(goodsEntity.getGoodsName());
                ((StoreOrderHolder) holder).tvGoodsNum.setText("数量 1件");
                ((StoreOrderHolder) holder).tvCreateTime.setVisibility(View.VISIBLE);
                ((StoreOrderHolder) holder).tvCreateTime.setText(goodsEntity.getCreatTime());
                // Order states 100 and 20 get a filled red button with white text, labelled "查看物流"
                // and "去发货". Every other state gets a white background with red text.
                if (goodsEntity.getOrderState() == 100) {
                    ((StoreOrderHolder) holder).tvOrderState.setVisibility(View.VISIBLE);
                    ((StoreOrderHolder) holder).tvOrderState.setText("查看物流");
                    ((StoreOrderHolder) holder).tvOrderState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                    ((StoreOrderHolder) holder).tvOrderState.setTextColor(Color.WHITE);
                } else if (goodsEntity.getOrderState() == 20) {
                    ((StoreOrderHolder) holder).tvOrderState.setVisibility(View.VISIBLE);
                    ((StoreOrderHolder) holder).tvOrderState.setText("去发货");
                    ((StoreOrderHolder) holder).tvOrderState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                    ((StoreOrderHolder) holder).tvOrderState.setTextColor(Color.WHITE);
                } else {
                    ((StoreOrderHolder) holder).tvOrderState.setVisibility(View.VISIBLE);
                    ((StoreOrderHolder) holder).tvOrderState.setBackgroundColor(Color.WHITE);
                    ((StoreOrderHolder) holder).tvOrderState.setTextColor(Color.parseColor("#dc392e"));
                    // State 5 uses a fixed label. Any other state shows the server's flag name, so
                    // an unknown state still gets some text.
                    if(goodsEntity.getOrderState() == 5){
                        ((StoreOrderHolder) holder).tvOrderState.setText("待买家付款");
                    }else {
                        ((StoreOrderHolder) holder).tvOrderState.setText(goodsEntity.getOrderFlagName());
                    }
                }
            }
            ((StoreOrderHolder) holder).tvOrderState.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mCallBackWithStrings.callBackWithStrings("state", position + "");
                }
            });

            ((StoreOrderHolder) holder).tvBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mCallBackWithStrings.callBackWithStrings("buyer", position + "");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of whichever list was last set.
        return goodsEntities.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     * Several fields are bound to ids with different names, for example tvCreateTime to
     * tvOrderTime and tvGoodsPrice to tvPriceTag.
     */
    class StoreOrderHolder extends BaseRecyclerViewHolder {
        ImageView ivGoodsPic;
        TextView tvGoodsName;//商品名字
        TextView tvOrderState;
        TextView tvCreateTime;
        TextView tvGoodsPrice;
        TextView tvActionMain;
        TextView tvOrderSn;
        TextView tvGoodsNum;
        TextView tvBuyer;
        TextView tvOrderFrom;

        public StoreOrderHolder(Context mContext, View itemView) {
            super(mContext, itemView);
            // items
            ivGoodsPic = (ImageView) itemView.findViewById(R.id.ivGoodsPic);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            tvOrderState = (TextView) itemView.findViewById(R.id.tvOrderState);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tvOrderTime);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvPriceTag);
            tvActionMain = (TextView) itemView.findViewById(R.id.tvActionMain);
            tvOrderSn= (TextView) itemView.findViewById(R.id.tvOrderNumber);
            tvGoodsNum = (TextView) itemView.findViewById(R.id.tvGoodsNum);
            tvBuyer = (TextView) itemView.findViewById(R.id.tvGoodsBuyer);
        }
    }


}
