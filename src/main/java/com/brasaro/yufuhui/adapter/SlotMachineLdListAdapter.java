/*
 * Fills each row of a quick-buy draw list from one QuickBuyListEntity: goods name, a fixed label,
 * winner nick and phone, formatted time, price and goods picture.
 */
package com.brasaro.yufuhui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.QuickBuyListEntity;
import com.brasaro.yufuhui.util.Utility;

import java.util.List;

public class SlotMachineLdListAdapter extends BaseQuickAdapter<QuickBuyListEntity, BaseViewHolder> {
    public SlotMachineLdListAdapter(@LayoutRes int layoutResId, @Nullable List<QuickBuyListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickBuyListEntity item) {

        helper.setText(R.id.tvGoodsName, item.getGoodsName());
        helper.setText(R.id.tvtext,"抽到");
        helper.setText(R.id.tvNick, item.getNick());
        helper.setText(R.id.tvPhone, item.getPhone());
        // The entity's time is a string of whole seconds, so it is parsed and multiplied by 1000
        // to get milliseconds for formatting; for example "1500000000" becomes 1500000000000L. A
        // null or non-numeric value makes Long.parseLong throw NumberFormatException, and the bind
        // fails.
        helper.setText(R.id.tvTime, Utility.dataFormat_custom(Long.parseLong(item.getTime()) * 1000L, "yyyy年MM月dd日  HH:mm"));
        helper.setText(R.id.tvPrice, "￥" + item.getPrice());
        // The picture URL is the entity's relative path appended to a fixed base host, with no
        // separator added, so the path must begin with "/".
        ImageLoader.getInstance().displayImage("http://res.shop.example" + item.getPicUrl(), (ImageView) helper.getView(R.id.ivGoodsPic));


    }
}
