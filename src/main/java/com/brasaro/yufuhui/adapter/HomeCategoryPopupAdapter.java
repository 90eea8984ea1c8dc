/*
 * Shows home brand categories as text cells in a popup list, highlighting each entry whose
 * isSelect() returns true.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.HomeBrand;

public class HomeCategoryPopupAdapter extends BaseRecyclerAdapter<HomeBrand.DataBean.BrandNavigationJsonBean>{

    public HomeCategoryPopupAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The same layout is returned for every view type.
        return R.layout.category_rv_tv;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, HomeBrand.DataBean.BrandNavigationJsonBean entity) {
        ((TextView)holder.getView(R.id.category_tv)).setText(entity.getName());
        // Both branches set the text color and the background, because a recycled holder may still
        // carry the other state's styling. The context used here comes from the base adapter.
        if (entity.isSelect()){
            ((TextView)holder.getView(R.id.category_tv)).setTextColor(context.getResources().getColor(R.color.white));
            ((TextView)holder.getView(R.id.category_tv)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rect_bg));
        }else {
            ((TextView)holder.getView(R.id.category_tv)).setTextColor(context.getResources().getColor(R.color.text_black_color));
            ((TextView)holder.getView(R.id.category_tv)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_ract_bg));
        }
    }
}
