/*
 * Fills funds-detail rows through BaseQuickAdapter, which calls convert once per item with a
 * holder for the given layout. Each row shows the amount, a description and a time, with the
 * amount colored by its sign.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.FinancialDetailEntity;

import java.util.List;

/**
 * 资金明细列表适配器
 */
public class FinancialListAdapter extends BaseQuickAdapter<FinancialDetailEntity, BaseViewHolder> {
    private Context mContext;

    public FinancialListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FinancialDetailEntity> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FinancialDetailEntity item) {
        // The amount string is parsed as a double, so a null or non-numeric value throws. For
        // example, "12.5" shows in red, while "0" or "-3" shows in the black text color.
        if (Double.parseDouble(item.getMoney()) > 0) {
            helper.setText(R.id.tvPay, item.getMoney());
            helper.setTextColor(R.id.tvPay, mContext.getResources().getColor(R.color.red));
        } else {
            helper.setText(R.id.tvPay, item.getMoney());
            helper.setTextColor(R.id.tvPay, mContext.getResources().getColor(R.color.text_black_color));
        }
        helper.setText(R.id.tvDetail, item.getMoneyOrg());
        helper.setText(R.id.tvDetailTime, item.getTime());
    }
}
