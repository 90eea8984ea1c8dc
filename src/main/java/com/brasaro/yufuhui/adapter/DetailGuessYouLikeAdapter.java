/*
 * Fills a RecyclerView of recommended goods. setPList copies the given entities into the adapter's
 * own list, and onBindViewHolder reads that list by position to show the image, a video badge, the
 * title, and either an ask-price button or a formatted price. Tapping a row opens
 * ProprietaryMallDetailActivity with the goods id. On ask-price rows, tapping the price goes to
 * AskPriceOperate instead. Holders are reused, so every bind sets both states of each toggled view
 * rather than relying on layout defaults.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

public class DetailGuessYouLikeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The adapter owns this list. setPList refills it in place, so later changes to the caller's
     * list do not affect what is shown.
     */
    private ArrayList<ProprietaryMallEntity> goodsEntities = new ArrayList<>();

    public DetailGuessYouLikeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the list, copies in every entry, then notifies so the whole list redraws. Passing
     * null throws from addAll.
     */
    public void setPList(ArrayList<ProprietaryMallEntity> list) {
        this.goodsEntities.clear();
        this.goodsEntities.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's layout attributes from the XML are
        // not applied here.
        return new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item5, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // ApiHelper turns the entity's image path into a full URL before Glide loads it into
            // the row.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(goodsEntities.get(position).getGoodsImg()), (ImageView) ((ViewHolder) holder).getView(R.id.goods_imageview));

            // Visibility is set in both branches so a reused holder never keeps the badge from an
            // earlier row.
            if (goodsEntities.get(position).isHaveVideo()) {
                ((ViewHolder) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }

            ((TextView) ((ViewHolder) holder).getView(R.id.goods_title)).setText(goodsEntities.get(position).getGoodsName());
            ((TextView) ((ViewHolder) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode) + goodsEntities.get(position).getGoodsSn());
            ((TextView) ((ViewHolder) holder).getView(R.id.goods_info)).setVisibility(View.GONE);       //商品货号先隐藏

            // Ask-price rows hide the special-price label and turn the price view into a bordered
            // button with 19dp side padding and a click handler. The else branch undoes each of
            // these: white background, zero padding, no listener, not clickable. Both branches
            // must stay in step when either is edited.
            if (goodsEntities.get(position).isAskPrice()) {        // 是否需要询价
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_price)).setText(R.string
                        .ask_price);
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_price)).setBackgroundResource
                        (R.drawable.red_stroke_white_solid_rect_bg);
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_price)).setPadding(ScreenHelper
                        .dip2px(19), 0, ScreenHelper.dip2px(19), 0);
                ((ViewHolder) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time to pick the entity handed to
                        // AskPriceOperate.
                        new AskPriceOperate().askPriceMallClick(mContext, goodsEntities.get(position));
                    }
                });

            } else {
                //特价标签显示
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_tejia)).setVisibility(View.VISIBLE);
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));

                // The special-price label text comes from stored preferences under "specialprice".
                // The price itself is handed, with 16, to Utility.proprietaryPriceTvStyle, which
                // fills the price view.
                Utility.proprietaryPriceTvStyle((TextView) ((ViewHolder) holder).getView(R.id.goods_price), goodsEntities.get(position).getGoodsPrice(), 16);
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_price)).setBackgroundColor(Color.WHITE);
                ((TextView) ((ViewHolder) holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);
                ((ViewHolder) holder).getView(R.id.goods_price).setOnClickListener(null);
                ((ViewHolder) holder).getView(R.id.goods_price).setClickable(false);
            }

            //item点击进入商品详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods id of the entity at the captured position is sent as a string
                    // extra named "goodsId".
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId",String.valueOf(goodsEntities.get(position).getGoodsId())));
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The row count follows the copied list, so it is zero until setPList is first called.
        return goodsEntities.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        public ViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }
}
