/*
 * Binds goods into vertical list rows with image, name, a buy label and price text, and the layout
 * depends on whether the goods has a price or is ask-price. Ask-price rows make the buy label
 * start the ask-price flow and show the serial number in the price slot. Priced rows disable that
 * label and format the price. Goods with video get a leading icon before the name, and tapping a
 * row opens the detail screen by goods id.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.Utility;

public class HomePageVerticalListAdapter extends BaseRecyclerAdapter<ProprietaryMallEntity> {
    /**
     * Created once in the constructor and reused for every row that has video.
     */
    private ImageSpan spanBigV;

    public HomePageVerticalListAdapter(Context ctx) {
        super(ctx);
        spanBigV = new MyImageSpan(ctx, R.drawable.icon_list_video_tag);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.y_special_and_tt_list_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final ProprietaryMallEntity entity) {
        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getGoodsImg()), (ImageView) holder.getView(R.id.iv_img));
        ((TextView) holder.getView(R.id.tv_goods_name)).setText(entity.getGoodsName());
        if (entity.isAskPrice()) {
            ((TextView) holder.getView(R.id.tv_buy)).setText(R.string.ask_price);
            ((TextView) holder.getView(R.id.tv_market_price_tag)).setText("");
            ((TextView) holder.getView(R.id.tv_goods_price)).setText("");
            // The serial number takes the price slot here because ask-price goods show no price.
            if (entity.getGoodsSn() != null && !entity.getGoodsSn().isEmpty()) {
                ((TextView) holder.getView(R.id.tv_goods_price)).setText("编号:" + entity.getGoodsSn());
            }

            holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击询价
                    new AskPriceOperate().askPriceMallClick(context, entity);
                }
            });
        } else {
            ((TextView) holder.getView(R.id.tv_buy)).setText(R.string.attach_to);
            // Order matters: setting any listener, even null, makes an Android view clickable, so
            // setClickable(false) must come after it. Together they undo what a recycled ask-price
            // row left behind.
            holder.getView(R.id.tv_buy).setOnClickListener(null);
            holder.getView(R.id.tv_buy).setClickable(false);
            // 16 is passed to Utility as the size argument for the price text.
            Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.tv_goods_price), entity.getGoodsPrice(), 16);

            if (entity.getGoodsSn() != null && !entity.getGoodsSn().isEmpty())
                ((TextView) holder.getView(R.id.tv_market_price_tag)).setText("编号:" + entity.getGoodsSn());
        }

        if (entity.isHaveVideo()) {
            // Two leading spaces: the span replaces the first with the icon and the second keeps a
            // gap before the name, so "  Vase" shows icon, space, Vase.
            SpannableString spanStr = new SpannableString("  " + entity.getGoodsName());
            spanStr.setSpan(spanBigV, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_goods_name)).setText(spanStr);
        } else {
            ((TextView) holder.getView(R.id.tv_goods_name)).setText(entity.getGoodsName());
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class)
                        .putExtra("goodsId", String.valueOf(entity.getGoodsId())));
            }
        });
    }

}
