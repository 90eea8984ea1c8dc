/*
 * Lists mall products as cards showing an image, a video tag, a title, a barcode line, and either
 * a formatted price or an ask-price button. setList stores the caller's list and refreshes the
 * view, and onBindViewHolder reads entities by position for each card. Tapping a card opens
 * ProprietaryMallDetailActivity for that goods id, while tapping an ask-price button hands the
 * entity to AskPriceOperate.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

public class ProprietaryListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<ProprietaryMallEntity> mEntities = new ArrayList<>();
    private ImageSpan spanBigV;
    private String fragment_type = "list";
    ImageView imageView;

    public ProprietaryListAdapter(Context context) {
        mContext = context;
        spanBigV = new MyImageSpan(mContext, R.drawable.icon_list_video_tag);
    }

    public void setFragment_type(String fragment_type) {
        this.fragment_type = fragment_type;
        notifyDataSetChanged();
    }

    /**
     * Holds the given list by reference and redraws; getList returns that same list, so changes
     * made through it appear after the next notify.
     */
    public void setList(ArrayList<ProprietaryMallEntity> entities) {
        this.mEntities = entities;
        notifyDataSetChanged();
    }

    public class MyHolder extends BaseRecyclerViewHolder {
        public MyHolder(Context ctx, View itemView) {
            super(ctx, itemView);
        }
    }

    public ArrayList<ProprietaryMallEntity> getList() {
        return mEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's own XML layout_* attributes are not applied and
        // the RecyclerView supplies default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item5, null);
        MyHolder myHolder = new MyHolder(mContext, view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always true here, because onCreateViewHolder only creates MyHolder; the check guards the
        // casts below.
        if (holder instanceof MyHolder) {
            // Both branches set the video tag so that a recycled holder does not keep the previous
            // product's visibility.
            if (mEntities.get(position).isHaveVideo()){
                ((MyHolder) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            }else {
                ((MyHolder) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            ((TextView) ((MyHolder) holder).getView(R.id.goods_title)).setText(mEntities.get(position).getGoodsName());
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getMSizeImgUrl(mEntities.get(position).getGoodsImg()), (ImageView) ((MyHolder) holder).getView(R.id.goods_imageview));
            ((TextView) ((MyHolder) holder).getView(R.id.goods_title)).setText(mEntities.get(position).getGoodsName());
            // The barcode line is shown only for a non-null, non-empty goods number, prefixed with
            // the barcode string; otherwise it is cleared.
            if (mEntities.get(position).getGoodsSn()!=null&&!mEntities.get(position).getGoodsSn().isEmpty()){
                ((TextView) ((MyHolder) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode)+mEntities.get(position).getGoodsSn());
            }else{
                ((TextView) ((MyHolder) holder).getView(R.id.goods_info)).setText("");
            }
            // Ask-price items turn the price view into an outlined button with 19dp horizontal
            // padding whose tap goes to AskPriceOperate; the else branch undoes each of those
            // changes because holders are reused across both kinds of item.
            if (mEntities.get(position).isAskPrice()){
                ((TextView) ((MyHolder) holder).getView(R.id.goods_price)).setText(R.string.ask_price);
                ((TextView) ((MyHolder) holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(19), 0, ScreenHelper.dip2px(19), 0);
                ((TextView) ((MyHolder) holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.red_stroke_white_solid_rect_bg);
                ((MyHolder) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        new AskPriceOperate().askPriceMallClick(mContext,mEntities.get(position));
                    }
                });
            }else{
                // Formats the price with size argument 16, then resets the background, padding and
                // listener; setClickable(false) comes after setOnClickListener(null) because
                // setting a listener, even null, makes the view clickable.
                Utility.proprietaryPriceTvToHome((TextView) ((MyHolder) holder).getView(R.id.goods_price), mEntities.get(position).getGoodsPrice(),16);
                ((TextView) ((MyHolder) holder).getView(R.id.goods_price)).setBackgroundColor(Color.WHITE);
                ((TextView) ((MyHolder) holder).getView(R.id.goods_price)).setPadding(0,0,0,0);
                ((MyHolder) holder).getView(R.id.goods_price).setOnClickListener(null);
                ((MyHolder) holder).getView(R.id.goods_price).setClickable(false);
            }

            imageView = (ImageView) ((MyHolder) holder).getView(R.id.goods_imageview);
            // The goods id is passed as a string extra, so the detail screen receives "42" for id
            // 42.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //跳商品，详情
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId",String.valueOf(mEntities.get(position).getGoodsId())));
                }
            });
        }
    }

    /**
     * Returns the default single view type, matching the one holder kind that onCreateViewHolder
     * makes.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

}
