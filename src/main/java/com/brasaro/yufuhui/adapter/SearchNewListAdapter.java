/*
 * Shows search results as goods cards in a RecyclerView, one card layout per entry of dataList.
 * Callers pass results in through setList, which swaps the list and redraws every row.
 * onBindViewHolder then picks one of three styles for the price area from the entry's fields and
 * sets the click handlers. Tapping a card opens ProprietaryMallDetailActivity with the entry id as
 * the goodsId extra. Tapping the price area either opens that same screen, starts an ask-price
 * flow or does nothing.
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

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.SearchNew;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchNewListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ImageSpan spanBigV;

    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList stores the
     * caller's list object itself rather than copying its entries.
     */
    List<SearchNew.DataBean.DataListBean> dataList=new ArrayList<>();
    private String fragment_type = "list";
ImageView imageView;
    public SearchNewListAdapter(Context context) {
        this.mContext = context;
        spanBigV = new MyImageSpan(mContext, R.drawable.icon_list_video_tag);
    }

    /**
     * Stores the given mode and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setFragment_type(String mType) {
        this.fragment_type = mType;
        notifyDataSetChanged();
    }

    /**
     * The list must not be null, because getItemCount calls size() on it. Later changes the caller
     * makes to this same list show up at the next rebind.
     */
    public void setList(List<SearchNew.DataBean.DataListBean> taobaoKeleiItemsBeans) {
        this.dataList = taobaoKeleiItemsBeans;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Every row uses the same card layout, so viewType is ignored. Inflating with a
                // null parent means the root's XML layout params are not applied.
                View layoutView = LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item5, null);
return   new MyHolder(mContext,layoutView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each of the three branches below sets the price area's text, background, padding,
        // visibility and click listener again. A recycled holder still carries whatever state the
        // branch that last bound it left behind.
        if (holder instanceof MyHolder) {
             // Only the string "1" shows the video badge. Any other value, including null, hides
             // it.
             if ("1".equals(dataList.get(position).getIshavevideo())) {
                ((MyHolder)holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                 ((MyHolder)holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }

            ((TextView)((MyHolder)holder).getView(R.id.goods_title)).setText(dataList.get(position).getName());

            // The stored image field goes through ApiHelper.getImgUrl before GlideImageLoader
            // loads it into the card's picture view.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(dataList.get(position).getImg()), ((ImageView)((MyHolder)holder).getView(R.id.goods_imageview)));
            ((TextView)((MyHolder)holder).getView(R.id.goods_title)).setText(dataList.get(position).getName());

            // Status 3 takes priority over the enquiry flag. Such an entry gets a fixed label on a
            // white background, the custom icon and zero padding. Tapping its price area opens the
            // detail screen. The barcode text is filled in but kept hidden.
            if (dataList.get(position).getProductstatus() == 3) {
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setText("已结缘");
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.white_stroke_white_solid_rect_bg);
                ((ImageView)((MyHolder)holder).getView(R.id.iv_can_custom)).setVisibility(View.VISIBLE);
                ((MyHolder)holder).getView(R.id.goods_price).setOnClickListener(view -> {
                    // The id is sent as a String under goodsId. The listener reads the position
                    // captured when this row was bound.
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId",String.valueOf(dataList.get(position).getId())));

                });
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);
                ((TextView)((MyHolder)holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode) + dataList.get(position).getBarcode());
                ((TextView)((MyHolder)holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                ((TextView)((MyHolder)holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
            } else if ("1".equals(dataList.get(position).getIsenquiry())) {
                ((ImageView)((MyHolder)holder).getView(R.id.iv_can_custom)).setVisibility(View.GONE);
                ((TextView)((MyHolder)holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setText(R.string.ask_price);
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(19), 0, ScreenHelper.dip2px(19), 0);
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.red_stroke_white_solid_rect_bg);
                ((TextView)((MyHolder)holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
                ((MyHolder)holder).getView(R.id.goods_price).setOnClickListener(view -> new AskPriceOperate().askPriceSearchClick(mContext,  dataList.get(position)));

            }
            else {
                ((ImageView)((MyHolder)holder).getView(R.id.iv_can_custom)).setVisibility(View.GONE);
                ((TextView)((MyHolder)holder).getView(R.id.goods_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                ((TextView)((MyHolder)holder).getView(R.id.goods_tejia)).setVisibility(View.VISIBLE);
                ((TextView)((MyHolder)holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                // The limit price is drawn by Utility.proprietaryPriceTvToHome with 16 as its size
                // argument. The special-price label comes from the stored preference specialprice,
                // or null when it is absent. The price area's listener is removed and it is made
                // non-clickable, so a tap on it does nothing of its own.
                Utility.proprietaryPriceTvToHome(((TextView)((MyHolder)holder).getView(R.id.goods_price)),dataList.get(position).getLimitprice(), 16);
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setBackgroundColor(Color.WHITE);
                ((TextView)((MyHolder)holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);
                ((MyHolder)holder).getView(R.id.goods_price).setOnClickListener(null);
                ((MyHolder)holder).getView(R.id.goods_price).setClickable(false);
            }
            // Holds only the picture view of the row bound most recently.
            imageView = (ImageView)((MyHolder)holder).getView(R.id.goods_imageview);
            // Each bind replaces the card's listener, so a recycled card opens the product it now
            // shows rather than the one it showed before.
            holder.itemView.setOnClickListener(view -> mContext.startActivity(new Intent(mContext,ProprietaryMallDetailActivity.class).putExtra("goodsId",String.valueOf(dataList.get(position).getId()))));

        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Adds nothing of its own; every getView(id) lookup above comes from BaseRecyclerViewHolder.
     */
    public class MyHolder extends BaseRecyclerViewHolder {

        public MyHolder(Context ctx, View view) {
            super(ctx, view);
        }

}
}
