/*
 * Lists users who visited, each row showing a circular avatar loaded through GlideImageLoader, the
 * name and the visit time. The owner supplies the list with setList and a listener with
 * setOnItemClickListener. Row clicks are not handled here: they go to that listener with the row's
 * position, so the caller maps the position back to its own list.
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
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.view.RoundedImageView;

import java.util.ArrayList;

public class BrowserListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<User> userCares = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called, and onClick calls it without a check, so it
     * must be set before any row can be clicked.
     */
    private OnItemClickListener onItemClickListener;

    public BrowserListAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setList(ArrayList<User> userCares) {
        this.userCares = userCares;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params declared on the XML root, so the
        // next line gives the row full width and wrap-content height explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.browser_item_layout, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new CareHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CareHolder) {
            User entity = userCares.get(position);
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(entity.mIcon), ((CareHolder) holder).image);
            ((CareHolder) holder).name.setText(entity.mName);
            ((CareHolder) holder).time.setText(entity.mVisitTime);
            ((CareHolder) holder).itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The position passed along with the clicked view is the one captured when the
                    // row was bound.
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return userCares.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    class CareHolder extends BaseRecyclerViewHolder {
        RoundedImageView image;
        TextView name;
        TextView time;

        public CareHolder(Context context, View view) {
            super(context, view);
            image = (RoundedImageView) view.findViewById(R.id.ivShopIcon);
            name = (TextView) view.findViewById(R.id.tvShopName);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
