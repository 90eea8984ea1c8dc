/*
 * Binds SelectKg items for a BaseQuickAdapter list. Each item is drawn as a chip showing its kg
 * name, and the chip's look follows isSelect.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.SelectKg;

import java.util.List;

public class SelectKgAdapter extends BaseQuickAdapter<SelectKg, BaseViewHolder> {
    private Context mContext;

    /**
     * The layout id goes to BaseQuickAdapter. The context only resolves colours in convert.
     */
    public SelectKgAdapter(Context context, int layoutResId, @Nullable List<SelectKg> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectKg item) {
        helper.setText(R.id.category_tv,item.getKgName());

        // Selected items show the red background, white text and the clear icon. Unselected items
        // show the grey background, dark text and no icon. Each branch resets all three for reused
        // rows.
        if (item.isSelect()) {
            helper.getView(R.id.category_tv).setBackgroundResource(R.drawable.red_rect_bg);
            helper.setTextColor(R.id.category_tv, mContext.getResources().getColor(R.color.white));
            (helper.getView(R.id.iv_clear_position)).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.category_tv).setBackgroundResource(R.drawable.gray_ract_bg);
            helper.setTextColor(R.id.category_tv, mContext.getResources().getColor(R.color.text_black_color));
            (helper.getView(R.id.iv_clear_position)).setVisibility(View.GONE);
        }
    }


}
