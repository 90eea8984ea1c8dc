/*
 * Binds message rows: title, body text, a formatted time and an image. Tapping a row hands the
 * message to CommonUtils.intentParseEntity, which decides where to go. The layout and holder come
 * through the BaseRecyclerAdapter hooks getItemLayoutId and bindData.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MessageEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Utility;

public class MessegeManageAdapter extends BaseRecyclerAdapter<MessageEntity> {

    public MessegeManageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_goods_mm;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final MessageEntity entity) {
        ((TextView) holder.getView(R.id.title)).setText(entity.title);
        ((TextView) holder.getView(R.id.detail)).setText(entity.message);
        ((TextView) holder.getView(R.id.time)).setText(Utility.dataFormat_custom(entity.time * 1000L, "yyyy年MM月dd日 HH:mm"));
        // ApiHelper.getImgUrl builds the URL from the message's image path, and Glide loads it
        // into iv_goods.
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.imageUrl), ((ImageView) holder.getView(R.id.iv_goods)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // entity is the final message captured at bind time, so the click acts on the
                // message this row showed when it was bound.
                CommonUtils.intentParseEntity(context, entity);
            }
        });
    }
}
