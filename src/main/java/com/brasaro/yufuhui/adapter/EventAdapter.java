/*
 * Shows community events in a RecyclerView. Each event is a SparseArray whose key 1 holds the
 * title and key 2 the image path. setData swaps in the caller's list, and binding fills the title
 * and image. Taps leave through two hooks: OnItemClickListener for the whole row, and
 * CallBackWithStrings for the more icon, which is wired only when isMineActivity is true. Both
 * hooks must be set before rows can be tapped.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.CallBackWithStrings;

import java.util.ArrayList;

/**
 * 社区活动适配器
 */
public class EventAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * For each event, key 1 is the title and key 2 is the image path, which is passed through
     * ApiHelper.getImgUrl.
     */
    private ArrayList<SparseArray<String>> events = new ArrayList<>();
    /**
     * This flag is read at bind time, so it must be set before setData, or followed by a refresh,
     * to affect rows already shown.
     */
    public boolean isMineActivity;
    private CallBackWithStrings callBackWithStrings;

    public EventAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(mContext).inflate(R.layout.community_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EventHolder) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back both the position and the event so the listener need not look it
                    // up again.
                    mListener.onItemClick(position,events.get(position));
                }
            });
            SparseArray<String> event = events.get(position);
            ((EventHolder) holder).title.setText(event.get(1));
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(event.get(2)), ((EventHolder) holder).img);

            if(isMineActivity){
                ((EventHolder) holder).more.setVisibility(View.VISIBLE);
                ((EventHolder) holder).more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the fixed tag "more_operate" with the row position as text, for
                        // example "3" for the fourth row.
                        callBackWithStrings.callBackWithStrings("more_operate",String.valueOf(position));
                    }
                });
            }

        }
    }


    public void setData(ArrayList<SparseArray<String>> list) {
        // Keeps the caller's list object rather than a copy, so later edits to it appear after the
        // next refresh.
        this.events = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }


    /**
     * Looks up the three views once per holder so binding need not search the layout again.
     */
    class EventHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView img;
        ImageView more;
        public EventHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.event_title);
            img = ((ImageView) itemView.findViewById(R.id.event_img1));
            more = ((ImageView) itemView.findViewById(R.id.hot_topic_item_more_operate));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,SparseArray<String> event);
    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings){
        this.callBackWithStrings = callBackWithStrings;
    }
}
