/*
 * Shows a goods property's name and, only when its id is non-zero, its value name.
 */
package com.brasaro.yufuhui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;

public class ShopPropertyAdapter extends BaseQuickAdapter<SellerGoodsDetailEntity.PropertiesBean, BaseViewHolder> {

    public ShopPropertyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerGoodsDetailEntity.PropertiesBean item) {
        helper.setText(R.id.property_1, item.getPropertyName());
        // A zero property id clears the value text, so a recycled row does not show another
        // property's value.
        if (item.getPropertyId() != 0) {
            helper.setText(R.id.property_1_value, item.getPropertyValueName());
        } else {
            helper.setText(R.id.property_1_value, "");
        }
    }

}
