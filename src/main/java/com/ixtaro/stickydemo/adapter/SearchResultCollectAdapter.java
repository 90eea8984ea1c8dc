/*
 * Fills one search-result row per goods entry with a picture, title, price and serial number, and
 * tapping the row opens the goods detail screen. Entries with a video show a video tag, and their
 * picture comes from the video cover or from an image derived from the video id. Entries without a
 * video use the goods image. Asking-price entries show a fixed label that runs the ask-price
 * action when tapped, and other entries show a formatted price.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;

public class SearchResultCollectAdapter extends BaseRecyclerAdapter<ProprietaryMallEntity> {

    public SearchResultCollectAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.search_collect_goods_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final ProprietaryMallEntity item) {
        // A video entry whose cover is null or empty falls back to the image built from its video
        // id. A video entry with a cover uses that cover, and a non-video entry uses its goods
        // image.
        if (item.isHaveVideo()) {
            if (item.getVideoCoverUrl() == null || item.getVideoCoverUrl().isEmpty()) {
                ImageLoader.getInstance().displayImage(
                        ApiHelper.getVideoImageUrl(item.getVideoId()), (ImageView) holder.getView(R.id.image_view),
                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            } else {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(item.getVideoCoverUrl()),
                        (ImageView) holder.getView(R.id.image_view),
                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            }
            holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(item.getGoodsImg()),
                    (ImageView) holder.getView(R.id.image_view),
                    PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            // The tag is hidden explicitly because a reused row may still show it from an earlier
            // video entry.
            holder.getView(R.id.video_tag).setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.title)).setText(item.getGoodsName());
        if (item.isAskPrice()) {
            ((TextView) holder.getView(R.id.price)).setText(R.string.ask_price);
            holder.getView(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AskPriceOperate().askPriceMallClick(context, item);
                }
            });
        } else {
            Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), item.getGoodsPrice(), 16);
            // The listener is cleared so that a reused row stops running the ask-price action. It
            // is also made non-clickable, because passing null does not reset the clickable flag
            // that setting a listener turned on.
            holder.getView(R.id.price).setOnClickListener(null);
            holder.getView(R.id.price).setClickable(false);
        }
        // Only null hides the serial number. An empty string still shows the prefix label with
        // nothing after it.
        if (item.getGoodsSn() != null) {
            ((TextView) holder.getView(R.id.goods_sn)).setText("编号：" + item.getGoodsSn());
            holder.getView(R.id.goods_sn).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.goods_sn).setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric goods id is passed as a String extra under "goodsId".
                context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId", String
                        .valueOf(item.getGoodsId())));
            }
        });

    }
}
