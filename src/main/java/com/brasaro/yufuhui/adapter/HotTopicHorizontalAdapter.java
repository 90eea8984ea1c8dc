/*
 * Binds horizontal topic chips, one per SparseArray item, using the string at key 0 as the chip
 * title. Chip backgrounds cycle through five drawables by position. A tap opens
 * CommunityHotTopicActivity with the tapped index and the four public tab arrays, so callers
 * assign those fields before the chips can be tapped. getItemLayoutId and bindData are the hooks
 * this adapter supplies to BaseRecyclerAdapter.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityHotTopicActivity;

public class HotTopicHorizontalAdapter extends BaseRecyclerAdapter<SparseArray<String>> {

    /**
     * These four arrays are passed as-is as intent extras on every tap, so changes made after
     * binding still reach the next launched screen.
     */
    public String[] tabTitles;
    public int[] tabIds;
    public String[] subTabTitles;
    public int[] subTabIds;

    public HotTopicHorizontalAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.hot_topic_horizontal_item;
    }

    /**
     * Adds nothing beyond BaseRecyclerViewHolder.
     */
    class ViewHolder extends BaseRecyclerViewHolder {

        public ViewHolder(Context mContext, View itemView) {
            super(mContext, itemView);

        }
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, SparseArray<String> data) {
        ((TextView) holder.getView(R.id.title)).setText(data.get(0));
        // The remainder picks one of five backgrounds. For example, position 7 gives 7 % 5 = 2 and
        // uses icon_topic_2, and position 10 wraps back to icon_topic_0.
        switch (position % 5) {
            case 0:
                holder.getView(R.id.title).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_topic_0));
                break;
            case 1:
                holder.getView(R.id.title).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_topic_1));
                break;
            case 2:
                holder.getView(R.id.title).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_topic_2));
                break;
            case 3:
                holder.getView(R.id.title).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_topic_3));
                break;
            case 4:
                holder.getView(R.id.title).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_topic_4));
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // index is the position captured at bind time. The arrays go under the keys
                // tabTitles, tabIds, subTabTitles and subTabIds.
                context.startActivity(new Intent(context, CommunityHotTopicActivity.class)
                        .putExtra("index", position)
                        .putExtra("tabTitles", tabTitles)
                        .putExtra("tabIds", tabIds)
                        .putExtra("subTabTitles", subTabTitles)
                        .putExtra("subTabIds", subTabIds));
            }
        });
    }

}
