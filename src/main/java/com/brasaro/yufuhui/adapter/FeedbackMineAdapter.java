/*
 * Binds "my feedback" rows for BaseRecyclerAdapter, which supplies the holder and the data object
 * for each position; every row uses the same layout. Each row shows the issue text and time, a
 * reply area styled by whether a reply exists, and an issue-type label only when a type is given.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.FeedbackEntity;

/**
 * 我的反馈列表适配器
 */
public class FeedbackMineAdapter extends BaseRecyclerAdapter {

    public FeedbackMineAdapter(Context ctx) {
        super(ctx);
    }
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.feedback_mine_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, Object data) {
        // The data must be a FeedbackEntity. getReply and getIssuesType must return non-null
        // strings, since isEmpty is called on both.
        final FeedbackEntity mEntity = (FeedbackEntity) data;
        ((TextView) holder.getView(R.id.feedback_content)).setText(mEntity.getIssues());
        ((TextView) holder.getView(R.id.feedback_time)).setText(mEntity.getTime());
        // With a reply, the area gets a highlighted background and left-aligned text. Without one,
        // it gets a white background and a centered placeholder. Both branches set all three
        // properties because holders are reused.
        if(!mEntity.getReply().isEmpty()){
            holder.getView(R.id.feedback_reply).setBackgroundColor(context.getResources().getColor(R.color.special_show_bg));
            ((TextView) holder.getView(R.id.feedback_reply)).setText(mEntity.getReply());
            ((TextView) holder.getView(R.id.feedback_reply)).setGravity(Gravity.LEFT);
        }else{
            holder.getView(R.id.feedback_reply).setBackgroundColor(Color.WHITE);
            ((TextView) holder.getView(R.id.feedback_reply)).setText("暂无回复~");
            ((TextView) holder.getView(R.id.feedback_reply)).setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // When the type string is empty, the type label is hidden rather than shown blank.
        if(!mEntity.getIssuesType().isEmpty()){
            holder.getView(R.id.feedback_type).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.feedback_type)).setText(mEntity.getIssuesType());
        }else{
            holder.getView(R.id.feedback_type).setVisibility(View.GONE);
        }

    }
}
