/*
 * Extends the shared user-circle holder with an auction card. The constructor creates none of the
 * card's views. They exist only after initSubView inflates ta_auction_item_2 into the given
 * ViewStub and caches the image, video marker, title, price, three status labels and time, so
 * every view field is null before that call.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class ConAucViewHolder extends UserCircleViewHolder {

    public ImageView imageView,videoTag;
    public TextView infoTextView,priceTv,microStatus1,microStatus2,microStatus3,time;


    public ConAucViewHolder(View itemView) {
        // The value 4 is handed to the parent constructor unchanged.
        super(itemView, 4);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // Rejecting a null stub here gives a clear message instead of a NullPointerException on
        // the next line.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // The layout resource has to be set before inflate(), and all the ids looked up below
        // belong to this layout.
        viewStub.setLayoutResource(R.layout.ta_auction_item_2);
        View view = viewStub.inflate();

        imageView = (ImageView) view.findViewById(R.id.mall_item_img);
        videoTag = (ImageView) view.findViewById(R.id.video_tag);
        infoTextView = (TextView) view.findViewById(R.id.mall_item_title_price);
        priceTv = (TextView) view.findViewById(R.id.mall_item__price);
        microStatus2 = (TextView) view.findViewById(R.id.mall_item_buy);
        microStatus1 = (TextView) view.findViewById(R.id.mall_item_buy_pre);
        microStatus3 = (TextView) view.findViewById(R.id.mall_item_over);
        time = (TextView) view.findViewById(R.id.mall_item_time);
    }
}
