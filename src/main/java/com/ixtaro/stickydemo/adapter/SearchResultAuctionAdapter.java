/*
 * Binds auction lots of type MicroAuctionDetailEntity to one row layout, the same auction layout
 * SearchResultAdapter uses for its type 3 rows. bindData picks the image, fills the title, status,
 * activity count and price according to the lot's status, and sets a row click that opens the
 * lot's detail screen.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;

public class SearchResultAuctionAdapter extends BaseRecyclerAdapter<MicroAuctionDetailEntity> {

    private static final String TAG = "SearchResultAuctionAdap";

    public long serverTime;//返回系统时间

    public SearchResultAuctionAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.search_auction_goods_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, MicroAuctionDetailEntity item) {

        // A video lot shows its cover if the cover URL is non-null and non-empty, otherwise an
        // image looked up by videoId. Unlike SearchResultAdapter, an empty cover string counts as
        // missing here. Lots without video show getImgUrl().
        if (item.isHaveVideo()) {
            if (item.getCoverUrl() == null || item.getCoverUrl().isEmpty()) {
                // The log line marks which branch ran and then appends the position. For example,
                // the no-cover branch at position 5 logs "-------25".
                LogUtil.i(TAG, "-------2" + position);
                // 没有封面时按视频ID取图
                ImageLoader.getInstance()
                        .displayImage(ApiHelper.getVideoImageUrl(item.getVideoId()),
                                (ImageView) holder.getView(R.id.image_view),
                                PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            } else {
                LogUtil.i(TAG, "-------1" + position);
                // 如果有封面直接加载
                ImageLoader.getInstance()
                        .displayImage(ApiHelper.getImgUrl(item.getCoverUrl()),
                                (ImageView) holder.getView(R.id.image_view),
                                PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            }

            holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
        } else {
            ImageLoader.getInstance()
                    .displayImage(ApiHelper.getImgUrl(item.getImgUrl()), (ImageView) holder.getView(R.id.image_view),
                            PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            holder.getView(R.id.video_tag).setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.title)).setText(item.getProdName());
        // Status 200 shows live bidding with the bid count, and 100 shows preview with the watcher
        // count. Any other code is treated as ended, and auction_info is cleared so that a reused
        // row does not keep the previous lot's count.
        if (item.getStatus() == 200) {
            ((TextView) holder.getView(R.id.status)).setText("拍卖状态:热拍中");
            ((TextView) holder.getView(R.id.auction_info)).setText("/ " + item.getBidTimes() + "次出价");
            Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), item.getCurPrice(), 16);

        } else if (item.getStatus() == 100) {
            ((TextView) holder.getView(R.id.status)).setText("拍卖状态:预拍中");
            ((TextView) holder.getView(R.id.auction_info)).setText("/ " + item.getOutlookNum() + "次围观");
            Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), item.getCurPrice(), 16);

        } else {
            ((TextView) holder.getView(R.id.status)).setText("拍卖状态:已结束");
            ((TextView) holder.getView(R.id.auction_info)).setText("");
            ((TextView) holder.getView(R.id.price)).setText("已结束");

        }

        // The listener uses the context field inherited from BaseRecyclerAdapter and passes
        // getProdId() as the ProductId extra.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context,
                        MicroAuctionDetailActivity.class)
                        .putExtra("ProductId", item.getProdId())));
    }


}
