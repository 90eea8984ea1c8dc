/*
 * Shows goods search results for the process screens, each row with an image, name, goods serial
 * number and price. Items marked ask-price show a fixed string in place of a number.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

public class TechProcessSearchAdapter extends BaseRecyclerAdapter<ProprietaryMallEntity> {


    public TechProcessSearchAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.tech_process_goodsifo_layout;
    }


    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, ProprietaryMallEntity item) {
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(item.getGoodsImg()), (ImageView) holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.title)).setText(item.getGoodsName());
        ((TextView) holder.getView(R.id.barcode)).setText("编号：" + item.getGoodsSn());
        // For ask-price items the price field comes from a string resource rather than from
        // getGoodsPrice.
        if (item.isAskPrice())
            ((TextView) holder.getView(R.id.price)).setText(R.string.ask_price);
        else
            ((TextView) holder.getView(R.id.price)).setText(item.getGoodsPrice());
    }
}
