/*
 * Shows goods grouped under sticky headers. View type 1 is a goods row and view type 2 is a header
 * row that shows the group's name. Goods rows show a price (an ask-price label, a value scaled to
 * 万 above 10000, or the raw value), a start or end time judged against serverTime, a video tag, an
 * image and a title; tapping the row opens the goods detail screen. serverTime is a public field
 * the caller sets before binding, and while it is 0 every timed item counts as not yet started.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickydemo.entitiy.StockEntity.StockInfo;
import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.ixtaro.stickyitemdecoration.FullSpanUtil;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.List;

public class StockAdapter extends RecyclerViewAdapter<StockInfo, StickyHeadEntity<StockInfo>> {

    /**
     * Used to load the ask-price string, to run the ask-price action and to start the detail
     * screen.
     */
    private Context mContext;

    /**
     * Compared directly with item startTime and endTime, so it must be in the same unit as those
     * fields. The time labels multiply those fields by 1000 before formatting.
     */
    public long serverTime;

    public StockAdapter(List<StickyHeadEntity<StockInfo>> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Hands this adapter and header view type 2 to FullSpanUtil when the list attaches. The
        // same pair is passed again for each holder in onViewAttachedToWindow.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public int getItemLayoutId(int viewType) {

        // The goods layout is also the default, so a view type other than 1 or 2 still inflates a
        // goods row.
        int layoutId = R.layout.recently_viewed_paimai_item;
        switch (viewType) {
            // 具体条目
            case 1:
                layoutId = R.layout.recently_viewed_paimai_item;
                break;
            // 具体吸顶头部
            case 2:
                layoutId = R.layout.sticky_header_tv;
                break;
        }
        return layoutId;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int type, int layoutPosition,
                         final StockInfo item) {
        // The passed type is replaced by the holder's own view type, so only the holder's value
        // decides which branch runs.
        type = holder.getItemViewType();
        switch (type) {
            case 1:

                setData(holder, item);
                break;
            // 吸顶头部布局单独更新走这里
            case 2:
                holder.setText(R.id.sticky_name, item.stickyHeadName);
                break;

        }
    }

    private void setData(RecyclerViewHolder holder, final StockInfo item) {
        // The price view is reset first so that a reused row does not keep an ask-price listener.
        // setClickable(false) is needed because setting a null listener leaves the clickable flag
        // on.
        holder.getView(R.id.price).setOnClickListener(null);
        holder.getView(R.id.price).setClickable(false);
        // The ask-price label is used only when isAsk is set and promotionType is not 1. An
        // asking-price item with promotionType 1 shows a numeric price instead.
        if (item.isAsk && item.promotionType != 1) {
            holder.setText(R.id.price, mContext.getString(R.string.ask_price));
            holder.getView(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AskPriceOperate().askPriceMallClick(mContext, item);
                }
            });
        } else if (item.getNowPrice() != null
                && Double.parseDouble(item.getNowPrice()) > 10000) {
            // Double.parseDouble throws NumberFormatException if nowPrice is not numeric. The
            // value is divided by 10000 and printed as a double, so "25000" shows 2.5万 and "20000"
            // shows 2.0万. The prefix is read from the "specialprice" preference.
            holder.setText(R.id.price, Html.fromHtml(SharedPrefsUtil
                    .getValue("specialprice", null)
                    + "¥&nbsp;"+"<big>" + Double.parseDouble(item.getNowPrice()) / 10000 + "万" + "</big>"));
        } else {
            // Reached for prices at or below 10000 and for a null nowPrice, and inserts the string
            // unchanged.
            holder.setText(R.id.price, Html.fromHtml(SharedPrefsUtil
                    .getValue("specialprice", null)
                    + "¥&nbsp;"+"<big>" + item.getNowPrice() + "</big>"));
        }
        // Times are shown only when both are positive. Otherwise the view is made INVISIBLE, which
        // keeps the row height steady.
        if (item.startTime > 0 && item.endTime > 0) {
            holder.getView(R.id.time).setVisibility(
                    View.VISIBLE);
            // Example with start 100 and end 200: a serverTime of 150 shows the end time, 50 shows
            // the start time, and 250 shows the end time and marks the price as ended.
            if ((serverTime >= item.startTime)
                    && (serverTime <= item.endTime)) {
                holder.setText(R.id.time, "结拍时间:"
                        + Utility.dataFormat(item.endTime * 1000));
            } else if (serverTime < item.startTime) {
                holder.setText(R.id.time, "开拍时间:"
                        + Utility.dataFormat(item.startTime * 1000));
            } else {
                holder.setText(R.id.time, "结拍时间:"
                        + Utility.dataFormat(item.endTime * 1000));
                // This runs after the price block, so it replaces whatever price text was set
                // above.
                holder.setText(R.id.price, "已结束");
            }
        } else {
            holder.getView(R.id.time).setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProprietaryMallDetailActivity.class);
                // The goods id from getId() is passed under "goodsId".
                intent.putExtra("goodsId", item.getId());
                mContext.startActivity(intent);
            }
        });

        // 视频标识
        if (item.isHaveVideo) {
            holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.video_tag).setVisibility(View.GONE);
        }

        // For a video item the image comes from the cover, then from the video id, then from the
        // thumbnail. A non-video item uses the thumbnail. No display options are passed, so the
        // loader's configured defaults apply.
        if (item.isHaveVideo) {
            if (item.videoCoverUrl != null) {
                ImageLoader.getInstance().displayImage(
                        ApiHelper.getImgUrl(item.videoCoverUrl),
                        (ImageView) holder.getView(R.id.imageview));
            } else if (item.videoId != null) {
                ImageLoader.getInstance().displayImage(
                        ApiHelper.getVideoImageUrl(item.videoId),
                        (ImageView) holder.getView(R.id.imageview));
            } else {
                ImageLoader.getInstance()
                        .displayImage(ApiHelper.getImgUrl(item.getThumb()),
                                (ImageView) holder.getView(R.id.imageview));
            }
        } else {
            ImageLoader
                    .getInstance()
                    .displayImage(ApiHelper.getImgUrl(item.getThumb()),
                            (ImageView) holder.getView(R.id.imageview));
        }
        holder.setText(R.id.title, item.getName());
    }

}
