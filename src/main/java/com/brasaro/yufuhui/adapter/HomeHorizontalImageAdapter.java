/*
 * Shows a horizontal strip of image URLs, marks the first image with a video tag when isHaveVideo
 * is set, and sends every image tap to one shared callback.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackOperate;

public class HomeHorizontalImageAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Read on every bind, so set it before the data is bound or refresh afterwards; only position
     * 0 can show the tag.
     */
    public boolean isHaveVideo;
    public CallBackOperate callBackOperate;

    public HomeHorizontalImageAdapter(Context ctx) {
        super(ctx);
    }

    public CallBackOperate getCallBackOperate() {
        return callBackOperate;
    }

    public void setCallBackOperate(CallBackOperate callBackOperate) {
        this.callBackOperate = callBackOperate;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.home_index_horizontal_child_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, String entity) {

        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity), (ImageView) holder.getView(R.id.imgview));

        //判断是否是有视频的
        if (isHaveVideo && position == 0) {
            holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled view may still carry the tag from position 0.
            holder.getView(R.id.video_tag).setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Every item runs the same callback with no position, so callBackOperate must be set
             // before the user taps.
             callBackOperate.callOperate();
        }
    });
    }
}
