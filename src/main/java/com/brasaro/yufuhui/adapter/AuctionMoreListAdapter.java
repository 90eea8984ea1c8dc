/*
 * Lists auction sessions in a plain RecyclerView adapter, binding an image, title, status badge
 * and time line for each entry of auctionList. setList replaces the whole list and redraws every
 * row. A tap routes by promotion type to one of two live-room screens and passes the promotion id.
 * When the status given at construction is 300, that status is also added as an extra.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.DirectBroadCastActivity;
import com.brasaro.yufuhui.direct.DirectNormalActivity;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuctionMoreListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList stores the
     * caller's list reference, and getItemCount calls size on it, so it must not be null.
     */
    List<AuctionListBean.DataBean.DataListBean> auctionList = new ArrayList<>();
    private Context mContext;
    /**
     * Forwarded as the "status" extra only when it equals 300; other values are not passed at all.
     */
    private int status;

    public AuctionMoreListAdapter(Context context, int status) {
        mContext = context;
        this.status = status;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MyHolder carries the context so that getView can look up the row's child views.
        MyHolder holder = new MyHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.auction_more_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only MyHolder instances are created here, so the guard just narrows the type for the
        // casts below.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(auctionList.get(position).getImageUrl()), (ImageView) ((MyHolder) holder).getView(R.id.goods_img));
            ((TextView) ((MyHolder) holder).getView(R.id.auction_title)).setText(auctionList.get(position).getName());
            // Times are in seconds and compared with the item's own current time. Preview shows
            // the start time. Live needs the current time strictly between start and end, and here
            // the time row is hidden even though its text is filled. Anything else is shown as
            // ended with the end time.
            if(auctionList.get(position).getUnixStartTime() > auctionList.get(position).getCurrentTime()){
                ((TextView) ((MyHolder) holder).getView(R.id.auction_status)).setText("预展中");
                ((TextView) ((MyHolder) holder).getView(R.id.auction_status)).setBackgroundResource(R.drawable.blue_auction_rect_bg);
                ((TextView) ((MyHolder) holder).getView(R.id.auction_time)).setVisibility(View.VISIBLE);
                ((TextView) ((MyHolder) holder).getView(R.id.auction_time)).setText("开播时间："+TimeTool.getTime(new Date(auctionList.get(position).getUnixStartTime()*1000L)));
            }else if(auctionList.get(position).getUnixStartTime() < auctionList.get(position).getCurrentTime() && auctionList.get(position).getCurrentTime() < auctionList.get(position).getUnixEndTime()){
                ((TextView) ((MyHolder) holder).getView(R.id.auction_time)).setVisibility(View.GONE);
                ((TextView) ((MyHolder) holder).getView(R.id.auction_status)).setText("直播中");
                ((TextView) ((MyHolder) holder).getView(R.id.auction_time)).setText("结束时间："+TimeUtil.formatMonthDayTime(auctionList.get(position).getUnixEndTime()+""));
                ((TextView) ((MyHolder) holder).getView(R.id.auction_status)).setBackgroundResource(R.drawable.red_tag_find_rect_bg);
            }else {
                ((TextView) ((MyHolder) holder).getView(R.id.auction_time)).setVisibility(View.VISIBLE);
                ((TextView) ((MyHolder) holder).getView(R.id.auction_status)).setText("已结束");
                ((TextView) ((MyHolder) holder).getView(R.id.auction_time)).setText("结束时间："+TimeUtil.formatMonthDayTime(auctionList.get(position).getUnixEndTime()+""));
                ((TextView) ((MyHolder) holder).getView(R.id.auction_status)).setBackgroundResource(R.drawable.grey_rect_bg);
            }

            // The listener reads auctionList at the position captured during this bind, at the
            // moment of the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Type 24 receives only the id and the optional status. Type 25 also receives
                    // the start, end and item current time in seconds. Any other type ignores the
                    // tap.
                    if (auctionList.get(position).getPromotionType() == 24) {
                        Intent intent = new Intent(mContext, DirectBroadCastActivity.class);
                        intent.putExtra("specialId", auctionList.get(position).getPromotionId());
                        if (status == 300) {
                            intent.putExtra("status", status);
                        }
                        mContext.startActivity(intent);
                    } else if (auctionList.get(position).getPromotionType() == 25) {
                        Intent intent = new Intent(mContext, DirectNormalActivity.class);
                        intent.putExtra("specialId", auctionList.get(position).getPromotionId());
                        intent.putExtra("startTime", auctionList.get(position).getUnixStartTime());
                        intent.putExtra("endTime", auctionList.get(position).getUnixEndTime());
                        intent.putExtra("servertime", auctionList.get(position).getCurrentTime());
                        if (status == 300) {
                            intent.putExtra("status", status);
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * No diffing is done; notifyDataSetChanged rebinds every visible row against the new list.
     */
    public void setList(List<AuctionListBean.DataBean.DataListBean> dataList) {
        auctionList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return auctionList.size();
    }

    /**
     * A thin subclass that lets onBindViewHolder recognise its own holders through instanceof and
     * use the view lookup it inherits.
     */
    public class MyHolder extends BaseRecyclerViewHolder {
        public MyHolder(Context ctx, View itemView) {
            super(ctx, itemView);
        }
    }
}
