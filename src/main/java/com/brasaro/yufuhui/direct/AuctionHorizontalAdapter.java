/*
 * Fills each row of a horizontal auction list. It sets a status label and overlay from the item's
 * AuctionStatus, then loads the product image through GlideImageLoader using a URL built by
 * ApiHelper.getImgUrl. Last, it marks the row whose position equals the static
 * DirectAuctionDetailFragment.selectItem. Because the selection step runs last, it overrides the
 * status step for the selected row and hides both the label and the overlay.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

import java.util.List;

public class AuctionHorizontalAdapter extends BaseQuickAdapter<AuctionHorizontalListBean.DataBean.DataListBean, BaseViewHolder> {

    private Context mContext;
    public AuctionHorizontalAdapter(Context context, int layoutResId, @Nullable List<AuctionHorizontalListBean.DataBean.DataListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AuctionHorizontalListBean.DataBean.DataListBean item) {

        // Only 100, 200 and 300 are handled. Any other status leaves both views as the bound
        // holder already had them.
        if (item.getAuctionStatus() == 100) {
            helper.getView(R.id.tv_ready_auction_title).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_ready_auction_title)).setText("预展中");
            helper.getView(R.id.tv_bg_ov).setVisibility(View.GONE);
        } else if (item.getAuctionStatus() == 200) {
            helper.getView(R.id.tv_bg_ov).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_ready_auction_title).setVisibility(View.GONE);
        } else if (item.getAuctionStatus() == 300) {
            helper.getView(R.id.tv_ready_auction_title).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_ready_auction_title)).setText("已结束");
            helper.getView(R.id.tv_bg_ov).setVisibility(View.GONE);
        }

        GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(item.getProdImagUrl()),
                (ImageView) helper.getView(R.id.iv_ready_auction_pic));
        // The comparison happens at bind time only, so the highlight moves only when rows are
        // rebound after selectItem changes. Unselected rows get white backgrounds, which clears a
        // highlight left from a reused holder.
        if (helper.getAdapterPosition() == DirectAuctionDetailFragment.selectItem) {
            helper.getView(R.id.iv_ready_auction_pic).setBackgroundResource(R.drawable.red_side_rect_bg);
            helper.getView(R.id.tv_line).setBackgroundColor(mContext.getResources().getColor(R.color.red));
            helper.getView(R.id.tv_ready_auction_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_bg_ov).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_ready_auction_pic).setBackgroundColor(mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.tv_line).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }
}
