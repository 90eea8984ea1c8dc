/*
 * Lists CateEntity items as selectable tags and forwards each tap's position to an outside
 * listener. Styling follows each entity's isSelect flag. The adapter never changes that flag
 * itself, so any change in selection reaches the rows only through setList. last_item is only
 * stored and returned for callers.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.ArrayList;
import java.util.List;

public class PublishLeimuAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnItemClickListener mClickListener;
    private List<CateEntity> mEntities = new ArrayList<>();
    /**
     * Starts at -1; the adapter only stores and returns it and never reads it when binding.
     */
    private int last_item = -1;

    public PublishLeimuAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CateEntity> listData) {
        // A null list is ignored and the current items stay shown.
        if (listData != null) {
            mEntities.clear();
            mEntities.addAll(listData);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CouponHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.mall_filter_item, null, false));

    }

    public int getLast_item() {
        return last_item;
    }

    public void setLast_item(int last_item) {
        this.last_item = last_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener is called directly, so setOnItemClickListener must run before
                    // any row can be tapped; position is the one captured at bind time.
                    mClickListener.onItemClick(v, position);
                }
            });
            ((CouponHolder) holder).title.setText(mEntities.get(position).getName());
            // Both branches set background and text colour, so a recycled row reflects only the
            // current entity's flag.
            if (mEntities.get(position).isSelect()) {
                (((CouponHolder) holder).title).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                (((CouponHolder) holder).title).setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                (((CouponHolder) holder).title).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_rect_bg_bold));
                (((CouponHolder) holder).title).setTextColor(mContext.getResources().getColor(R.color.half_black));
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    private class CouponHolder extends BaseRecyclerViewHolder {
        TextView title;

        public CouponHolder(Context ctx, View view) {
            super(ctx, view);
            // The tag's TextView is looked up once per holder and reused on each bind.
            title = (TextView) view.findViewById(R.id.filter_item);
        }
    }
}
