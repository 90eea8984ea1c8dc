/*
 * Shows hot discussion tags as rows with a title, an image, and discussion and read counts.
 * setDataList replaces the data and refreshes it, and onBindViewHolder fills each HotTagHolder
 * from the entity at its position. A click hands both the position and the entity to the listener
 * set through setOnItemClickListener. The public isMineTag flag, read at bind time, decides
 * whether the first row shows an extra top gap.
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

public class CommunityAdapter extends
        RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows nothing until setDataList is given non-empty data.
     */
    private ArrayList<HotTagEntity> tagEntities = new ArrayList<>();
    /**
     * Public and read on each bind, so a change shows on rows only after they are bound again.
     */
    public boolean isMineTag;
    private Activity mContext;
    private OnItemClickListener mListener;
    private CallBackWithStrings callBackWithStrings;

    public CommunityAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with a null parent, so layout params from the row XML root are not
        // applied.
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
                    // mListener has no null check, so setOnItemClickListener must be called before
                    // a row is clicked.
                    mListener.onItemClick(position,tagEntities.get(position));
                }
            });

            ((HotTagHolder) holder).title.setText(tagEntities.get(position).getTitle());
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(tagEntities.get(position).getImgUrl()), ((HotTagHolder) holder).img);
            ((HotTagHolder) holder).data.setText("讨论 " + tagEntities.get(position).getDiscussTimes() + "      阅读 " + tagEntities.get(position).getReadTimes());
            if(isMineTag && position == 0){
                ((HotTagHolder) holder).topGap.setVisibility(View.VISIBLE);
            } else {
                ((HotTagHolder) holder).topGap.setVisibility(View.GONE);
            }
        }
    }

    public void setDataList(ArrayList<HotTagEntity> entities) {
        // A null or empty list is ignored and the current data kept, yet notifyDataSetChanged
        // still runs. For example, passing an empty list after three tags leaves the three tags
        // shown.
        if (entities != null && entities.size() > 0) {
            tagEntities = entities;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tagEntities.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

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
            topGap =  itemView.findViewById(R.id.top_gap);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HotTagEntity url);
    }
}
