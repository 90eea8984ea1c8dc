/*
 * Binds each custom-store item to a row: cover image, title, one or two status tags and a start or
 * end time line. The three flags are checked in a fixed order, and the first flag set to 1 picks
 * both the tag and which timestamp is shown.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.StoreCustom;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.TimeUtil;

public class StoreCustomListAdapter extends BaseQuickAdapter<StoreCustom.DataBean.DataListBean, BaseViewHolder> {
    private Context mContext;

    public StoreCustomListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, StoreCustom.DataBean.DataListBean item) {
        // The Glide loader is fetched from its singleton accessor on every bind rather than kept
        // in a field.
        GlideImageLoader galleryImageLoader = GlideImageLoader.getInstance(mContext);
        galleryImageLoader.displayImage(ApiHelper.getImgUrl(item.getImages()), (ImageView) helper.getView(R.id.iv_custom));
        helper.setText(R.id.custom_title, item.getTitle());
        // A recycled row may come with the tags hidden by the last branch below.
        helper.getView(R.id.custom_status).setVisibility(View.VISIBLE);
        helper.getView(R.id.custom_status2).setVisibility(View.VISIBLE);
        // Reserve wins over opening, and opening wins over selling. If an item has both isReserve
        // and isSelling equal to 1, only the reserve tag text and the end time are set.
        if (item.getIsReserve() == 1) {
            helper.setText(R.id.custom_status, "预定开启");
            helper.getView(R.id.custom_status).setBackgroundResource(R.drawable.red_tag_find_rect_bg);
            //预定开启  显示  截止时间
            helper.setText(R.id.custom_time, "截止时间：" + TimeUtil.getTimeStr(item.getUnixEndTime()));
        } else if (item.getIsOpening() == 1) {
            helper.setText(R.id.custom_status, "正在开料");
            helper.getView(R.id.custom_status).setBackgroundResource(R.drawable.blue_auction_rect_bg);
            helper.setText(R.id.custom_time, "开售时间：" + TimeUtil.getTimeStr(item.getUnixStartTime()));
        } else if (item.getIsSelling() == 1) {
            // Only the selling branch writes to custom_status2, and only the reserve and opening
            // branches write to custom_status.
            helper.setText(R.id.custom_status2, "片料开售");
            helper.getView(R.id.custom_status2).setBackgroundResource(R.drawable.yellow_auction_rect_bg);
            helper.setText(R.id.custom_time, "开售时间：" + TimeUtil.getTimeStr(item.getUnixStartTime()));
        } else {
            //都不显示
            helper.getView(R.id.custom_status).setVisibility(View.GONE);
            helper.getView(R.id.custom_status2).setVisibility(View.GONE);
            // With no flag set, both tags are hidden but the row still shows the end time, in the
            // same form as the reserve branch.
            helper.setText(R.id.custom_time, "截止时间：" + TimeUtil.getTimeStr(item.getUnixEndTime()));

        }
    }
}
