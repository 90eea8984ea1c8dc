/*
 * Shows one row per product property, with its name and chosen value, and reports value taps back
 * to the owner by row index through CallBackWithInt.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;
import com.brasaro.yufuhui.util.CallBackWithInt;

public class PropertyShowAdapter extends BaseRecyclerAdapter<SellerGoodsDetailEntity.PropertiesBean> {
    private CallBackWithInt callBackWithInt;

    public PropertyShowAdapter(Context context) {
        super(context);
    }

    public void setCallBackWithInt(CallBackWithInt callBackWithInt){
        this.callBackWithInt = callBackWithInt;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.property_item_layout;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, SellerGoodsDetailEntity.PropertiesBean entity) {
        ((TextView)holder.getView(R.id.property_1)).setText(entity.getPropertyName());
        // A zero value id means nothing is chosen, so the value text is cleared; the else branch
        // also wipes text left behind by a recycled holder.
        if (entity.getPropertyValueId() != 0) {
            ((TextView) holder.getView(R.id.property_1_value)).setText(entity.getPropertyValueName());
        } else {
            ((TextView) holder.getView(R.id.property_1_value)).setText("");
        }
        holder.getView(R.id.property_1_value).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // setCallBackWithInt must be called before any tap, otherwise callBackWithInt is
                // null and the tap throws NullPointerException.
                callBackWithInt.backIntOpe(position);
            }
        });
    }
}
