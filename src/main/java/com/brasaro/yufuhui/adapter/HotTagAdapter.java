/*
 * Shows hot tags in a RecyclerView, each row with a title, an image and discussion and read
 * counts. setDataList supplies the list, onBindViewHolder fills each row from tagEntities by
 * position, and row taps go to the listener set with setOnItemClickListener. When isMineTag is
 * true, the first row also shows a top gap view. The click handler calls the listener without a
 * null check, so setOnItemClickListener must be called before any row can be tapped.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.HotTagEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.CallBackWithStrings;

import java.util.ArrayList;

public class HotTagAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    private ArrayList<HotTagEntity> tagEntities = new ArrayList<>();
    private OnItemClickListener mListener;
    private CallBackWithStrings callBackWithStrings;
    /**
     * Read on every bind, so a change only shows on rows bound afterwards; refresh the adapter
     * after changing it.
     */
    public boolean isMineTag;

    public HotTagAdapter(Activity ctx) {
        this.mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the item root's layout_ attributes are not
        // resolved against the RecyclerView.
        return new HotTagHolder(LayoutInflater.from(mContext).inflate(R.layout.community_hot_tag_adapter_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotTagHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // position is the final value captured when the row was bound, so the click
                    // reports the index the row had at that bind.
                    mListener.onItemClick(position, tagEntities.get(position));
                }
            });
            ((HotTagHolder) holder).title.setText(tagEntities.get(position).getTitle());
            // ApiHelper.getImgUrl turns the entity's image path into the URL that ImageLoader
            // loads into the row's image view.
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(tagEntities.get(position).getImgUrl()), ((HotTagHolder) holder).img);
            ((HotTagHolder) holder).data.setText("讨论 " + tagEntities.get(position).getDiscussTimes() + "      阅读 " + tagEntities.get(position).getReadTimes());
            // The else branch resets the gap to GONE because holders are recycled, and a holder
            // that once showed row 0 could otherwise keep its gap.
            if(isMineTag && position == 0){
                ((HotTagHolder) holder).topGap.setVisibility(View.VISIBLE);
            }else{
                ((HotTagHolder) holder).topGap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty argument keeps the previous list, yet the adapter still refreshes. A
     * non-empty list is kept by reference, not copied.
     */
    public void setDataList(ArrayList<HotTagEntity> entities) {
        if (entities != null && entities.size() > 0){
            tagEntities = entities;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tagEntities.size();
    }

    /**
     * Looks up the title, count text, image and top gap views once per inflated row, so binds
     * avoid repeated findViewById calls.
     */
    class HotTagHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView data;
        ImageView img;
        View topGap;

        public HotTagHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.hot_tag_item_title);
            data = (TextView) itemView.findViewById(R.id.hot_tag_item_data);
            img = (ImageView) itemView.findViewById(R.id.hot_tag_item_img);
            topGap = itemView.findViewById(R.id.top_gap);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HotTagEntity tagEntity);
    }
}
