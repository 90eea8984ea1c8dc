/*
 * Binds product cards for a list of ProprietaryMallEntity items and opens a product's detail
 * screen on tap. The base adapter supplies context and list, and bindData fills the image, name,
 * video badge and barcode line from the item at position.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

public class ProprietityOverAdapter extends BaseRecyclerAdapter<ProprietaryMallEntity>{

    public ProprietityOverAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.home_over_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, ProprietaryMallEntity item) {
        // The image is loaded only when the inflated layout contains goods_imageview.
        if (((ImageView)holder.getView(R.id.goods_imageview))!=null){
            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(list.get(position).getGoodsImg()), ((ImageView)holder.getView(R.id.goods_imageview)));
        }
        (((TextView)holder.getView(R.id.goods_title))).setText(list.get(position).getGoodsName());
        // The badge is set both ways, so a recycled card does not keep the previous item's badge.
        if (list.get(position).isHaveVideo()){
            (holder.getView(R.id.video_tag)).setVisibility(View.VISIBLE);
        }else{
            (holder.getView(R.id.video_tag)).setVisibility(View.GONE);
        }
        (((TextView)holder.getView(R.id.goods_info))).setText(context.getString(R.string.barcode)+list.get(position).getGoodsSn());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is handed to VdsAgent before navigating.
                VdsAgent.onClick(this, v);
                // goodsId is sent as a String extra built from getGoodsId, read from the item at
                // the bound position.
                context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId",String.valueOf(list.get(position).getGoodsId())));
            }
        });

    }
}
